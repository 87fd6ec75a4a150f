// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.bean;

public class FavoriteContact {
    private final String name, number;

    public FavoriteContact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() { return name; }
    public String getNumber() { return number; }
}
