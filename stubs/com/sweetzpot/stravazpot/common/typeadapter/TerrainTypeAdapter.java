// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.club.model.Terrain;

public class TerrainTypeAdapter extends RawValueTypeAdapter<Terrain> {
    @Override
    Terrain fromRaw(String raw) {
        return new Terrain(raw);
    }
}
