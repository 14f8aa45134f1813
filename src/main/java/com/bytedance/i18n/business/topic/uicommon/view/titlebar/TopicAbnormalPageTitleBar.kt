/*
 * Title bar for a topic page that inflates its own layout and shows back, share and search
 * buttons, switching them between light and dark icon sets. The init block prepares the drawables
 * and inflates the layout before any other method looks up child views. onAttachedToWindow then
 * wires debounced click handlers to the three buttons. Back finishes the hosting activity; share
 * runs a network check before handing the topic to the share listener; search notifies both
 * listeners. applyAbnormalStyle and showAbnormalStyle switch to a flat look with only the back
 * button and dark icons.
 */
package com.bytedance.i18n.business.topic.uicommon.view.titlebar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.common.secopen.viewcache.ActivityContextWrapper
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class TopicAbnormalPageTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Icon pairs chosen by updateButtonIcons: the white or light member when shouldLight is true,
     * the black or dark member otherwise.
     */
    private var backIconWhite: Drawable?
    private var backIconBlack: Drawable?
    private var shareIconLight: Drawable?
    private var shareIconDark: Drawable?
    private var searchIconLight: Drawable?
    private var searchIconDark: Drawable?
    var clickSearchListener: TopicSearchListener? = null
    /**
     * Topic handed to the share listener; shareTopic returns without sharing while it is null.
     */
    var topic: BuzzTopic? = null
    var eventParamHelper: EventParamHelper? = null
    private var shareListener: TopicShareListener? = null
    var showSearchIcon: Boolean = false

    init {
        // The same drawable is loaded twice and mutated each time, so tinting one copy white does
        // not also tint the other. Drawables from one resource share state until mutated.
        backIconWhite = ContextCompat.getDrawable(context, R.drawable.a_s)?.mutate()
        backIconWhite?.setTint(Color.WHITE)
        backIconBlack = ContextCompat.getDrawable(context, R.drawable.a_s)?.mutate()
        backIconBlack?.setTint(Color.BLACK)
        shareIconDark = ContextCompat.getDrawable(context, R.drawable.axx)
        shareIconLight = ContextCompat.getDrawable(context, R.drawable.axy)
        searchIconDark = ContextCompat.getDrawable(context, R.drawable.axn)
        searchIconLight = ContextCompat.getDrawable(context, R.drawable.axo)
        // Inflation comes last in init. Every findViewById in the other methods depends on it
        // having run, and the icons are already loaded by then.
        inflate(context, R.layout.topicuicommon_helo_topic_detail_title_view_v2, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The listeners are set again on every attach, replacing the earlier ones. Each is
        // debounced with DEFAULT_INTERVAL, and a null view is ignored.
        findViewById<SimpleImageView>(R.id.toolbar_backBtn).setOnClickListener(object: DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                view ?: return
                // For any context that is neither an Activity nor an ActivityContextWrapper, the
                // back button does nothing.
                when (context) {
                    is Activity -> {
                        (context as Activity).finish()
                    }
                    is ActivityContextWrapper -> {
                        (context as ActivityContextWrapper).finishActivity()
                    }
                }
            }
        })

        findViewById<SimpleImageView>(R.id.toolbar_shareBtn).setOnClickListener(object: DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                view ?: return
                shareTopic()
            }
        })

        findViewById<SimpleImageView>(R.id.toolbar_searchIcon).setOnClickListener(object: DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                view ?: return
                // A search tap is reported to both listeners, and either may be null.
                clickSearchListener?.onSearchClick()
                shareListener?.onSearchIconClick()
            }
        })
    }

    fun applyAbnormalStyle() {
        findViewById<SimpleImageView>(R.id.topic_detail_title_background_shadow).visibility = View.GONE
        findViewById<View>(R.id.topic_detail_bottom_title_shadow).visibility = View.VISIBLE
        findViewById<SimpleImageView>(R.id.toolbar_shareBtn).visibility = View.GONE
        findViewById<SimpleImageView>(R.id.toolbar_searchIcon).visibility = View.GONE
        findViewById<TextView>(R.id.toolbar_topicName).alpha = 1.0f
        updateButtonIcons(false)
    }

    /**
     * Has the same effect as applyAbnormalStyle.
     */
    fun showAbnormalStyle() {
        findViewById<SimpleImageView>(R.id.topic_detail_title_background_shadow).visibility = View.GONE
        findViewById<View>(R.id.topic_detail_bottom_title_shadow).visibility = View.VISIBLE
        findViewById<SimpleImageView>(R.id.toolbar_shareBtn).visibility = View.GONE
        findViewById<SimpleImageView>(R.id.toolbar_searchIcon).visibility = View.GONE
        findViewById<TextView>(R.id.toolbar_topicName).alpha = 1.0f
        updateButtonIcons(false)
    }

    private fun shareTopic() {
        // The network check comes first, so an offline user sees the toast even when no listener
        // or topic is set.
        if (!CoreUtils.network.isAvailable()) {
            ToastUtils.showResource(R.string.bc8, Toast.LENGTH_SHORT)
            return
        }
        val shareListener = shareListener ?: return
        val buzzTopic = topic ?: return
        shareListener.onShareTopic(buzzTopic, EventDefine.SharePosition.NORMAL_TOPIC_DETAIL_PAGE)
    }

    /**
     * Passing false picks the black back icon and the dark share and search icons, which is what
     * both style methods use.
     */
    private fun updateButtonIcons(shouldLight: Boolean) {
        findViewById<SimpleImageView>(R.id.toolbar_backBtn).setImageDrawable(if (shouldLight) backIconWhite else backIconBlack)
        findViewById<SimpleImageView>(R.id.toolbar_shareBtn).setImageDrawable(if (shouldLight) shareIconLight else shareIconDark)
        findViewById<SimpleImageView>(R.id.toolbar_searchIcon).setImageDrawable(if (shouldLight) searchIconLight else searchIconDark)
    }
}
