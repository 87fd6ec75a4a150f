// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.authenticaton.model.Token;

public class TokenTypeAdapter extends RawValueTypeAdapter<Token> {
    @Override
    Token fromRaw(String raw) {
        return new Token(raw);
    }
}
