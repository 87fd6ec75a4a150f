// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.stream.model.StreamType;

public class StreamTypeTypeAdapter extends RawValueTypeAdapter<StreamType> {
    @Override
    StreamType fromRaw(String raw) {
        return new StreamType(raw);
    }
}
