// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.common.model.Percentage;

public class PercentageTypeAdapter extends RawValueTypeAdapter<Percentage> {
    @Override
    Percentage fromRaw(String raw) {
        return new Percentage(Float.parseFloat(raw));
    }
}
