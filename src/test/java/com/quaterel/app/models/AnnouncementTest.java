package com.quaterel.app.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/** The announcement banner shows the copy of the user's language, English when it has none. */
public class AnnouncementTest {
    private static Announcement parse(String json) {
        return new Gson().fromJson(json, Announcement.class);
    }

    @Test
    public void resolveFallsBackToEnglishThenNothing() {
        Announcement a = parse("{\"id\":\"a1\",\"locales\":{\"en\":{\"title\":\"Hello\"},"
                + "\"fr\":{\"title\":\"Bonjour\"}}}");
        assertEquals("Bonjour", a.resolve("fr").getTitle());
        assertEquals("Hello", a.resolve("de").getTitle());
        assertNull(parse("{\"id\":\"a2\"}").resolve("en"));
    }
}
