package com.teltatro.qbonsdk.solomo.data;

/**
 * A member id of 0 means nobody is logged in.
 */
public class Member {

    private long id = 0;
    private String token = "";

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
