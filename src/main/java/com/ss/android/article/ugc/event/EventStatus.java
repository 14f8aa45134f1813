/*
 * Lists four states: start, failed, success and time out.
 */
package com.ss.android.article.ugc.event;

public enum EventStatus {

    START,

    FAILED,

    SUCCESS,

    TIME_OUT;

    EventStatus() {
    }
}
