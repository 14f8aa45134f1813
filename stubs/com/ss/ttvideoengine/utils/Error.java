// Stand-in for the maker's video engine: what went wrong in a play, by code and description.
package com.ss.ttvideoengine.utils;

public class Error {
    public final int code;
    public final String description;
    public int internalCode;
    public String domain;

    public Error(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
