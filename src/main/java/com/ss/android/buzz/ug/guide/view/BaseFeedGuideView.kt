/*
 * A guide banner anchored at the top. It slides down when attached to a window, stays for five
 * seconds, then slides back up and dismisses itself. Attaching runs slideIn and reportExposure.
 * The end of the slide-in starts the timer, the timer calls slideOut on the main thread, and the
 * end of the slide-out calls dismiss. Dismiss restores the subclass views through showViews and
 * then notifies the listener. Detaching cancels the timer and any started animator. Subclasses
 * supply content through bindContent, which bind calls before it creates the presenter.
 */
package com.ss.android.buzz.ug.guide.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.share.ShareGuidePresenter
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseFeedGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These animators are kept so the detach listener can cancel them, and each slide call
     * replaces the earlier instance.
     */
    var objStart: ObjectAnimator? = null
    var objEnd: ObjectAnimator? = null
    var mJob: Job? = null
    var mPresent: ShareGuidePresenter? = null

    private var lifeCallBack: FeedGuideViewListener? = null

    init {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                slideIn()
                reportExposure()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Cancelling the job stops a pending slideOut from running on a view that is no
                // longer attached.
                mJob?.cancel()
                if (objStart?.isStarted == true) {
                    objStart?.cancel()
                }
                if (objEnd?.isStarted == true) {
                    objEnd?.cancel()
                }
            }
        })
    }

    abstract fun showViews()

    abstract fun bindContent(articleModel: ArticleModel)

    abstract fun reportExposure()

    fun setLifeCallBack(lifeCallBack: FeedGuideViewListener) {
        this.lifeCallBack = lifeCallBack
    }

    fun dismiss() {
        showViews()
        lifeCallBack?.onDismiss(this)
    }

    /**
     * The five-second delay runs on a background context, but slideOut switches to Main because
     * animators and view properties must be changed on the UI thread, and mJob keeps the job so
     * detaching can cancel it.
     */
    private fun startTimer() {
        mJob = CoroutineScope(ThreadPools.backgroundContext()).launch {
            delay(5_000)
            withContext(Dispatchers.Main) {
                slideOut()
            }
        }
    }

    fun slideOut() {
        // Animates from the resting position to minus the current height, which moves the view
        // fully above its top edge; height is read when this is called.
        objEnd = ObjectAnimator.ofFloat(this, "translationY", 0.0f, -height.toFloat())
        objEnd?.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Dismissal waits for the slide-out to finish, so the banner is off screen
                    // before the listener is told.
                    dismiss()
                }
            }
        )
        objEnd?.duration = 300
        objEnd?.start()
    }

    /**
     * 从顶部划入
     */
    fun slideIn() {
        // The empty listener makes the view clickable, so taps on the banner are consumed rather
        // than passed to views beneath it.
        setOnClickListener {
        }
        // Starts one height above the resting position; if the view has not been laid out yet,
        // height is 0 and the view appears in place without moving.
        objStart = ObjectAnimator.ofFloat(this, "translationY", -height.toFloat(), 0.0f)
        objStart?.duration = 300
        objStart?.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    startTimer()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            }
        )
        objStart?.start()
    }

    /**
     * bindContent runs before the presenter exists, so subclasses can use mPresent only from later
     * callbacks such as clicks.
     */
    fun bind(articleModel: ArticleModel, eventParamHelper: EventParamHelper) {
        bindContent(articleModel)
        mPresent = ShareGuidePresenter(context, articleModel, eventParamHelper)
    }

    companion object
}
