// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.typeadapter;

import com.sweetzpot.stravazpot.common.model.Temperature;

public class TemperatureTypeAdapter extends RawValueTypeAdapter<Temperature> {
    @Override
    Temperature fromRaw(String raw) {
        return new Temperature(Float.parseFloat(raw));
    }
}
