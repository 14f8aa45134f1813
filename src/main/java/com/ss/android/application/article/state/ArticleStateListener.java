/*
 * Copies the first argument into the static enabled flag only when the second argument is nonzero
 * and equals lastRequestId; other calls change nothing.
 */
package com.ss.android.application.article.state;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.application.state.StateChangeListener;

@ServiceBinding(value = StateChangeListener.class)
public class ArticleStateListener implements StateChangeListener {
    public static long lastRequestId = 0;
    public static boolean enabled = false;

    @Override
    public void onStateChanged(boolean b, long id) {
        if (0 != id && id == lastRequestId) {
            enabled = b;
        }
    }
}
