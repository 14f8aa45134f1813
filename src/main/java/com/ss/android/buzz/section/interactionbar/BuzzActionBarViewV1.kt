/*
 * Shows a horizontal bar of comment, like, favorite and share items inflated from R.layout.d1 and
 * drives them from a presenter. bindData first writes counts and selected states through
 * updateAction, then attaches click listeners that forward the matching ActionType to
 * presenter.doClick. Child views are found once and kept in a per-instance id map by
 * findViewCached. presenter and locale are lateinit, so both must be assigned before bindData or
 * any click, or an exception is thrown.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ss.android.buzz.ActionControl
import com.ss.android.uilib.base.DetailActionItemView
import com.ss.android.utils.app.CountFormatter
import java.util.HashMap
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

open class BuzzActionBarViewV1(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attributeSet, defStyleAttr), IBuzzActionBarContract.ActionBarView, LayoutContainer {

    override lateinit var presenter: IBuzzActionBarContract.ActionBarPresenter
    private lateinit var mLocale: Locale
    /**
     * Backed by lateinit mLocale; reading it before assignment throws
     * UninitializedPropertyAccessException, and updateAction reads it whenever a count is above
     * zero.
     */
    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }

    init {
        setupLayout(context);
    }

    override val containerView: View
        get() = this

    override val vVisibility: Int
        get() = visibility

    override val ctx: Context
        get() = context

    override fun setVEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    override fun setVVisibility(visibility: Int) {
        this.visibility = visibility
    }

    private fun setupLayout(context: Context) {
        this.orientation = HORIZONTAL
        inflate(context, R.layout.d1, this)
    }

    private fun bindClickListeners() {
        (findViewCached(R.id.comment) as DetailActionItemView).setOnClickListener {
            presenter.doClick(IBuzzActionBarContract.ActionType.COMMENT_VIEW)
        }
        (findViewCached(R.id.dig) as DetailActionItemView).setOnClickListener {
            presenter.doClick(IBuzzActionBarContract.ActionType.LIKE_VIEW)
        }
        (findViewCached(R.id.favorite) as DetailActionItemView).setOnClickListener {
            presenter.doClick(IBuzzActionBarContract.ActionType.FAV_VIEW)
        }
        (findViewCached(R.id.whats_app_share) as DetailActionItemView).setOnClickListener {
            presenter.doClick(IBuzzActionBarContract.ActionType.SHARE_VIEW)
        }
    }

    /**
     * Counts are written before listeners are attached; calling it again refreshes the text and
     * replaces each listener, since setOnClickListener keeps only one.
     */
    override fun bindData(data: BuzzActionBarData) {
        bindActions(data)
        bindClickListeners()
    }

    private fun bindActions(data: BuzzActionBarData) {
        // Only like and favorite take a selected state from the data, and every bind passes
        // animateCount as false.
        updateAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, data.likeCount, data.isLiked, data.actionControl, false)
        updateAction(IBuzzActionBarContract.ActionType.COMMENT_VIEW, data.commentCount, false, data.actionControl, false)
        updateAction(IBuzzActionBarContract.ActionType.SHARE_VIEW, data.shareCount, false, data.actionControl, false)
        updateAction(IBuzzActionBarContract.ActionType.FAV_VIEW, data.favoriteCount, data.isFavorited, data.actionControl, false)
    }

    private var animEnabled: Boolean = false

    override fun setAnimEnable(enable: Boolean) {
        animEnabled = enable
    }

    override var inImmersive: Boolean = false
    /**
     * Always reads false and ignores writes; theme below likewise always reads 0.
     */
    override var mIsFromAd: Boolean
        get() = false
        set(value) {}
    override var theme: Int
        get() = 0
        set(value) {}

    override fun onActionEvent(actionType: IBuzzActionBarContract.ActionType, isSelected: Boolean, number: Long) {
        // do nothing
    }

    /**
     * Each ActionType updates only its own item: COMMENT_VIEW and SHARE_VIEW set text, FAV_VIEW
     * only toggles selection, and LIKE_VIEW does both. Example: number 1500 is formatted by
     * CountFormatter with the current locale, while 0 or any negative value shows a fixed string
     * resource instead.
     */
    override fun updateAction(actionType: IBuzzActionBarContract.ActionType, number: Int, isSelected: Boolean, actionControl: ActionControl, animateCount: Boolean) {
        when (actionType) {
            IBuzzActionBarContract.ActionType.COMMENT_VIEW -> {
                val commentTxt = if (number > 0) CountFormatter.formatCount(context, number, locale) else ctx.getString(R.string.a05);
                (findViewCached(R.id.comment) as DetailActionItemView).setText(commentTxt)
            }
            IBuzzActionBarContract.ActionType.FAV_VIEW -> {
                (findViewCached(R.id.favorite) as DetailActionItemView).updateSelectedState(isSelected, animateCount)
            }
            IBuzzActionBarContract.ActionType.LIKE_VIEW -> {
                val digNum = if (number > 0) CountFormatter.formatCount(context, number, locale) else ctx.getString(R.string.dr);
                (findViewCached(R.id.dig) as DetailActionItemView).updateSelectedState(isSelected, animateCount)
                (findViewCached(R.id.dig) as DetailActionItemView).setText(digNum)
            }
            IBuzzActionBarContract.ActionType.SHARE_VIEW -> {
                val shareTxt = if (number > 0) CountFormatter.formatCount(context, number, locale) else ctx.getString(R.string.au2);
                (findViewCached(R.id.whats_app_share) as DetailActionItemView).setText(shareTxt)
            }
            else -> {
            }
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    // Looks up a child view by id, remembering the result for later calls.
    fun findViewCached(key: Int): View? {
        if(viewCache == null) {
            viewCache = HashMap()
        }
        var result = viewCache?.get(key)
        // A null entry, whether absent or stored from a failed lookup, triggers findViewById
        // again, so missing ids are retried on each call; found views are kept for the life of
        // this instance.
        if(result == null) {
            result = findViewById(key)
            viewCache?.set(key, result)
        }
        return result
    }
}
