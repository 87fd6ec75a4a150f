// Stand-in for PictureSelector 2.x (not served by any registry here): only what this app calls.
package com.luck.picture.lib.entity;

/** One picked file: its local path and, when made, the cropped and the compressed copy. */
public class LocalMedia {
    private String path;
    private String cutPath;
    private String compressPath;
    private String mimeType;
    private boolean cut;
    private boolean compressed;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
        this.cut = cutPath != null;
    }

    public boolean isCut() {
        return cut;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        this.compressed = compressPath != null;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String toString() {
        return "LocalMedia{path=" + path + ", cutPath=" + cutPath + ", compressPath=" + compressPath + ", mimeType=" + mimeType + "}";
    }
}
