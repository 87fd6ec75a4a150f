// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.club.model.ClubType;

public class ClubTypeTypeAdapter extends RawValueTypeAdapter<ClubType> {
    @Override
    ClubType fromRaw(String raw) {
        return new ClubType(raw);
    }
}
