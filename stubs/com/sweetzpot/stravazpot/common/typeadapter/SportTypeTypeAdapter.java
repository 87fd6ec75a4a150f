// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.club.model.SportType;

public class SportTypeTypeAdapter extends RawValueTypeAdapter<SportType> {
    @Override
    SportType fromRaw(String raw) {
        return new SportType(raw);
    }
}
