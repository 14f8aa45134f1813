// Stand-in for the maker's web data prefetcher: answers requests for one listener, from the kept answers when they are fresh.
package com.bytedance.ies.tools.prefetch;

import java.util.Map;

public class h {
    /** An answer: headers, body, status, how it was found, type. */
    public static class b {
        final Map<String, String> headers;
        final String body;
        final int code;
        final int hitState;
        final String contentType;

        b(Map<String, String> headers, String body, int code, int hitState, String contentType) {
            this.headers = headers;
            this.body = body;
            this.code = code;
            this.hitState = hitState;
            this.contentType = contentType;
        }

        public Map<String, String> a() { return headers; }

        public String b() { return body; }

        public int c() { return code; }

        public int d() { return hitState; }

        public String e() { return contentType; }
    }

    private final y prefetcher;
    private final m listener;

    h(y prefetcher, m listener) {
        this.prefetcher = prefetcher;
        this.listener = listener;
    }

    /** Answers on the prefetcher's executor. */
    public void a(final z request) {
        prefetcher.executor.execute(new Runnable() {
            @Override
            public void run() {
                b(request);
            }
        });
    }

    /** Answers on this thread. */
    public void b(z request) {
        prefetcher.answer(request, listener);
    }
}
