// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.activity.model.AchievementType;

public class AchievementTypeTypeAdapter extends RawValueTypeAdapter<AchievementType> {
    @Override
    AchievementType fromRaw(String raw) {
        return new AchievementType(raw);
    }
}
