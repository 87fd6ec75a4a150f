// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.gear.model.FrameType;

public class FrameTypeTypeAdapter extends RawValueTypeAdapter<FrameType> {
    @Override
    FrameType fromRaw(String raw) {
        return new FrameType(raw);
    }
}
