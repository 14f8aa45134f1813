/*
 * Holds one block of captured audio: a payload, its length and a timestamp. The payload is either
 * a byte array or a ByteBuffer, told apart by its subclass, so readers check it with instanceof.
 */
package com.ss.android.vesdklite.record.audio;

import java.nio.ByteBuffer;

public class AudioSample {
    private final Payload payload;
    /**
     * Given apart from the payload and not checked against it, so it may be smaller than the
     * backing storage.
     */
    private final int length;
    private long timestamp;

    public Payload getPayload() {
        return this.payload;
    }

    public int getLength() {
        return this.length;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Empty base type; only its two subclasses carry data.
     */
    public static class Payload {
    }

    public static class ByteArrayPayload extends Payload {
        private byte[] bytes;

        public byte[] getBytes() {
            return this.bytes;
        }

        public ByteArrayPayload(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    public static class ByteBufferPayload extends Payload {
        private ByteBuffer buffer;

        public ByteBuffer getBuffer() {
            return this.buffer;
        }

        public ByteBufferPayload(ByteBuffer buffer) {
            this.buffer = buffer;
        }
    }

    public AudioSample(Payload payload, int length) {
        this.payload = payload;
        this.length = length;
    }

    public static AudioSample fromByteBuffer(ByteBuffer byteBuffer, int length) {
        ByteBufferPayload payload = new ByteBufferPayload(byteBuffer);
        return new AudioSample(payload, length);
    }

    public static AudioSample fromByteArray(byte[] bytes, int length) {
        ByteArrayPayload payload = new ByteArrayPayload(bytes);
        return new AudioSample(payload, length);
    }
}
