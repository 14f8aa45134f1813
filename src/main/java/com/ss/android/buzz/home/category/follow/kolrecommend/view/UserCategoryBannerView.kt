/*
 * Shows one user category as a rounded banner image that opens the category's route URL when
 * tapped. bindUserCategory loads the banner when its URL can be parsed, and otherwise only applies
 * the placeholder and corner rounding. It then sets the click handler and sends a banner-show
 * event. The click and show events both carry the category id as a string and the route URL.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategory
import com.ss.android.framework.statistic.asyncevent.sendByAsync
import world.social.group.video.share.R

class UserCategoryBannerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.follow_user_category_banner_item, this)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bindUserCategory(userCategory: UserCategory) {
        // The result is null when bannerUrl, its url or the parseUri result is null, and a null
        // result selects the placeholder-only branch below.
        val bannerUri =
            userCategory.bannerUrl?.url
                ?.let { FrescoUriHelper.parseUri(it) }
        if (bannerUri != null) {
            // The image request is built from the bannerUrl object as a thumbnail request. The
            // placeholder and rounding match the else branch, so the banner looks the same before
            // and without a loaded image.
            findViewById<FrescoImageView>(R.id.user_category_banner).display(
                uri = bannerUri,
                builderConfig = {
                    setPlaceholderImage(R.drawable.amr)
                    roundingParams = RoundingParams.fromCornersRadius(cornerRadius)
                },
                requestBuilderConfig = {
                    setImageRequest(userCategory.bannerUrl?.createThumbImageRequest())
                }
            )
        } else {
            // Without a URL no image is loaded, but the hierarchy is still styled, so the empty
            // banner keeps the placeholder and rounded corners.
            findViewById<FrescoImageView>(R.id.user_category_banner).hierarchy.apply {
                setPlaceholderImage(R.drawable.amr)
                roundingParams = RoundingParams.fromCornersRadius(cornerRadius)
            }
        }
        // The listener is set again on every bind, so a rebound view always opens the route of its
        // latest category.
        findViewById<FrescoImageView>(R.id.user_category_banner).setOnClickListener {
            openUrlInContext(userCategory.routeUrl, context)
            FollowEvents.FollowListBannerClick(userCategory.categoryId.toString(),
                userCategory.routeUrl).sendByAsync()
        }
        // The show event is sent on every call, so binding the same view again reports another
        // show.
        FollowEvents.FollowListBannerShow(userCategory.categoryId.toString(),
            userCategory.routeUrl).sendByAsync()
    }

    companion object {
        /**
         * Converted from 8 dp to pixels once for the class and shared by both branches of
         * bindUserCategory.
         */
        val cornerRadius = 8.dpToPx()
    }
}
