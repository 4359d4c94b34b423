/*
 * Holds one direct message. The id, text, timestamp, direction and optional meta string are fixed
 * when it is built. The translated flag and the translated text can be set afterwards and are
 * independent, so setting one does not update the other.
 */
package com.quaterel.app.models;

/**
 * DM message in a conversation, with an optional translation.
 */
public class DmMessage {
    private final long id;
    private final String message;
    private final long ts;
    private final boolean fromMe;
    private final String meta;
    private boolean translated;
    private String translatedMessage;

    /**
     * Delegates with meta set to null, so getMeta returns null for messages built this way.
     */
    public DmMessage(long id, String message, long ts, boolean fromMe) {
        this(id, message, ts, fromMe, null);
    }

    public DmMessage(long id, String message, long ts, boolean fromMe, String meta) {
        this.id = id;
        this.message = message;
        this.ts = ts;
        this.fromMe = fromMe;
        this.meta = meta;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getMeta() {
        return meta;
    }

    public String getTranslatedMessage() {
        return translatedMessage;
    }

    public long getTs() {
        return ts;
    }

    public boolean isFromMe() {
        return fromMe;
    }

    public boolean isTranslated() {
        return translated;
    }

    public void setTranslated(boolean translated) {
        this.translated = translated;
    }

    public void setTranslatedMessage(String translatedMessage) {
        this.translatedMessage = translatedMessage;
    }
}
