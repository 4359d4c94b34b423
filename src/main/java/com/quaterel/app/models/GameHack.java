/*
 * Describes one game hack entry with image, name, download and patch strings, plus a present flag
 * that callers set at runtime.
 */
package com.quaterel.app.models;

import java.io.Serializable;

public class GameHack implements Serializable { 
    private String img;
    private String name;
    private String download;
    private String patch;
    /**
     * The field is transient, so Java serialization drops it and a deserialized instance reads
     * false until setPresent is called again.
     */
    private transient boolean present; 

    public String getDownload() {
        return download;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPatch() {
        return patch;
    }

    public boolean isPresent() {
        return present;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatch(String patch) {
        this.patch = patch;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }
}
