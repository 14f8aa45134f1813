/*
 * A horizontal row that shows a PK model's creator avatar and name, and opens that creator's
 * profile when tapped. bindData fills the inflated views from PKDescModel and installs a
 * PkClickListener that carries the creator's id and avatar URL. On click, that listener builds a
 * child EventParamHelper tagged with source_position and hands it to ProfileService.
 * onAttachedToWindow goes through prepareAttach, which may preload before running the LinearLayout
 * attach.
 */
package com.bytedance.i18n.business.trends.feed.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.section.trends.pk.PKDescModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.synthetic.main.trends_topic_style_pk_desc_view.view.*
import world.social.group.video.share.R

class TopicStylePKDescView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    init {
        // The layout must be inflated before any bindData call, because user_name and user_avatar
        // are synthetic references into this inflated layout.
        inflate(context, R.layout.trends_topic_style_pk_desc_view, this)
        orientation = HORIZONTAL
        ViewReuseHelper.register(this, context)
    }

    override fun onRecycle() {
        super<HeloPreloadAndReusableView>.onRecycle()
    }

    override fun getView(): View {
        return super<HeloPreloadAndReusableView>.getView()
    }

    override fun bindActivity(activity: android.app.Activity) {
        super<HeloPreloadAndReusableView>.bindActivity(activity)
    }

    companion object {
        /**
         * Preloads only when the launch optimization setting is off, then runs the LinearLayout's
         * own attach through callSuperOnAttachedToWindow, which onAttachedToWindow needs to reach
         * super.
         */
        @JvmStatic
        fun prepareAttach(view: TopicStylePKDescView) {
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.preload(view)
            }
            view.callSuperOnAttachedToWindow()
        }
    }
    fun bindData(pkDescModel: PKDescModel, eventParamHelper: EventParamHelper) {
        // The creator is optional; when it is missing, every value read from it is null.
        val imgUrl = pkDescModel.creator?.avatarUrl
        val userId = pkDescModel.creator?.userId
        // A blank name becomes null, so the name view is cleared rather than showing whitespace.
        val name = pkDescModel.creator?.name?.takeUnless { it.isBlank() }
        user_name.text = name
        // A null or blank avatar URL shows the local R.drawable.nl drawable instead of loading a
        // URI.
        if (imgUrl.isNullOrBlank()) {
            user_avatar.setImageDrawable(context.resources.getDrawable(R.drawable.nl))
        } else {
            user_avatar.setImageUri(FrescoUriHelper.toUri(imgUrl))
        }
        // A listener is set only when the creator has a userId. A null userId clears any
        // listener set on an earlier bind.
        userId?.let {
            this.setOnClickListener(PkClickListener(clickInterval = DebouncedClickListener.DEFAULT_INTERVAL,pkView = this,userId = userId,avatarUrl = imgUrl,eventParamHelper=eventParamHelper))
        } ?: this.setOnClickListener(null)
    }

    fun callSuperOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        prepareAttach(this)
    }
    /**
     * Passes clickInterval to DebouncedClickListener and keeps the userId and avatarUrl captured
     * at bind time. A later bind therefore replaces the whole listener instead of changing this
     * one.
     */
    private class PkClickListener(val clickInterval:Long,val pkView:TopicStylePKDescView,val userId:Long,val avatarUrl:String?,val eventParamHelper: EventParamHelper):DebouncedClickListener(clickInterval) {
        override fun onDebouncedClick(v: View?) {
            // A click that arrives with a null view does nothing.
            v?.let {

                    // Each click builds a new EventParamHelper from the bound helper and this
                    // class's name. source_position is put into that new object, not into the
                    // helper passed to bindData.
                    ClassRegistry.getService(ProfileService::class.java, 234, 2).openProfile(
                        userId,
                        avatarUrl,
                        EventParamHelper(
                            eventParamHelper,
                            TopicStylePKDescView::class.java.name
                        ).apply {
                            put("source_position", "pk_module")
                        }
                    )
            }

        }
    }


}
