/*
 * Source of AsyncEvent objects: a default one, or one picked by a flag.
 */
package com.ss.android.application.article.detail;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public interface AsyncEventProvider {
    AsyncEvent getDefaultEvent();

    AsyncEvent getEvent(boolean enabled);
}
