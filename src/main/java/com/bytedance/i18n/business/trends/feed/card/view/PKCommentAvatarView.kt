/*
 * Fills a comment avatar card from a BuzzItem. The inflated layout supplies an avatar image and a
 * flag label. bindArticle loads the user's avatar URL into a rounded image that has a default
 * placeholder, then picks the flag drawable from flagType. Child views are fetched through a
 * lazily built id cache, so repeated binds skip findViewById.
 */
package com.bytedance.i18n.business.trends.feed.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.BuzzItem
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

class PKCommentAvatarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : FrameLayout(context, attributeSet, i) {

    private var viewCache: HashMap<Int, View?>? = null

    init {
        View.inflate(context, R.layout.xi, this)
    }

    fun bindArticle(articleModel: BuzzItem) {
        val avatarView = (findCachedViewById(R.id.comment_avatar) as SSImageView)
            .setPlaceholderRes(R.drawable.ic_user_avatar_default)
        val context = rootView.context
        // The 12dp corner radius is converted to pixels for the density of the root view's
        // context.
        val roundedView = avatarView.setCornerRadius(DimensUtils.dpToPx(12, context))
        val userInfo = articleModel.userInfo
        ImageLoaderHelper.loadImage(roundedView, userInfo?.avatarUrl)
        val flagType = articleModel.flagType
        // Only a flagType of 2 selects a0c; null, 1 and every other value load a0d.
        if (flagType == null || flagType != 1) {
            if (flagType == null || flagType != 2) {
                (findCachedViewById(R.id.flag_label) as SSImageView).loadResource(R.drawable.a0d)
            } else {
                (findCachedViewById(R.id.flag_label) as SSImageView).loadResource(R.drawable.a0c)
            }
        } else {
            (findCachedViewById(R.id.flag_label) as SSImageView).loadResource(R.drawable.a0d)
        }
    }

    // Looks up a child view once and caches it by id.
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A lookup that finds nothing is stored as null, so that id is searched again on every
        // later call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
