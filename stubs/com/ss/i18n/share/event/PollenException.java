// Stand-in for the maker's share SDK: a failed share.
package com.ss.i18n.share.event;

public class PollenException extends Exception {
    public PollenException(String message) {
        super(message);
    }
}
