/*
 * A ConstraintLayout entrance button inflated from one layout, whose label, background, text
 * colour, typeface and icon are restyled by applyPkStyle from a level number and the feed setting
 * for the new PK module style. Callers attach a PkResultAction through bindResultAction, which
 * installs a debounced listener that forwards clicks to onResultClick. Children are reached either
 * through the fields filled by bindViews or through getCachedView, which memoises findViewById by
 * id. On attach, the companion's attachView notifies FeedPreloadHelper unless TempSettings is
 * enabled and then runs the framework's own attach logic.
 */
package com.ss.android.buzz.section.trends.pk

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.business.trends.feed.card.action.PkActions.PkResultAction
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

public class PKUgcEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    /**
     * Filled once by bindViews; applyPkStyle uses tvShareText only for the label and reaches both
     * children again through getCachedView.
     */
    private var icPost: SimpleImageView? = null
    private var tvShareText: SSTextView? = null
    /**
     * Created on the first getCachedView call; an id whose lookup found nothing is stored with a
     * null value.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        // Inflation has to come first, because bindViews and getCachedView search among the
        // children it adds to this view.
        View.inflate(context, R.layout.feed_trends_pk_ugc_entrance_view_layout, this)
        bindViews()
        // The view is registered with ViewReuseHelper only after its children exist.
        ViewReuseHelper.onViewCreated(this, context)
    }

    override fun onRecycle() = super.onRecycle()

    override fun getView() = super.getView()

    private fun bindViews() {
        icPost = findViewById(R.id.ic_post)
        tvShareText = findViewById(R.id.tv_share_text)
    }

    /**
     * Each call replaces the earlier listener, so only the most recently bound action receives
     * clicks.
     */
    fun bindResultAction(pkResultAction: PkResultAction) {
        setOnClickListener(
            ResultClickListener(
                pkResultAction = pkResultAction
            )
        )
    }

    /**
     * The label comes from settings on every call, but only levels 1 and 2 restyle; any other
     * value leaves the background, colour, typeface and icon from an earlier call, which matters
     * when the view is reused.
     */
    fun applyPkStyle(userPKLevel: Int) {
        tvShareText?.text =
            SettingsManager.obtainSettings(IFeedSettings::class).getPKCardShareButtonText()

        when (userPKLevel) {
            1 -> {
                // The new style rebuilds the current typeface as NORMAL, which drops bold left by
                // an earlier old-style call; the old style sets BOLD again.
                if (SettingsManager.obtainSettings(IFeedSettings::class).enablePKModuleNewStyle()) {
                    background = ViewUtils.getDrawableCompat(AppContextHolder.getInstance().getContext().resources, R.drawable.ayz)
                    (getCachedView(R.id.tv_share_text) as SSTextView).setTextColor(Color.parseColor("#FF6D83"))
                    (getCachedView(R.id.tv_share_text) as SSTextView)
                        .setTypeface(Typeface.create((getCachedView(R.id.tv_share_text) as SSTextView).typeface, Typeface.NORMAL))
                    (getCachedView(R.id.ic_post) as SimpleImageView).setImageResource(R.drawable.ayu)
                } else {
                    // Unlike the new-style branches, the old level-1 colour comes from a colour
                    // resource rather than a parsed hex string.
                    background = ViewUtils.getDrawableCompat(AppContextHolder.getInstance().getContext().resources, R.drawable.ayy)
                    (getCachedView(R.id.tv_share_text) as SSTextView).setTextColor(
                        CoreColorUtils.ContextUtils.getColor(R.color.q)
                    )
                    (getCachedView(R.id.tv_share_text) as SSTextView)
                        .setTypeface((getCachedView(R.id.tv_share_text) as SSTextView).typeface, Typeface.BOLD)
                    (getCachedView(R.id.ic_post) as SimpleImageView).setImageResource(R.drawable.ayt)
                }
            }
            // Level 2 follows the same pattern as level 1, with its own drawables and colours.
            2 -> {
                if (SettingsManager.obtainSettings(IFeedSettings::class).enablePKModuleNewStyle()) {
                    background = ViewUtils.getDrawableCompat(AppContextHolder.getInstance().getContext().resources, R.drawable.ayx)
                    (getCachedView(R.id.tv_share_text) as SSTextView).setTextColor(Color.parseColor("#45A8F6"))
                    (getCachedView(R.id.tv_share_text) as SSTextView)
                        .setTypeface(Typeface.create((getCachedView(R.id.tv_share_text) as SSTextView).typeface, Typeface.NORMAL))
                    (getCachedView(R.id.ic_post) as SimpleImageView).setImageResource(R.drawable.ayr)
                } else {
                    background = ViewUtils.getDrawableCompat(AppContextHolder.getInstance().getContext().resources, R.drawable.ayw)
                    (getCachedView(R.id.tv_share_text) as SSTextView).setTextColor(Color.parseColor("#539FF8"))
                    (getCachedView(R.id.tv_share_text) as SSTextView)
                        .setTypeface((getCachedView(R.id.tv_share_text) as SSTextView).typeface, Typeface.BOLD)
                    (getCachedView(R.id.ic_post) as SimpleImageView).setImageResource(R.drawable.ayq)
                }
            }
        }
    }

    /**
     * The map is checked first, and findViewById runs only on a miss. Because a null entry counts
     * as a miss, an id that is not present is searched again on every call.
     */
    fun getCachedView(cacheViewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![cacheViewId]
        if (view == null) {
            view = findViewById(cacheViewId)
            viewCache!![cacheViewId] = view
        }
        return view
    }

    /**
     * Extends DebouncedClickListener with the default interval, so rapid taps within that interval
     * reach onResultClick once; a null view is ignored.
     */
    class ResultClickListener(
        private val pkResultAction: PkResultAction
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_CLICK_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            pkResultAction.onResultClick()
        }
    }

    /**
     * Kotlin allows the super call only inside the class, so this private method lets the
     * companion's attachView reach the framework attach logic.
     */
    private fun attachToWindowInternal() {
        super.onAttachedToWindow()
    }

    /**
     * This override does not call super directly; the parent's attach logic runs only through
     * attachView.
     */
    override fun onAttachedToWindow() {
        attachView(this)
    }

    companion object {
        @JvmStatic
        fun attachView(view: PKUgcEntranceView) {
            // The preload notification is skipped while TempSettings is enabled, but
            // attachToWindowInternal still runs afterwards in both cases.
            if (!TempSettings.getInstance().isEnabled()) FeedPreloadHelper.onViewAttached(view)

            // ui callback
            view.attachToWindowInternal()
        }
    }
}
