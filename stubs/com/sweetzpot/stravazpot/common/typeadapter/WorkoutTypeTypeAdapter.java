// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.activity.model.WorkoutType;

public class WorkoutTypeTypeAdapter extends RawValueTypeAdapter<WorkoutType> {
    @Override
    WorkoutType fromRaw(String raw) {
        return new WorkoutType(raw);
    }
}
