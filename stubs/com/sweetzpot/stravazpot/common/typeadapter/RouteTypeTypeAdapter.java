// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.route.model.RouteType;

public class RouteTypeTypeAdapter extends RawValueTypeAdapter<RouteType> {
    @Override
    RouteType fromRaw(String raw) {
        return new RouteType(raw);
    }
}
