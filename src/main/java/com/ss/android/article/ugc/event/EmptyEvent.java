/*
 * Unlike the event classes beside it, it extends no AsyncEvent and holds no fields.
 */
package com.ss.android.article.ugc.event;


public final class EmptyEvent {

    public EmptyEvent() {
    }
}
