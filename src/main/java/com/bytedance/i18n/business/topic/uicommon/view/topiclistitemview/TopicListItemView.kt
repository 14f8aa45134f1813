/*
 * A list row view that inflates a fixed layout, reads its styling from XML attributes, and reaches
 * its avatar and name children through a per-instance id cache. The description, custom text,
 * identification badge and follow button sit behind ViewStubs. Each is inflated the first time a
 * setter or getter needs it, and from then on the held field is the only way back to it.
 * resetForReuse hides the two text rows so a recycled row starts without them. Window attachment
 * is routed through the companion so the feed preloader can be notified before the normal attach.
 */
package com.bytedance.i18n.business.topic.uicommon.view.topiclistitemview

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class TopicListItemView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView {
    @JvmField
    var descriptionView: SSTextView? = null
    @JvmField
    var customTextView: SSTextView? = null
    @JvmField
    var followView: FollowCozyView? = null
    @JvmField
    var identificationView: UserIdentificationView? = null
    @JvmField
    var followStyle: Int = 0
    @JvmField
    var followMargin: Int = 0
    @JvmField
    var listItemStyle: Int = 0
    @JvmField
    var backgroundColor: Int = 0
    @JvmField
    var marginOffset: Int = 0
    @JvmField
    var backgroundDrawable: Drawable? = null
    /**
     * Maps view ids to found children; it stays null until the first findCachedViewById call
     * creates it.
     */
    @JvmField
    var viewCache: HashMap<Int, View?>? = null

    init {
        initView()
        // Registration runs after initView has inflated the layout, so the registered view already
        // has its children.
        ViewReuseHelper.register(this, context)
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
    }

    override fun getView(): View = super.getView()

    fun getAvatarView(): AvatarView {
        // The non-null cast throws if the layout has no child with this id, because
        // findCachedViewById then returns null.
        return findCachedViewById(R.id.list_item_avatar) as AvatarView
    }

    fun getNameIconView(): NameIconViewLegacy {
        return findCachedViewById(R.id.list_item_name) as NameIconViewLegacy
    }

    override fun resetForReuse() {
        super.resetForReuse()
        customTextView?.visibility = View.GONE
        // The identification badge is not hidden here, so a reused row keeps it until
        // setIdentificationText(null) is called.
        descriptionView?.visibility = View.GONE
    }

    fun getFollowCozyView(): FollowCozyView? {
        if (followView == null) {
            // Only the first call inflates; once followView is set it is returned unchanged, so
            // changing followStyle afterwards has no effect.
            inflateFollowView(followStyle)
            if (backgroundDrawable != null) {
                val layoutParams = followView?.layoutParams as? RelativeLayout.LayoutParams
                if (layoutParams != null) {
                    // The margin is set only when a background drawable was given and the view
                    // carries RelativeLayout params; with followMargin 8 and marginOffset 4 the
                    // right margin becomes dpToPx(16).
                    layoutParams.rightMargin = ViewUtils.dpToPx(followMargin + marginOffset * 2).toInt()
                }
            }
        }
        return followView
    }

    private fun initView() {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.l3, R.attr.l4, R.attr.l5, R.attr.l6, R.attr.l7,
                R.attr.p2, R.attr.xv, R.attr.a18, R.attr.afn
            ),
            0,
            0
        )
        // The indices are positions in the attribute array above, so 5 reads the sixth entry and 0
        // the first; entries 6 to 8 are requested but not read.
        followStyle = typedArray.getInt(5, 0)
        backgroundDrawable = typedArray.getDrawable(0)
        // Falls back to the color resource when the attribute is not set.
        backgroundColor = typedArray.getColor(3, context.resources.getColor(R.color.aw))
        followMargin = typedArray.getInt(4, 0)
        listItemStyle = typedArray.getInt(1, 0)
        marginOffset = typedArray.getInt(2, 0)
        typedArray.recycle()
        // Gives the row full width and content height before its children are inflated.
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.topicuicommon_topic_listitemview, this)
    }

    override fun onBindActivity(activity: Activity) {
        super.onBindActivity(activity)
    }

    fun setIdentificationText(text: String?) {
        // Only null hides the badge; an empty string still inflates it and shows it with empty
        // text.
        if (text == null) {
            identificationView?.visibility = View.GONE
        } else {
            if (identificationView == null) {
                val viewStub = findViewById<ViewStub>(R.id.list_item_identification_view)
                // Inflating replaces the stub in the hierarchy, so later lookups of this id find
                // nothing and the field is what keeps the view reachable; if the cast fails the
                // field stays null and the text is never shown.
                identificationView = viewStub?.inflate() as? UserIdentificationView
            }
            identificationView?.setIdentificationText(text)
            identificationView?.visibility = View.VISIBLE
        }
    }

    // Follow style 0 uses the plain layout, 1 the animated one.
    private fun inflateFollowView(style: Int) {
        val layoutRes = when (style) {
            0 -> R.layout.follow_ghost
            1 -> R.layout.follow_ghost_anim
            else -> throw Exception("cannot find follow view")
        }
        val viewStub = findViewById<ViewStub>(R.id.list_item_follow)
        viewStub.setLayoutResource(layoutRes)
        followView = findViewById<ViewStub>(R.id.list_item_follow)?.inflate() as? FollowCozyView
    }

    fun setDescription(text: String?) {
        if (text.isNullOrEmpty()) {
            descriptionView?.visibility = View.GONE
        } else {
            if (descriptionView == null) {
                val viewStub = findViewById<ViewStub>(R.id.list_item_description)
                descriptionView = viewStub?.inflate() as? SSTextView
            }
            // The description is limited to one line on every call.
            descriptionView?.setMaxLines(1)
            descriptionView?.text = text
            descriptionView?.visibility = View.VISIBLE
        }
    }

    fun setCustomText(text: String?) {
        if (text.isNullOrEmpty()) {
            customTextView?.visibility = View.GONE
        } else {
            if (customTextView == null) {
                val viewStub = findViewById<ViewStub>(R.id.list_item_custom_text)
                customTextView = viewStub?.inflate() as? SSTextView
            }
            customTextView?.text = text
            customTextView?.visibility = View.VISIBLE
        }
    }

    /**
     * Misses are stored as null, so a missing id triggers a fresh findViewById on each call.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            viewCache?.put(id, view)
        }
        return view
    }

    fun callSuperOnAttachedToWindow() {
        // Lets the companion reach ConstraintLayout's onAttachedToWindow, which it cannot call
        // through super itself.
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        // Super is not called here; attachToWindow calls it after the preloader step.
        attachToWindow(this)
    }

    companion object {
        // Notifies the feed preloader unless the feed show task is delayed, then attaches as usual.
        @JvmStatic
        fun attachToWindow(view: TopicListItemView) {
            if (!TempSettings.getInstance().isFeedShowTaskDelayEnabled()) {
                FeedPreloadHelper.onViewAttached(view)
            }
            view.callSuperOnAttachedToWindow()
        }
    }
}
