// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.athlete.model.AthleteType;

public class AthleteTypeTypeAdapter extends RawValueTypeAdapter<AthleteType> {
    @Override
    AthleteType fromRaw(String raw) {
        return new AthleteType(raw);
    }
}
