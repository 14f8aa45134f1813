/*
 * A reusable badge view that inflates a layout with one text view and sets or clears that text
 * through an id cache. The list row casts its inflated identification stub to this type. Its
 * attach path matches the row's: it notifies the feed preloader unless the feed show task is
 * delayed, then runs the normal attach.
 */
package com.bytedance.i18n.business.topic.uicommon.view.topiclistitemview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class UserIdentificationView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView {
    @JvmField
    var viewCache: HashMap<Int, View?>? = null

    init {
        // Wraps content in both directions by default.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.topicuicommon_identification_view_layout, this)
        ViewReuseHelper.register(this, context)
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
    }

    override fun getView(): View = super.getView()

    override fun resetForReuse() {
        super.resetForReuse()
        // Reuse clears the text to an empty string instead of hiding the view, so visibility is
        // left as it was; the cast throws if the layout has no such id.
        val textView = findCachedViewById(R.id.identification_textView) as SSTextView
        textView.text = ""
    }

    override fun onBindActivity(activity: Activity) {
        super.onBindActivity(activity)
    }

    fun setIdentificationText(identificationText: String) {
        // After the first call the text view comes from viewCache rather than a fresh
        // findViewById.
        val textView = findCachedViewById(R.id.identification_textView) as SSTextView
        textView.text = identificationText
    }

    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            // A null result is cached as null, so a missing id is searched again on every call.
            view = findViewById<View>(id)
            viewCache?.put(id, view)
        }
        return view
    }

    fun callSuperOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        // Super is reached only through callSuperOnAttachedToWindow inside attachToWindow.
        attachToWindow(this)
    }

    companion object {
        // Notifies the feed preloader unless the feed show task is delayed, then attaches as usual.
        @JvmStatic
        fun attachToWindow(view: UserIdentificationView) {
            if (!TempSettings.getInstance().isFeedShowTaskDelayEnabled()) {
                FeedPreloadHelper.onViewAttached(view)
            }
            view.callSuperOnAttachedToWindow()
        }
    }
}
