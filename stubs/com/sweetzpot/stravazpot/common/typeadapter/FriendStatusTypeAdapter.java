// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.athlete.model.FriendStatus;

public class FriendStatusTypeAdapter extends RawValueTypeAdapter<FriendStatus> {
    @Override
    FriendStatus fromRaw(String raw) {
        return new FriendStatus(raw);
    }
}
