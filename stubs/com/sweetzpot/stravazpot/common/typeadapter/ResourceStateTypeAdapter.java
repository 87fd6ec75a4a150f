// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.common.model.ResourceState;

public class ResourceStateTypeAdapter extends RawValueTypeAdapter<ResourceState> {
    @Override
    ResourceState fromRaw(String raw) {
        return new ResourceState(raw);
    }
}
