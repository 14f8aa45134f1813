/*
 * Full-page placeholder that shows either a loading block or an error/empty block from the
 * inflated merge layout, never both at once. It is configured once from XML attributes in the
 * constructor through applyAttributes, or rebound at runtime through bindState with an IPageState
 * model and an optional PageStateListener. Both paths toggle the blocks with
 * showLoading/showError, fill the image, title and retry text, and position the visible block with
 * applyTopMargin. The retry text is the only clickable element, wired by bindState or setListener.
 */
package com.ss.android.uilib.pagestate

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx as dpToPxNumber
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class PageStateLayout : LinearLayout {

    /**
     * Set only from XML in applyAttributes; bindState works from its model and leaves this field
     * untouched.
     */
    private lateinit var pageState: IPageState.PageState
    /**
     * Stays 0, so a missing top-margin attribute means the content is centered.
     */
    var DEFAULT_TOP_MARGIN = 0
        private set
    /**
     * Sentinel meaning the page-state attribute was not given; applyAttributes then leaves the
     * layout as inflated.
     */
    val DEFAULT_PAGE_STATE: Int = -1
    val DEFAULT_TEXT_COLOR: Int = R.color.ar

    /**
     * Kept so applyAttributes, called from the constructor, can read the XML attributes.
     */
    val attrs: AttributeSet?

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.attrs = attrs
        // Inflation must come first because applyAttributes and every show or bind method find
        // their child views with findViewById.
        LinearLayout.inflate(context, R.layout.common_pagestate_page_state_merge_layout, this)
        applyAttributes()
    }

    private fun showLoading() {
        val loadingLayout = findViewById<LinearLayout>(R.id.page_loading_content)
        loadingLayout.visibility = View.VISIBLE
        val errorLayout = findViewById<LinearLayout>(R.id.page_error_content)
        errorLayout.visibility = View.GONE
    }

    private fun showError() {
        val loadingLayout = findViewById<LinearLayout>(R.id.page_loading_content)
        loadingLayout.visibility = View.GONE
        val errorLayout = findViewById<LinearLayout>(R.id.page_error_content)
        errorLayout.visibility = View.VISIBLE
    }

    private fun applyAttributes() {
        // The indices passed to the getters below are positions in this array, so reordering it
        // changes which attribute each value comes from.
        var a = context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.a2g,
                R.attr.aa2,
                R.attr.aa6,
                R.attr.aa9,
                R.attr.aa_,
                R.attr.agq
            ), 0, 0
        )
        val title = a.getString(3)
        val drawable = a.getDrawable(2)
        val retryText = a.getString(1)
        // Falls back to the DEFAULT_TEXT_COLOR resource when the attribute is absent.
        val titleColor = a.getColor(4, ContextCompat.getColor(context, DEFAULT_TEXT_COLOR))
        val topMargin = a.getInt(5, DEFAULT_TOP_MARGIN)
        val pageState = a.getInt(0, DEFAULT_PAGE_STATE)

        a.recycle()
        if (pageState == DEFAULT_PAGE_STATE) {
            return
        }

        // Values 0 to 3 map to no-data, loading, error and custom; only loading takes the first
        // branch below, every other state shows the error block filled with the XML content.
        when (pageState) {
            0 -> this.pageState = IPageState.PageState.PageState_NODATA
            1 -> this.pageState = IPageState.PageState.PageState_LOADING
            2 -> this.pageState = IPageState.PageState.PageState_ERROR
            3 -> this.pageState = IPageState.PageState.PageState_CUSTOM
        }

        if (this.pageState == IPageState.PageState.PageState_LOADING) {
            showLoading()
            val loadingLayout = findViewById<LinearLayout>(R.id.page_loading_content)
            applyTopMargin(loadingLayout, topMargin)
        } else {
            applyContent(drawable, title, titleColor, retryText)
            showError()
            val errorLayout = findViewById<LinearLayout>(R.id.page_error_content)
            applyTopMargin(errorLayout, topMargin)
        }
    }

    /**
     * Replaces whatever click handler the retry text has; a later bindState in the error or custom
     * state replaces this one in turn.
     */
    fun setListener(block: () -> Unit) {
        val errorText = findViewById<SSTextView>(R.id.retry_text)
        errorText.setOnClickListener {
            block.invoke()
        }
    }

    // A positive top margin (in dp) pins the content to the top; otherwise it is centered.
    private fun applyTopMargin(layout: LinearLayout, topMargin: Int?) {
        // Example: topMargin 16 is converted from dp to pixels and truncated to Int, and the block
        // sticks to the top; 0, a negative value or null only switches gravity to center and
        // leaves the previous margin as it was.
        if (topMargin != null && topMargin > 0) {
            val lp1 = layout.layoutParams
            if (lp1 is LayoutParams) lp1.apply {
                this.topMargin = topMargin.dpToPxNumber().toInt()
                gravity = Gravity.TOP
            }
        } else {
            val lp2 = layout.layoutParams
            if (lp2 is LayoutParams) lp2.apply {
                gravity = Gravity.CENTER
            }
        }
    }

    fun bindState(model: IPageState, listener: PageStateListener?) {
        // Loading shows only the loading block and leaves image, title and retry text as
        // previously bound.
        if (model.state() == IPageState.PageState.PageState_LOADING) {
            showLoading()
            val loadingLayout = findViewById<LinearLayout>(R.id.page_loading_content)
            applyTopMargin(loadingLayout, model.topMargin())
            listener?.onLoading()
        } else {
            // Each nullable resource hides its view when null and shows and fills it otherwise, so
            // a model drops parts of the block by returning null.
            val imageRes = model.imageRes()
            if (imageRes != null) {
                val uriView = findViewById<SimpleImageView>(R.id.state_img)
                uriView.visibility = View.VISIBLE
                findViewById<SimpleImageView>(R.id.state_img).setImageResource(imageRes)
            } else {
                findViewById<SimpleImageView>(R.id.state_img).visibility = View.GONE
            }

            val titleTextRes = model.titleRes()
            if (titleTextRes != null) {
                val textView = findViewById<SSTextView>(R.id.state_title)
                textView.visibility = View.VISIBLE
                textView.text = resources.getString(titleTextRes)
            } else {
                findViewById<SSTextView>(R.id.state_title).visibility = View.GONE
            }

            // With no color resource the title keeps the color it already had, from XML or an
            // earlier bind.
            val titleColorRes = model.titleColorRes()
            if (titleColorRes != null) {
                findViewById<SSTextView>(R.id.state_title)
                    .setTextColor(ContextCompat.getColor(context, titleColorRes))
            }

            val retryTextRes = model.retryTextRes()
            if (retryTextRes != null) {
                val textView = findViewById<SSTextView>(R.id.retry_text)
                textView.visibility = View.VISIBLE
                textView.text = resources.getString(retryTextRes)
            } else {
                findViewById<SSTextView>(R.id.retry_text).visibility = View.GONE
            }

            val retryColorRes = model.retryColorRes()
            if (retryColorRes != null) {
                findViewById<SSTextView>(R.id.retry_text)
                    .setTextColor(ContextCompat.getColor(context, retryColorRes))
            }
            showError()
            val errorLayout = findViewById<LinearLayout>(R.id.page_error_content)
            applyTopMargin(errorLayout, model.topMargin())
        }

        // Click handlers are chosen after the content: error routes to onRetry, custom to
        // onCustomClick, and other states set no handler; with a null listener the click does
        // nothing.
        if (model.state() == IPageState.PageState.PageState_ERROR) {
            findViewById<SSTextView>(R.id.retry_text).setOnClickListener {
                listener?.onRetry()
            }
        } else if (model.state() == IPageState.PageState.PageState_CUSTOM) {
            findViewById<SSTextView>(R.id.retry_text).setOnClickListener {
                listener?.onCustomClick()
            }
        }
    }

    /**
     * XML counterpart of the content step in bindState, taking resolved values instead of resource
     * ids; a null value hides its view.
     */
    private fun applyContent(
        drawable: Drawable?,
        title: String?,
        titleColor: Int?,
        retryText: String?
    ) {
        if (drawable != null) {
            val uriView = findViewById<SimpleImageView>(R.id.state_img)
            uriView.visibility = View.VISIBLE
            findViewById<SimpleImageView>(R.id.state_img).setImageDrawable(drawable)
        } else {
            findViewById<SimpleImageView>(R.id.state_img).visibility = View.GONE
        }

        if (title != null) {
            val textView = findViewById<SSTextView>(R.id.state_title)
            textView.visibility = View.VISIBLE
            findViewById<SSTextView>(R.id.state_title).text = title
            // From applyAttributes this is never null, because getColor falls back to a default
            // color.
            if (titleColor != null) {
                findViewById<SSTextView>(R.id.state_title)
                    .setTextColor(titleColor)
            }
        } else {
            findViewById<SSTextView>(R.id.state_title).visibility = View.GONE
        }

        if (retryText != null) {
            val textView = findViewById<SSTextView>(R.id.retry_text)
            textView.visibility = View.VISIBLE
            findViewById<SSTextView>(R.id.retry_text).text = retryText
        } else {
            findViewById<SSTextView>(R.id.retry_text).visibility = View.GONE
        }
    }

}
