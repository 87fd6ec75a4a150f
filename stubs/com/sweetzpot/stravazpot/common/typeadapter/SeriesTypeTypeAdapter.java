// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.stream.model.SeriesType;

public class SeriesTypeTypeAdapter extends RawValueTypeAdapter<SeriesType> {
    @Override
    SeriesType fromRaw(String raw) {
        return new SeriesType(raw);
    }
}
