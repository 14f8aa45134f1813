// Stand-in for the maker's video engine: one thing that the engine learnt while it played, a key
// (a()) with its value (b()), under the short names that its callers use.
package com.ss.ttvideoengine;

public class VideoEngineInfos {
    private final String key;
    private final long value;

    public VideoEngineInfos(String key, long value) {
        this.key = key;
        this.value = value;
    }

    public String a() {
        return key;
    }

    public long b() {
        return value;
    }
}
