// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.conn;

public enum PixelFormat {
    ARGB, RGBA, BGR222, BGR233, BGR323, BGR332, RGB111, RGB222, RGB233, RGB323, RGB332, RGB565, BGR565,
    BGRX2222, RGBX2222, RGBX4444, PNG;

    public String getName() { return name(); }
}
