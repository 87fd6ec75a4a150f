// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.route.model.RouteSubtype;

public class RouteSubtypeTypeAdapter extends RawValueTypeAdapter<RouteSubtype> {
    @Override
    RouteSubtype fromRaw(String raw) {
        return new RouteSubtype(raw);
    }
}
