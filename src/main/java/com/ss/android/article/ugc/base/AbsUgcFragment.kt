package com.ss.android.article.ugc.base

import android.os.Handler
import android.os.Looper
import android.view.View
import com.ss.android.article.ugc.event.PublishErrorReporter
import com.ss.android.uilib.base.page.BaseVisibilityFragment
import com.ss.android.uilib.toast.Toaster
import world.social.group.video.share.R
import android.widget.Toast

abstract class AbsUgcFragment : BaseVisibilityFragment() {

    /**
     * Bound to the main looper, so every post below runs on the main thread whatever thread calls
     * it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    val ugcActivity :AbsUgcActivity?
        get() = activity as? AbsUgcActivity

    fun postOnMainThread(r: Runnable) {
        mainHandler.post(r)
    }

    /**
     * Removes only this exact Runnable instance. Lambdas passed to postTask get a new wrapper, so
     * they cannot be cancelled here.
     */
    fun cancelOnMainThread(r: Runnable) {
        mainHandler.removeCallbacks(r)
    }

    fun postTask(task: () -> Unit) {
        mainHandler.post(task)
    }

    fun postOnMainThreadDelayed(r: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(r, delayMillis)
    }

    fun postTaskDelayed(task: () -> Unit, delayMillis: Long) {
        mainHandler.postDelayed(task, delayMillis)
    }

    /** True from the page's onPause until it resumes again. */
    var isPausedByUser = false
        private set

    override fun onResume() {
        super.onResume()
        isPausedByUser = false
    }

    override fun onPause() {
        super.onPause()
        isPausedByUser = true
    }

    open fun shouldBlockExit() : Boolean { return false }

    /** Whether the fragment handled a back press itself; by default the activity handles it. */
    open fun consumeBackPress(): Boolean = onBackPressed()

    open fun onBackPressed(): Boolean = false

    open fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun isViewDestroyed(): Boolean = view == null

    /** Whether the page is sending its post, as the last [onPublishStateChanged] said. */
    var isPostState: Boolean = false
        private set

    /** Told when the page starts or stops sending its post. */
    open fun onPublishStateChanged(isPublishing: Boolean, fromPublishClick: Boolean) {
        isPostState = isPublishing
    }

    /** Drops the views a subclass cached; the base keeps none. */
    open fun clearViewCache() {
    }

    fun reportErrorEvent(errorCode: Int, errorPage: String, veErrorMsgOrCallMethod: String) {
        PublishErrorReporter.reportError(errorCode, errorPage, veErrorMsgOrCallMethod)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * When the fragment has no activity, only the report and the toast happen.
     */
    fun finishWithError(errorCode: Int, errorPage: String, veErrorMsgOrCallMethod: String) {
        reportErrorEvent(errorCode, errorPage, veErrorMsgOrCallMethod)
        Toaster.show(R.string.b7s, Toast.LENGTH_SHORT)
        activity?.finish()
    }
}
