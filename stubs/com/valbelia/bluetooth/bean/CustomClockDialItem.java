// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.bean;

public class CustomClockDialItem {
    public int dialId;
}
