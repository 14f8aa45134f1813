// Stand-in for the image library fork's network retry settings: the timeouts of each attempt and
// the retry switches, kept as the app sets them (the stand-in fetcher makes one attempt).
package com.facebook.net;

import java.util.ArrayList;
import java.util.List;

public class RetryInterceptManager {
    private static final RetryInterceptManager INSTANCE = new RetryInterceptManager();

    private List<Integer> connectTimeouts = new ArrayList<>();
    private List<Integer> readTimeouts = new ArrayList<>();
    private boolean retryEnabled;
    private boolean retryOnTimeout;
    private boolean retryOnServerError;

    public static RetryInterceptManager a() {
        return INSTANCE;
    }

    /** The connect and read timeouts, in milliseconds, of the first, second and third attempt. */
    public void a(List<Integer> connect, List<Integer> read) {
        connectTimeouts = new ArrayList<>(connect);
        readTimeouts = new ArrayList<>(read);
    }

    public void a(boolean enabled) {
        retryEnabled = enabled;
    }

    public void b(boolean enabled) {
        retryOnTimeout = enabled;
    }

    public void c(boolean enabled) {
        retryOnServerError = enabled;
    }
}
