/*
 * Two constants, NETWORK and CACHE, that tag which kind of request is meant.
 */
package com.ss.android.common.result;

public enum RequestType {
    NETWORK,
    CACHE;

    RequestType() {
    }
}
