/*
 * Holds a primary download URL and an optional list of mirror URLs, all replaceable through
 * setters.
 */
package com.quaterel.app.models;

import java.util.List;

/**
 * Represents one download entry: a primary download URL
 * and an optional list of mirrors.
 */
public class DownloadEntry {
    private String download;
    private List<String> mirrors;

    public DownloadEntry(String download, List<String> mirrors) {
        this.download = download;
        this.mirrors = mirrors;
    }

    public String getDownload() {
        return download;
    }

    public List<String> getMirrors() {
        return mirrors;
    }

    /**
     * Check this before iterating, because mirrors stays null when either of the shorter
     * constructors was used.
     */
    public boolean hasMirrors() {
        return mirrors != null && !mirrors.isEmpty();
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setMirrors(List<String> mirrors) {
        this.mirrors = mirrors;
    }

    public DownloadEntry(String download) {
        this.download = download;
    }

    public DownloadEntry() {}
}
