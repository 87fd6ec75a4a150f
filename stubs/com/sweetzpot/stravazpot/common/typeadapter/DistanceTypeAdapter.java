// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.common.model.Distance;

public class DistanceTypeAdapter extends RawValueTypeAdapter<Distance> {
    @Override
    Distance fromRaw(String raw) {
        return new Distance(Float.parseFloat(raw));
    }
}
