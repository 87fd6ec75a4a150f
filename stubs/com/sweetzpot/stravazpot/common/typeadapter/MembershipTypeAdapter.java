// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.club.model.Membership;

public class MembershipTypeAdapter extends RawValueTypeAdapter<Membership> {
    @Override
    Membership fromRaw(String raw) {
        return new Membership(raw);
    }
}
