package com.bytedance.i18n.sdk.core.view_preloader.global_reuse;

/**
 * 复用回调的空实现
 *
 * @see ReuseCallback
 */
public final class NoOpReuseCallback implements ReuseCallback {
    /**
     * Ignores reuseId. Use it where a ReuseCallback is required but no action is wanted.
     */
    @Override
    public void onReuse(long reuseId) {
        // do nothing
    }
}
