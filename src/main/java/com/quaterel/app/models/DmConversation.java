/*
 * Holds one row of a direct-message conversation list. The partner's username, the last message
 * and its timestamp are fixed at construction. The unread count, online flag, country, avatar,
 * status and last-connection time stay mutable, so the row can be updated in place.
 */
package com.quaterel.app.models;

/**
 * Lightweight DM conversation row.
 */
public class DmConversation {
    private final String username;
    private final String lastMessage;
    private final long lastTs;
    private int unread;
    private boolean online;
    private String country;
    private String avatar;
    private int status;
    private long lastConnection;

    /**
     * Country and avatar start as null, and status and lastConnection start at 0, until their
     * setters are called.
     */
    public DmConversation(String username, String lastMessage, long lastTs, int unread, boolean online) {
        this.username = username;
        this.lastMessage = lastMessage;
        this.lastTs = lastTs;
        this.unread = unread;
        this.online = online;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountry() {
        return country;
    }

    public long getLastConnection() {
        return lastConnection;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getLastTs() {
        return lastTs;
    }

    public int getStatus() {
        return status;
    }

    public int getUnread() {
        return unread;
    }

    public String getUsername() {
        return username;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLastConnection(long lastConnection) {
        this.lastConnection = lastConnection;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * There is no bounds check, so any int, negatives included, is stored as given.
     */
    public void setUnread(int unread) {
        this.unread = unread;
    }
}
