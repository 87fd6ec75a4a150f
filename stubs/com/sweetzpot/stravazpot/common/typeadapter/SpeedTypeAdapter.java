// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.common.model.Speed;

public class SpeedTypeAdapter extends RawValueTypeAdapter<Speed> {
    @Override
    Speed fromRaw(String raw) {
        return new Speed(Float.parseFloat(raw));
    }
}
