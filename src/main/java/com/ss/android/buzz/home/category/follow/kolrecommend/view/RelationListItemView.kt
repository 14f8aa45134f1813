/*
 * Builds one row of a follow or relation list: an avatar, a name, a follow button, a description
 * line, an icon and an optional custom image. When the view is built, it reads its styled
 * attributes and then inflates its layout into itself. Those attribute values later set the size,
 * tint and margins of the custom image and the right margin of the follow button. bindDescription
 * stores an expanded flag that setRelationText checks, so it must be called first for that flag to
 * apply. bindRelationUsers fills in one or two relation avatars and names. Attaching to a window
 * goes through a companion extension that can notify the feed preloader.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.helo.protobuf2.stream.User
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class RelationListItemView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), HeloPreloadAndGlobalReusableView {

    /**
     * Read from styled-attribute index 5. It defaults to 0 and can be changed from outside after
     * the view is built.
     */
    var listItemType: Int = 0
    /**
     * The custom image's width and height are dp values. getCustomizedImage turns them into
     * pixels, and followCozyView uses the width.
     */
    private var customImageWidth: Int = 0
    private var customImageHeight: Int = 0
    /**
     * Used as the tint for customBackground. It defaults to white when the attribute is absent.
     */
    private var tintColor: Int = 0
    /**
     * This value in dp is the custom image's right margin. Doubled, it adds to the follow button's
     * margin.
     */
    private var rightMarginDp: Int = 0
    /**
     * Set only by bindDescription. While it is true, setRelationText returns at once and leaves
     * the relation row as it was.
     */
    private var expanded = false
    /**
     * Read from attribute index 0. When it is non-null, it becomes the custom image's background,
     * and followCozyView moves the follow button left to make room.
     */
    private var customBackground: Drawable? = null
    private var customFlag = false
    private var itemMode: Int = 0


    init {
        // Attributes are read before the layout is inflated, because both happen inside
        // readStyleAttributes. markViewInit then runs on the fully inflated view.
        readStyleAttributes()
        ViewReuseHelper.markViewInit(this, context)
    }

    companion object {
        /**
         * A companion extension cannot call super, so the real attach is reached through
         * callSuperOnAttach. The preloader is told about the attach only when
         * feedShowTaskDelayFlagB is off, but super runs in both cases.
         */
        fun RelationListItemView.attachWithPreload() {
            if (!TempSettings.launchOptConfig.feedShowTaskDelayFlagB) {
                FeedPreloadHelper.onViewAttached(this)
            }
            callSuperOnAttach()
        }
    }

    override fun onAttachedToWindow() {
        attachWithPreload()
    }

    fun callSuperOnAttach() = super.onAttachedToWindow()

    /**
     * These getters look up the view by id on every access. Nothing is cached.
     */
    val avatarView: AvatarView
        get() = findViewById(R.id.list_item_avatar)

    val nameIconView: NameIconViewLegacy
        get() = findViewById(R.id.list_item_name)

    val followCozyView: FollowCozyView?
        get() {
            // When a custom background exists, the button's right margin is set to
            // customImageWidth plus twice rightMarginDp, in dp. For example, width 24 and margin 8
            // give 24 + 16 = 40dp. Without a custom background, the layout's own margin is left as
            // it is.
            if (customBackground != null) {
                val followCozyViewV2 = findViewById<FollowCozyView>(R.id.list_item_follow)
                val layoutParams = followCozyViewV2?.layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.rightMargin =
                        ViewUtils.dpToPxDefault(customImageWidth + rightMarginDp * 2).toInt()
                }
            }
            return findViewById(R.id.list_item_follow)
        }

    private fun readStyleAttributes() {
        // Each getter index is the position in this array. 0 is the background, 1 the height, 2
        // the right margin, 3 the tint, 4 the width, 5 listItemType, 6 itemMode and 7 customFlag.
        // Missing attributes take the defaults given in each getter.
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.l3,
                R.attr.l4,
                R.attr.l5,
                R.attr.l6,
                R.attr.l7,
                R.attr.p2,
                R.attr.xv,
                R.attr.a18,
                R.attr.afn
            ),
            0,
            0
        ).run {
            listItemType = getInt(5, 0)
            itemMode = getInt(6, 0)
            customBackground = getDrawable(0)
            tintColor = getColor(3, Color.WHITE)
            customImageWidth = getInt(4, 0)
            customImageHeight = getInt(1, 0)
            rightMarginDp = getInt(2, 0)
            customFlag = getBoolean(7, false)
            // The TypedArray is recycled before inflation, and none of its values are used
            // afterward.
            recycle()
        }
        val inflater = LayoutInflater.from(context)
        // The layout is inflated with this view as its parent, so its children become direct
        // children and the findViewById lookups find them.
        inflater.inflate(R.layout.follow_list_item_layout_v3, this)
    }

    private fun setIconType(iconType: Int?) {
        // Code 0 and code 1 each show the icon with a different background. null, the default -1
        // and any other value hide it.
        when (iconType) {
            0 -> {
                val listItemIcon = findViewById<FrescoImageView>(R.id.list_item_icon)
                listItemIcon?.setBackgroundResource(R.drawable.a34)
                findViewById<FrescoImageView>(R.id.list_item_icon)?.visibility = View.VISIBLE
            }

            1 -> {
                findViewById<FrescoImageView>(R.id.list_item_icon)?.setBackgroundResource(R.drawable.a32)
                findViewById<FrescoImageView>(R.id.list_item_icon)?.visibility = View.VISIBLE
            }

            else -> {
                findViewById<FrescoImageView>(R.id.list_item_icon)?.visibility = View.GONE
            }
        }

    }

    fun getCustomizedImage(): FrescoImageView {
        (findViewById<FrescoImageView>(R.id.list_item_custom_image))?.apply {
            // The width and height are converted from dp to pixels. For example, 24dp on a
            // density-2 screen gives 48px.
            layoutParams?.width = ViewUtils.dpToPx(this@RelationListItemView.context, customImageWidth).toInt()
            layoutParams?.height = ViewUtils.dpToPx(this@RelationListItemView.context, customImageHeight).toInt()
        }
        // mutate gives this view its own drawable state, so the tint does not change other users
        // of the same drawable.
        customBackground?.mutate()?.apply { DrawableCompat.setTint(this, tintColor) }
        findViewById<FrescoImageView>(R.id.list_item_custom_image)?.background =
            customBackground
        val params =
            findViewById<FrescoImageView>(R.id.list_item_custom_image)?.layoutParams
        if (params is RelativeLayout.LayoutParams) {
            params.rightMargin = ViewUtils.dpToPxDefault(rightMarginDp).toInt()
        }
        return findViewById(R.id.list_item_custom_image)
    }

    /**
     * The icon is applied after the description in every branch, so an empty description still
     * updates the icon.
     */
    fun bindDescription(
        description: String?,
        expand: Boolean,
        buzzFollowListIconType: Int? = -1
    ) {
        // An empty description resets `expanded` to false.
        if (description.isNullOrEmpty()) {
            expanded = false
            findViewById<SSTextView>(R.id.list_item_description)?.visibility =
                View.GONE
        } else {
            // expand picks 2 lines or 1 line and is remembered, so a later setRelationText is
            // ignored for expanded rows.
            expanded = expand
            findViewById<SSTextView>(R.id.list_item_description)?.maxLines = if (expand) 2 else 1
            findViewById<SSTextView>(R.id.list_item_description)?.text = description
            findViewById<SSTextView>(R.id.list_item_description)?.visibility =
                View.VISIBLE
        }
        setIconType(buzzFollowListIconType)
    }

    fun setRelationText(relation: String?) {
        if (expanded) {
            return
        }
        // A null or empty relation hides the whole relation row. Otherwise, the row and its text
        // are both shown.
        if (relation.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.relation_layout)?.visibility =
                View.GONE
        } else {
            findViewById<LinearLayout>(R.id.relation_layout)?.visibility =
                View.VISIBLE
            findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation)?.text =
                relation
            findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation)?.visibility =
                View.VISIBLE
        }
    }

    fun bindRelationUsers(
        relationText: String?,
        description: String?,
        users: List<User>?
    ) {
        // A non-null list always shows the group and the suffix. Only sizes 1 and 2 fill them in.
        // An empty list or one with three or more users leaves any earlier content in place.
        if (users != null) {
            findViewById<RelativeLayout>(R.id.relation_group).visibility = View.VISIBLE
            findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix).visibility =
                View.VISIBLE
            when (users.size) {
                1 -> {
                    // Uses the first entry of each user's avatar url_list, so every user here
                    // needs at least one avatar URL.
                    findViewById<AvatarView>(R.id.relation_avatar1).loadAvatar(
                        users[0].avatar.url_list[0].url,
                        "follow",
                        "follow_recmd",
                        R.drawable.nl
                    )
                    findViewById<AvatarView>(R.id.relation_avatar1).visibility = View.VISIBLE
                    // The second avatar is hidden here, so a reused row does not keep a second
                    // user from an earlier bind.
                    findViewById<AvatarView>(R.id.relation_avatar2).visibility = View.GONE
                    val name = users[0].name
                    findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation).text = name
                    findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix).text =
                        relationText
                    findViewById<SSTextView>(R.id.list_item_description).text = description
                }

                2 -> {
                    findViewById<AvatarView>(R.id.relation_avatar1).loadAvatar(
                        users[0].avatar.url_list[0].url,
                        "follow",
                        "follow_recmd",
                        R.drawable.nl
                    )
                    findViewById<AvatarView>(R.id.relation_avatar1).visibility = View.VISIBLE

                    findViewById<AvatarView>(R.id.relation_avatar2).loadAvatar(
                        users[1].avatar.url_list[0].url,
                        "follow",
                        "follow_recmd",
                        R.drawable.nl
                    )
                    findViewById<AvatarView>(R.id.relation_avatar2).visibility = View.VISIBLE
                    findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix).visibility =
                        View.VISIBLE
                    // Names are joined with a comma and no space. For example, "Ann" and "Bo" give
                    // "Ann,Bo".
                    val name = users[0].name + "," + users[1].name
                    findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation).text = name
                    findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix).text =
                        relationText
                    findViewById<SSTextView>(R.id.list_item_description).text = description
                }

                else -> {
                }
            }
        } else {
            // Without users, only the avatars, the group and the suffix are hidden. Their text and
            // the description keep whatever they held before.
            findViewById<AvatarView>(R.id.relation_avatar1).visibility = View.GONE
            findViewById<AvatarView>(R.id.relation_avatar2).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.relation_group).visibility = View.GONE
            findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix).visibility =
                View.GONE
        }
    }
}
