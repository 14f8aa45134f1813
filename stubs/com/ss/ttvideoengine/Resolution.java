// Stand-in for the maker's video engine: the resolutions that a player may be asked to play.
package com.ss.ttvideoengine;

public enum Resolution {
    Standard,
    High,
    SuperHigh,
    ExtremelyHigh,
    FourK,
    Auto
}
