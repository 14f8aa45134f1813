// Stand-in for the maker's network stack: the request was not tried because the device has no network.
package com.bytedance.frameworks.baselib.network.http.exception;

public class NetworkNotAvailabeException extends Exception {
    public NetworkNotAvailabeException(String message) {
        super(message);
    }
}
