package com.quaterel.app.models;

import java.util.List;

/** One game room of GET /roomsinfo: its ROM, how many users are in it, and its hacks. */
public class RoomsInfo {
    private String rom;
    private int nbUsers;
    private boolean ranked;
    private List<GameHack> hacks;

    public String getRom() {
        return rom;
    }

    public int getNbUsers() {
        return nbUsers;
    }

    public boolean isRanked() {
        return ranked;
    }

    public List<GameHack> getHacks() {
        return hacks;
    }
}
