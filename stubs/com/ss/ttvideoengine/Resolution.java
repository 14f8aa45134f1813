// Stand-in for the maker's video engine: the resolutions that a player may be asked to play.
package com.ss.ttvideoengine;

public enum Resolution {
    Standard,
    High,
    SuperHigh,
    ExtremelyHigh,
    FourK,
    Auto,
    Undefine;

    public static Resolution[] getAllResolutions() {
        return values();
    }

    /** The resolution's label among the streams of the type, such as "720p". */
    public String toString(int type) {
        switch (this) {
            case Standard: return "360p";
            case High: return "480p";
            case SuperHigh: return "720p";
            case ExtremelyHigh: return "1080p";
            case FourK: return "4k";
            default: return "auto";
        }
    }
}
