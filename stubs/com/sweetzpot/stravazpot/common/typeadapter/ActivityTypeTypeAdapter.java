// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.activity.model.ActivityType;

public class ActivityTypeTypeAdapter extends RawValueTypeAdapter<ActivityType> {
    @Override
    ActivityType fromRaw(String raw) {
        return new ActivityType(raw);
    }
}
