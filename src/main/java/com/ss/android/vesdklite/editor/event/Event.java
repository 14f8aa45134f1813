package com.ss.android.vesdklite.editor.event;

/**
 * A request queued to an editor thread: its type ("prepare", "start", "pause", "stop", "seek",
 * "send_message", ...) and the values that go with it.
 */
public class Event {
    public final String type;
    public final Params params = new Params();

    public Event(String type) {
        this.type = type;
    }

    public static class Params {
        public int intValue;
        public float floatValue;
        public long timeStamp;
        public String message;
        public Object data;
        public Object extra;
    }
}
