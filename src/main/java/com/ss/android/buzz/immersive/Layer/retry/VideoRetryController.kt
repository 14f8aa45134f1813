/*
 * Controls a video retry tip. showRetry and hideRetry switch the visibility of the given view
 * itself, while setRetryAction passes a retry callback to the VideoTipLayout found under that
 * view's root.
 */
package com.ss.android.buzz.immersive.Layer.retry

public class VideoRetryController(public final val view: android.view.View?) {
    private final val layoutLazy: kotlin.Lazy<com.ss.android.application.article.video.view.VideoTipLayout?>
    
    init {
        // The lookup runs once, on first use, and its result is cached even when it is null. If it
        // runs before the tip layout is in the hierarchy, setRetryAction does nothing from then
        // on.
        this.layoutLazy = kotlin.lazy {
            this.view?.let {
                com.ss.android.uilib.view.ViewFinder.findRootView(it)?.findViewById<com.ss.android.application.article.video.view.VideoTipLayout>(world.social.group.video.share.R.id.error_retry)
            }
        }
    }
    
    public fun showRetry() {
        view?.let {
            com.ss.android.uilib.view.ViewFinder.setVisibility(it, android.view.View.VISIBLE)
        }
    }
    
    public fun hideRetry() {
        view?.let {
            com.ss.android.uilib.view.ViewFinder.setVisibility(it, android.view.View.GONE)
        }
    }
    
    public fun setRetryAction(retryVideo: () -> Unit) {
        getRetryLayout()?.setRetryData(retryVideo)
    }
    
    private fun getRetryLayout(): com.ss.android.application.article.video.view.VideoTipLayout? {
        return this.layoutLazy.value
    }
}
