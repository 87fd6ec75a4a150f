// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.common.model.Gender;

public class GenderTypeAdapter extends RawValueTypeAdapter<Gender> {
    @Override
    Gender fromRaw(String raw) {
        return new Gender(raw);
    }
}
