/*
 * A RelativeLayout list row that inflates a base layout holding ViewStubs for an avatar, a follow
 * control, a right-side image, a description, custom text and a status icon, and inflates each
 * stub only when first needed. Styled attributes read at construction choose the avatar and follow
 * layouts and size, tint and space the right-side image, so they must be read before any of those
 * getters runs. Callers fill the description and custom text; recycling hides those and the icon
 * while keeping their instances, and attaching is routed through the companion's recycleItem
 * before the base attach runs.
 */
package com.ss.android.buzz.listitemview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class ListItemView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), HeloPreloadAndGlobalReusableView {
    /**
     * Chooses the follow layout in inflateFollowView: values 0 to 3 map to layouts, and any other
     * value makes the first followCozyView access throw.
     */
    private var followState = 0
    private var avatarStyle = 0
    private var multiLike = false
    private var imageWidth = 0
    private var imageHeight = 0
    private var tintColor = 0
    private var marginRight = 0
    private var multiLine = false

    var avatarView: AvatarView? = null
        get() {
            // The inflated view is cached in the field because ViewStub.inflate removes the stub
            // from the hierarchy, so a second findViewById for the stub would return null.
            if (field == null) {
                // multiLike takes priority over avatarStyle; for example multiLike false and
                // avatarStyle 1 picks the small layout, and any other style picks the normal one.
                val layoutId =
                    if (multiLike)
                        R.layout.follow_avatar_multilike
                    else if (avatarStyle == 1)
                        R.layout.follow_avatar_normal_small
                    else
                        R.layout.follow_avatar_normal
                (findViewById<ViewStub>(R.id.list_item_avatar)).layoutResource = layoutId
                avatarView = (findViewById<ViewStub>(R.id.list_item_avatar))
                    ?.inflate() as? AvatarView
            }
            return field
        }
        private set

    var followCozyView: FollowCozyView? = null
        get() {
            if (field == null) {
                // inflateFollowView assigns the field through the private setter, so it is no
                // longer null when the margin is applied below.
                inflateFollowView(followState)

                // Leave room for the customized image on the right.
                if (backgroundDrawable != null) {
                    (field?.layoutParams as? RelativeLayout.LayoutParams)
                        ?.apply {
                            // Reserves the image width plus the image margin on both sides; for
                            // example imageWidth 40 and marginRight 8 give a right margin of 56
                            // dp, converted to pixels.
                            rightMargin = ViewUtils.dpToPxDefault(imageWidth + marginRight * 2)
                                .toInt()
                        }
                }
            }
            return field
        }
        private set

    var customizedImage: FrescoImageView? = null

        get() {
            if (field == null) {
                customizedImage =
                    (findViewById<ViewStub>(R.id.list_item_custom_image))?.inflate() as? FrescoImageView
                field?.layoutParams?.also {
                    // imageWidth and imageHeight are dp values read as plain integers from the
                    // attributes and converted to pixels here.
                    it.width = ViewUtils.dpToPx(context, imageWidth).toInt()
                    it.height = ViewUtils.dpToPx(context, imageHeight).toInt()
                }

                // mutate() gives this drawable its own state, so the tint does not spread to other
                // drawables loaded from the same resource.
                backgroundDrawable?.mutate()?.let {
                    DrawableCompat.setTint(it, tintColor)
                }

                field?.background = backgroundDrawable

                (field?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    rightMargin = ViewUtils.dpToPxDefault(marginRight).toInt()
                }
            }


            return field
        }
        private set

    private var descriptionView: SSTextView? = null

    private var customTextView: SSTextView? = null

    private var iconView: FrescoImageView? = null

    private var backgroundDrawable: Drawable? = null

    /**
     * Looked up on every access, not cached.
     */
    val nameIconView: NameIconViewLegacy get() = findViewById(R.id.list_item_name)

    init {
        readAttributes()
        ViewReuseHelper.onViewCreated(this, context)
    }

    /**
     * Only the optional text views and the icon are hidden; the avatar, follow view and image keep
     * their state across reuse.
     */
    override fun onViewRecycled() {
        super.onViewRecycled()
        customTextView?.visibility = View.GONE
        descriptionView?.visibility = View.GONE
        iconView?.visibility = View.GONE
    }

    private fun readAttributes() {
        val arr = context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.l3,
                R.attr.l4,
                R.attr.l5,
                R.attr.l6,
                R.attr.l7,
                R.attr.p2,
                R.attr.xv,
                R.attr.a18, R.attr.afn
            ),
            0,
            0
        )

        // Array positions follow the intArrayOf order: 0 background, 1 height, 2 right margin, 3
        // tint, 4 width, 5 follow state, 6 avatar style, 7 multiLike.
        this.followState = arr.getInt(5, 0)
        this.avatarStyle = arr.getInt(6, 0)
        this.backgroundDrawable = arr.getDrawable(0)
        this.tintColor = arr.getColor(3, CoreColorUtils.ContextUtils.getColor(R.color.aw))
        this.imageWidth = arr.getInt(4, 0)
        this.imageHeight = arr.getInt(1, 0)
        this.marginRight = arr.getInt(2, 0)
        this.multiLike = arr.getBoolean(7, false)
        arr.recycle()

        // The stubs used by every lazy getter live in this layout, so those getters only work
        // after this inflate.
        LayoutInflater.from(context).inflate(R.layout.follow_listitemview_layout_v2, this)

    }

    /**
     * The stub is inflated even when the icon ends up hidden; 0 and 1 choose a background, while
     * null, the default -1 or any other value hide the icon.
     */
    private fun updateIconState(iconState: Int?) {
        if (iconView == null) {
            iconView =
                (findViewById<ViewStub>(R.id.list_item_icon))?.inflate() as? FrescoImageView
        }
        when (iconState) {
            0 -> {
                iconView?.setBackgroundResource(R.drawable.a34)
                iconView?.visibility = View.VISIBLE
            }
            1 -> {
                iconView?.setBackgroundResource(R.drawable.a32)
                iconView?.visibility = View.VISIBLE
            }
            else -> iconView?.visibility = View.GONE
        }
    }

    private fun inflateFollowView(followState: Int) {
        // No default layout exists, so an unknown state fails loudly at first access instead of
        // leaving the follow view empty.
        val layoutId = when (followState) {
            0 -> R.layout.follow_ghost
            1 -> R.layout.follow_ghost_anim
            2 -> R.layout.follow_back_ghost
            3 -> R.layout.follow_back_ghost_anim
            else -> throw Exception("cannot find follow view")
        }
        findViewById<ViewStub>(R.id.list_item_follow).layoutResource = layoutId
        followCozyView = (findViewById<ViewStub>(R.id.list_item_follow))
            ?.inflate() as? FollowCozyView
    }

    fun setCustomText(text: String?) {
        // While the last non-empty description was set as multiline, custom text calls are ignored
        // entirely, leaving any earlier custom text as it was.
        if (multiLine) {
            return
        }
        if (text.isNullOrEmpty()) {
            customTextView?.visibility = View.GONE
        } else {
            if (customTextView == null) {
                customTextView = findViewById<ViewStub>(R.id.list_item_custom_text)
                    ?.inflate() as? SSTextView
            }
            customTextView?.text = text
            customTextView?.visibility = View.VISIBLE
        }
    }

    /**
     * multiline only updates multiLine when text is non-empty, so an empty description keeps the
     * previous multiLine flag; the icon state is applied in both cases.
     */
    fun setDescription(text: String?, multiline: Boolean = false, iconState: Int? = -1) {
        if (text.isNullOrEmpty()) {
            descriptionView?.visibility = View.GONE
        } else {
            if (descriptionView == null) {
                descriptionView =
                    findViewById<ViewStub>(R.id.list_item_description)
                        ?.inflate() as? SSTextView
            }
            multiLine = multiline
            // One line normally, two when multiline, which is also when setCustomText is blocked.
            descriptionView?.maxLines = if (multiline) 2 else 1
            descriptionView?.text = text
            descriptionView?.visibility = View.VISIBLE
        }
        updateIconState(iconState)
    }

    fun onAttachedToWindowBase() {
        // Exposes the superclass attach so the companion, which cannot call super, can run it
        // after its own step.
        super.onAttachedToWindow()
    }

    // Attaching goes through recycleItem, which ends in the base implementation.
    override fun onAttachedToWindow() {
        recycleItem(this)
    }

    companion object {
        @JvmStatic
        fun recycleItem(item: ListItemView) {
            // The feed preloader is told about the attach only while the launch option setting is
            // disabled; the base attach runs either way.
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.onViewAttached(item)
            }
            item.onAttachedToWindowBase()
        }
    }
}
