// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads a JSON string or number into a model built from its text; writes it back the same way. */
abstract class RawValueTypeAdapter<T> extends TypeAdapter<T> {
    abstract T fromRaw(String raw);

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String raw = value.toString();
        if (raw.matches("-?\\d+(\\.\\d+)?")) {
            out.value(new LazilyParsedNumber(raw));
        } else {
            out.value(raw);
        }
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return fromRaw(in.nextString());
    }
}
