/*
 * Holds one announcement and decides whether it should be shown. Callers test it against audience,
 * room and installed version through the three applies methods, each of which treats a missing
 * field as no restriction, and then pick the localized copy with resolve. Version bounds are
 * looked up per tier, free or premium, and a missing bound reads as zero.
 */
package com.quaterel.app.models;

import java.util.List;
import java.util.Map;

/**
 * One announcement from the feed. Every targeting field is optional; a missing
 * field just doesn't filter.
 */
public class Announcement {
    private String id;
    // "all" | "free" | "premium".
    private String audience;
    private Map<String, Integer> minVersion;
    private Map<String, Integer> maxVersion;
    private List<String> rooms;
    private String dismissMode; // "session" is the only value honoured
    private Map<String, Content> locales;
    private String image;
    private Link link;

    private static int versionFor(Map<String, Integer> range, boolean isFreeUser) {
        if (range == null) return 0;
        Integer v = range.get(isFreeUser ? "free" : "premium");
        return v != null ? v : 0;
    }

    public boolean appliesToAudience(boolean isFreeUser) {
        // An audience value other than all, free or premium matches no user.
        if (audience == null || audience.isEmpty() || "all".equalsIgnoreCase(audience)) return true;
        String mine = isFreeUser ? "free" : "premium";
        return mine.equalsIgnoreCase(audience);
    }

    public boolean appliesToRoom(String room) {
        // Matching uses List.contains, so room names compare exactly, case included.
        return rooms == null || rooms.isEmpty() || rooms.contains(room);
    }

    /**
     * For example, with minVersion {free:120} and no maxVersion, a free user on 130 gets min 120
     * and max 0, so the result is true; on 110 it is false. A max of zero or less means no upper
     * bound.
     */
    public boolean appliesToVersion(boolean isFreeUser, int installedVersionCode) {
        int min = versionFor(minVersion, isFreeUser);
        int max = versionFor(maxVersion, isFreeUser);
        if (installedVersionCode < min) return false;
        return max <= 0 || installedVersionCode <= max;
    }

    public String getId() { return id; }
    public String getImage() { return image; }
    public Link getLink() { return link; }
    public boolean isSessionDismiss() { return "session".equalsIgnoreCase(dismissMode); }

    /** The locale's copy if present, else English, else null. */
    public Content resolve(String lang) {
        if (locales == null) return null;
        Content c = locales.get(lang);
        if (c != null) return c;
        return locales.get("en");
    }

    public static class Content {
        private String title;
        private String body;
        private String button;

        public String getTitle() { return title; }
        public String getBody() { return body; }
        public String getButton() { return button; }
    }

    public static class Link {
        private String type;
        private String value;

        public String getType() { return type; }
        public String getValue() { return value; }
    }
}
