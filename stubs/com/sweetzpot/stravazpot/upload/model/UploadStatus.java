// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.upload.model;

import com.google.gson.annotations.SerializedName;

/** Strava's answer about an upload: its id, processing status and error, if any. */
public class UploadStatus {
    @SerializedName("id")
    private long id;
    @SerializedName("status")
    private String status;
    @SerializedName("error")
    private String error;
    @SerializedName("activity_id")
    private Long activityID;

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "UploadStatus{id=" + id + ", status=" + status + ", error=" + error + ", activityID=" + activityID + "}";
    }
}
