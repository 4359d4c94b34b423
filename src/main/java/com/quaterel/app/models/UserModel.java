package com.quaterel.app.models;

/** The body of a successful POST /login. */
public class UserModel {
    private String token;

    public String getToken() {
        return token;
    }
}
