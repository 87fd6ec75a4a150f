// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.stream.model.Resolution;

public class ResolutionTypeAdapter extends RawValueTypeAdapter<Resolution> {
    @Override
    Resolution fromRaw(String raw) {
        return new Resolution(raw);
    }
}
