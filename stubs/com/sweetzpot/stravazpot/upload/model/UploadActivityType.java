// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.upload.model;

public enum UploadActivityType {
    RIDE("ride"), RUN("run"), SWIM("swim"), HIKE("hike"), WALK("walk");

    private final String rawValue;

    UploadActivityType(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }
}
