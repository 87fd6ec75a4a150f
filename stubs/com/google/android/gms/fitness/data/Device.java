// Stand-in for Google Play services Fitness (not served by any registry here): only what this app calls.
package com.google.android.gms.fitness.data;

/** The device a data source reads from; this app names the type only (it passes null). */
public final class Device {
    private Device() {
    }
}
