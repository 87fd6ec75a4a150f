// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.club.model.SkillLevel;

public class SkillLevelTypeAdapter extends RawValueTypeAdapter<SkillLevel> {
    @Override
    SkillLevel fromRaw(String raw) {
        return new SkillLevel(raw);
    }
}
