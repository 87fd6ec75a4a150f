// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.common.model.Time;

public class TimeTypeAdapter extends RawValueTypeAdapter<Time> {
    @Override
    Time fromRaw(String raw) {
        return new Time(Integer.parseInt(raw));
    }
}
