// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sweetzpot.stravazpot.common.model.Coordinates;

import java.io.IOException;

/** Coordinates as the JSON array [latitude, longitude]. */
public class CoordinatesTypeAdapter extends TypeAdapter<Coordinates> {
    @Override
    public void write(JsonWriter out, Coordinates value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginArray().value(value.getLatitude()).value(value.getLongitude()).endArray();
    }

    @Override
    public Coordinates read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginArray();
        if (!in.hasNext()) {
            in.endArray();
            return null;
        }
        Coordinates coordinates = new Coordinates(in.nextDouble(), in.nextDouble());
        in.endArray();
        return coordinates;
    }
}
