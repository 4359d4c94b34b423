package com.quaterel.app.models;

/** A room on the server: its game's ROM name and how many users are in it. */
public class Room {
    public final String rom;
    public final int users;

    public Room(String rom, int users) {
        this.rom = rom;
        this.users = users;
    }
}
