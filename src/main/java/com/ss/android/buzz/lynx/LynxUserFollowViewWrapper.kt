/*
 * Wraps a FollowView as a Lynx UI element. Template props are stored in fields, and after each
 * props update a presenter from FollowManager is bound to the view with a FollowModel built from
 * those fields. Every rebind releases the previous presenter first, and destroy releases the last
 * one, so at most one presenter is held at a time.
 */
package com.ss.android.buzz.lynx

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.m
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.ss.android.buzz.follow.FollowConfig
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.legacy.FollowView
import com.ss.android.framework.statistic.params.EventParamHelper

class LynxUserFollowViewWrapper(context: j) : UISimpleView<View>(context) {
    private var userId: Long = 0L
    private var mediaName = "lynx"
    private var sourceName = "lynx"

    private var followingMe = false

    private var followHandle: FollowContract.FollowPresenter? = null

    private var viewStyle = 1

    @m(a = "user-id")
    fun setUserId(userId: String?) {
        // Missing or non-numeric ids become 0, e.g. "42" gives 42 while "abc" or null gives 0.
        this.userId = userId?.toLongOrNull() ?: 0L
    }

    @m(a = "media-name")
    fun setMediaName(mediaName: String?) {
        this.mediaName = mediaName ?: "lynx"
    }

    @m(a = "source-name")
    fun setSourceName(sourceName: String?) {
        this.sourceName = sourceName ?: "lynx"
    }

    @m(a = "view-style")
    fun setViewStyle(viewStyle: String) {
        // "2" gives 2; any text that does not parse as an Int falls back to 1.
        this.viewStyle = viewStyle.toIntOrNull() ?: 1
    }

    @m(a = "is-followed")
    fun setIsFollowingMe(isFollowingMe: Int) {
        // Only exactly 1 counts as true; 0, 2 or -1 all give false.
        this.followingMe = isFollowingMe == 1
    }

    override fun onPropsUpdated() {
        super.onPropsUpdated()
        // Binding after super means every batch of prop changes rebuilds the presenter from the
        // current field values.
        bindFollowView()
    }

    override fun destroy() {
        super.destroy()
        followHandle?.release()
    }

    private fun bindFollowView() {
        val helper = EventParamHelper(null, "lynx")
        helper.addParam("follow_source", sourceName)
        (mView as FollowView?)?.apply {
            viewStyle = this@LynxUserFollowViewWrapper.viewStyle
        }

        // Releasing first keeps an old presenter from staying bound to the same view after a
        // rebind.
        followHandle?.release()
        followHandle = null

        // With no top activity, followHandle stays null and the bind and attach calls below do
        // nothing. The cast throws if the top activity is not a LifecycleOwner.
        ActivityStack.getTopActivity()?.let { activity ->
            followHandle = ClassRegistry.require(FollowManager::class.java, 245, 2).bindPresenter(
                mView as FollowView,
                activity as LifecycleOwner,
                helper,
                viewStyle,
                config = FollowConfig()
            )
        }

        val followModel = FollowModel(
            followingMe,
            userId,
            mediaName
        )
        followHandle?.bind(followModel)
        followHandle?.attach()
    }

    override fun createView(context: Context): View {
        return createFollowView(context)
    }

    /**
     * bindFollowView casts mView back to FollowView, so the view created here must stay a
     * FollowView.
     */
    fun createFollowView(context: Context): FollowView {
        return FollowView(context)
    }
}
