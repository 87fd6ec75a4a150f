// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.activity.model.PhotoSource;

public class PhotoSourceTypeAdapter extends RawValueTypeAdapter<PhotoSource> {
    @Override
    PhotoSource fromRaw(String raw) {
        return new PhotoSource(raw);
    }
}
