// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.athlete.model.MeasurementPreference;

public class MeasurementPreferenceTypeAdapter extends RawValueTypeAdapter<MeasurementPreference> {
    @Override
    MeasurementPreference fromRaw(String raw) {
        return new MeasurementPreference(raw);
    }
}
