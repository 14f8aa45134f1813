/*
 * Feed guide view holding a download share button. Binding puts a 16dp icon left of the button
 * text. A click on the button asks mPresent to open the share window with button type 0 and then
 * slides the view out. Exposure is reported as a ShareWindowShowEvent of type "download".
 */
package com.ss.android.buzz.section.share

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ug.guide.view.BaseFeedGuideView
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class ShareGuideView : BaseFeedGuideView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun showViews() {

    }

    override fun reportExposure() {
        AsyncEventDispatcher.dispatch(context, ShareWindowShowEvent("download"))
    }

    override fun bindContent(articleModel: ArticleModel) {
        val dwButtonDrawable =
            VectorDrawableCompat.create(
                context.resources,
                R.drawable.a1x,
                null
            )
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // before it is attached.
        dwButtonDrawable?.setBounds(
            0,
            0,
            ViewUtils.dpToPx(
                context,
                16
            ).toInt(),
            ViewUtils.dpToPx(
                context,
                16
            ).toInt()
        )
        findViewById<TextView>(R.id.share_guide_btn).setCompoundDrawables(
            dwButtonDrawable,
            null,
            null,
            null
        )
        // Giving the whole view a click listener makes it consume taps, so taps outside the button
        // don't reach the views behind it.
        setOnClickListener(ShareGuideView.EmptyClickListener)
        findViewById<TextView>(R.id.share_guide_btn)?.setOnClickListener {
            mPresent?.showShareWindow(0)
            slideOut()
        }
    }

    object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // do nothing should block parent visit
        }
    }
}
