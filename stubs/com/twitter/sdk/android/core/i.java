// Stand-in for the Twitter sign-in kit (not served; sign-in is not rebuilt): the result of a call: its data and its answer.
package com.twitter.sdk.android.core;

public class i<T> {
    public final T a;
    public final Response b;

    public i(T data, Response response) {
        a = data;
        b = response;
    }

    /** The answer of a call: whether it succeeded and its message. */
    public static class Response {
        private final boolean success;
        private final String message;

        public Response(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public String b() { return message; }

        public boolean d() { return success; }
    }
}
