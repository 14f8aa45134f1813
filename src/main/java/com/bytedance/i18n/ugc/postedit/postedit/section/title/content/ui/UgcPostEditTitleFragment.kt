/*
 * Hosts the post-edit title editor and keeps it in step with the view model's title LiveData. Each
 * new state rebinds the text, updates the remaining-characters label and refreshes the title
 * counter. The hint comes from pass-through data, or else from a string chosen by ugc type. On a
 * repost, the first resume moves the cursor to the start and opens the keyboard. Views are found
 * through a per-view cache that is cleared in onDestroyView.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.title.content.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.bytedance.i18n.ugc.postedit.postedit.bean.TitleState
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.utils.DimensUtils

import world.social.group.video.share.R

class UgcPostEditTitleFragment : BasePostEditTitleFragment() {

    /**
     * Maps view id to the found view; it is created on first lookup, and ids that resolve to null
     * are looked up again next time.
     */
    private var viewCache52: HashMap<Int, View>? = null

    private var titleEnabled: Boolean = true

    override fun updateTitleContent() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if publishImageTitleET is not an EditTextForUGC.
        findViewCached(R.id.publishImageTitleET)?.let {
            (it as EditTextForUGC).setUseNewRepostStyle(UgcDependencies.getInstance().getSettings().isNewRepostStyleEnabled())
            attachTextChangeListener(it)
        }

        // A hint passed through from the caller wins over the type-based default.
        var hintText = PassThroughHelper.get(this, TraceKeys.titleHintKey())
        if (hintText == null) {
            val type = PassThroughHelper.get(this, TraceKeys.traceParamsKey())?.ugcType
            hintText = getHintText(context, type)
        }
        (findViewCached(R.id.publishImageTitleET) as EditTextForUGC).setHint(hintText)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, while the
        // fragment itself may still live.
        getViewModel().getTitleLiveData().observe(viewLifecycleOwner, Observer { state ->
            (findViewCached(R.id.publishImageTitleET) as EditTextForUGC?)?.bindTitleItem(state)

            updateWordCount(
                state,
                (findViewCached(R.id.publishTitleHint) as TextView?)
            )

            updateTitleCounter(
                state,
                (findViewCached(R.id.publishImageTitleET) as EditTextForUGC?)
            )

        })

        // keep touches in the title field while its text can still scroll, so the parent does not intercept them
        (findViewCached(R.id.publishImageTitleET) as EditTextForUGC?)
            ?.setOnTouchListener { v, event ->
                val editView = v as? EditText ?: return@setOnTouchListener false
                // While the text can scroll, the parent is told not to steal the gesture, and
                // release comes on ACTION_UP; returning false still lets the EditText handle the
                // event.
                if (isTextScrollable(editView)) {
                    editView.parent.requestDisallowInterceptTouchEvent(true)
                    if (event != null && event.action == MotionEvent.ACTION_UP) {
                        editView.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                false
            }

    }

    override fun onResume() {
        super.onResume()
        // focusPending is cleared only in the repost branch, so for other types this check runs on
        // every resume.
        if (focusPending) {
            val bundle = PassThroughHelper.get(this, TraceKeys.traceParamsKey())

            if (bundle != null && bundle.ugcType?.isRepost() == true) {
                focusPending = false
                (findViewCached(R.id.publishImageTitleET) as EditTextForUGC?)?.let {
                    it.setSelection(0)
                }
                // The view is looked up again when the delayed task runs, so nothing happens if
                // the view has gone after 200 ms.
                postTaskDelayed( {
                    (findViewCached(R.id.publishImageTitleET) as EditTextForUGC?)?.let {
                        DimensUtils.showKeyboard(it)
                    }
                }, 200L)
            }
        }
    }

    private var focusPending = true

    private fun isTextScrollable(editText: EditText): Boolean {
        val scrollY = editText.scrollY
        val layout = editText.layout ?: return false

        // h is how far the laid-out text overflows the visible area. For a layout 500 tall, a view
        // 300 tall and paddings 20+20, h is 240, so scrollY 0 gives true and scrollY 239 gives
        // false. Short text makes h negative, which gives false.
        val h =
            layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)

        // No Scroll
        if (h == 0) return false

        // Top
        return if (scrollY > 0) true
        else {
            // Bottom
            scrollY < h - 1
        }
    }

    /**
     * Returns null when context or type is missing, and throws RuntimeException for LIVE and
     * NOT_SPECIFIED.
     */
    private fun getHintText(context: Context?, type: UgcType?): String? {
        if (context == null || type == null) {
            return null
        }
        return when (type) {
            UgcType.ARTICLE_EDIT,
            UgcType.NEARBY_POST_POETRY,
            UgcType.IMAGE_GALLERY,
            UgcType.VIDEO_GALLERY,
            UgcType.WORD_WITH_PIC ->
                context.getString(R.string.b75)
            UgcType.VOTE ->
                context.getString(R.string.my)
            UgcType.REPOST,
            UgcType.REPOST_WITH_COMMENT,
            UgcType.REPOST_WITH_TEXT,
            UgcType.REPOST_WITHOUT_TEXT -> {
                context.getString(R.string.asa)
            }
            UgcType.LIVE, UgcType.NOT_SPECIFIED ->  throw RuntimeException()
            UgcType.VE_VIDEO_SHOOT,
            UgcType.VE_TEMPLATE_VIDEO,
            UgcType.VE_PICTURE_SHOOT -> {
                context.getString(R.string.b75)
            }
        }
    }

    private fun updateWordCount(state: TitleState, titleED: TextView?) {
        if (titleED == null) return
        val context = titleED.context
        // With a max of 150: length 30 leaves 120 and hides the label; length 60 shows 90; length
        // 160 shows -10 in the km colour.
        val left = (UgcDependencies.getInstance().getSettings().getTitleMaxLength() - state.getTitleLength())
        if (left > 100) {
            titleED.visibility = View.GONE
            return
        }
        titleED.visibility = View.VISIBLE
        titleED.text = left.toString()
        if (left < 0) {
            titleED.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.km
                )
            )
        } else {
            titleED.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gf
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.a1k, container, false)
    }

    override fun clearViewCache() {
        viewCache52?.clear()
    }

    override fun findViewCached(resId: Int): View? {
        var item = viewCache52
        if (item == null) {
            item = HashMap()
            viewCache52 = item
        }
        var value = item[resId]
        if (value == null) {
            // Returns null before onCreateView or after the view is gone, and caches nothing in
            // that case.
            val view = getView() ?: return null
            value = view.findViewById(resId)
            item[resId] = value
        }

        return value
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views here keeps references to a destroyed view out of the next view's
        // lookups.
        clearViewCache()
    }
}
