/*
 * Shows a PK module's participant count and, when the creator has both an id and a non-blank name,
 * a clickable creator label that opens their profile. The new-style setting is read once per
 * instance and chooses an "@name" label without tips or a " name" label with tips. Attaching goes
 * through preloadView, and detaching hides both creator views so that a reused view starts clean.
 */
package com.ss.android.buzz.section.trends.pk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class UserStylePKDescView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    init {
        // Inflation runs in the first init block, before newStyleEnabled is read and before the
        // reuse helper is called, because Kotlin runs initializers in declaration order.
        View.inflate(context, R.layout.feed_trends_user_style_pk_desc_view, this)
    }

    private val newStyleEnabled = SettingsManager.obtainSettings(IFeedSettings::class).enablePKModuleNewStyle()

    init {
        ViewReuseHelper.reuse(this, context)
    }

    override fun onDetached() {
        super.onDetached()
        findViewById<SSTextView>(R.id.tv_creator).setVisibility(View.GONE)
        findViewById<SSTextView>(R.id.creator_tips).setVisibility(View.GONE)
    }

    /**
     * super is not called here; preloadView runs the parent attach through performSuperAttach
     * after the optional preload.
     */
    override fun onAttachedToWindow() {
        preloadView(this)
    }

    fun bindPKDesc(pkDescModel: PKDescModel, eventParamHelper: EventParamHelper) {
        val joinCount = pkDescModel.joinCounts
        // joinCount.toInt() only selects the plural form; the number shown is formatted by
        // CountFormatter from the full Long.
        findViewById<SSTextView>(R.id.tv_joined_optimize).setText(
            this.getContext().getResources().getQuantityString(
                R.plurals.a1,
                joinCount.toInt(),
                CountFormatter.format(this.getContext(), joinCount)
            )
        )
        val userId = pkDescModel.creator?.userId
        // A blank name counts as missing, so a name made only of whitespace gets no creator label.
        val name = pkDescModel.creator?.name?.takeIf { it.isNotBlank() }
        // Both creator views are hidden when either the id or the name is missing, which also
        // clears what a previous bind left showing.
        if (userId == null || name == null) {
            findViewById<SSTextView>(R.id.tv_creator).setVisibility(View.GONE)
            findViewById<SSTextView>(R.id.creator_tips).setVisibility(View.GONE)
            return
        }
        findViewById<SSTextView>(R.id.creator_tips).setVisibility(if (newStyleEnabled) View.GONE else View.VISIBLE)
        findViewById<SSTextView>(R.id.tv_creator).setVisibility(View.VISIBLE)
        findViewById<SSTextView>(R.id.tv_creator).setText(
            if (newStyleEnabled) {
                "@$name"
            } else {
                " $name"
            }
        )
        findViewById<SSTextView>(R.id.tv_creator).setOnClickListener(
            ProfileClickListener(
                DebouncedClickListener.interval,
                DebouncedClickListener.interval,
                userId,
                pkDescModel,
                eventParamHelper
            )
        )
    }

    /**
     * Exposes ConstraintLayout's onAttachedToWindow to the static preloadView, which cannot call
     * super itself.
     */
    fun performSuperAttach() {
        super.onAttachedToWindow()
    }

    companion object {
        @JvmStatic
        fun preloadView(view: UserStylePKDescView) {
            // The parent attach below still runs when preloading is disabled.
            if (!TempSettings.launchOptConfig.isPreloadDisabled) {
                FeedPreloadHelper.preload(view)
            }
            view.performSuperAttach()
        }
    }
}
