// Stand-in for the maker's network stack: a failed request of its native engine.
package com.ttnet.org.chromium.net;

import java.io.IOException;

public class NetworkException extends IOException {
    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
