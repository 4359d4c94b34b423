package com.quaterel.app.models;

/** The body of GET /appversion. */
public class AppVersion {
}
