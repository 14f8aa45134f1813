/*
 * An empty final implementation of FeedContext.Callback typed to Boolean, adding no members.
 */
package com.ss.android.buzz.feed.callback;

import com.bytedance.i18n.android.feed.FeedContext;

public final class BooleanFeedCallback implements FeedContext.Callback<Boolean> {
}
