/*
 * Implements the title editor for the poem post type, with two editing modes. The plain mode uses
 * the simple_text_* views. The mode over a word background uses the rich_text_* views: an EditText
 * the user types into, plus a TextView that is always one font step larger. Global layout
 * listeners read the line counts of both rich views and step the font size down or up. They also
 * switch between SimpleText, RichText and ForceSimpleText through currEditStatus. Each status
 * change is passed to the activity-scoped poemTitleViewModel, and its editStatus observer in
 * onCreate swaps the visible containers. Background selection comes from wordBgViewModel, which
 * also drives updateEditStatus.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.title.content.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.ugc.postedit.PostTextFormatter
import com.bytedance.i18n.ugc.postedit.postedit.bean.TitleState
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.UgcPostEditPoemTitleViewModel
import com.bytedance.i18n.ugc.postedit.words.ui.UgcWordEditStatus
import com.bytedance.i18n.ugc.postedit.words.viewmodel.UgcWordBgViewModel
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.article.ugc.bean.IUgcProcedureParams
import com.ss.android.article.ugc.bean.UgcEditPoemParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.debug.DebugTraceRecorder
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.WordBgDisplayTrace
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.ImageLoader2
import com.ss.android.framework.imageloader.base.listener.ImageLoadListener
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.uilib.toast.Toaster
import com.ss.android.utils.DimensUtils
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import world.social.group.video.share.R

/**
 * Relies on the base class for viewModel, mainHandler, attachTextChangeListener, dispatchTitleItem
 * and the setWordsWithBgTitle* setters; this class adds the layout-driven sizing and the mode
 * switching.
 */
class UgcPostEditPoemTitleFragment : BasePostEditTitleFragment() {

    /**
     * Registers every listener and observer at view creation; the layout listeners registered here
     * are removed again in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditTextForUGC>(R.id.simple_text_input_et)?.let { et ->
            attachTextChangeListener(et)
        }
        view.findViewById<EditTextForUGC>(R.id.rich_text_input_et)?.let { et ->
            attachTextChangeListener(et)
            et.installGravityWatcher()
        }

        // Any exception while registering layout listeners is swallowed, so a failure here leaves
        // that listener unregistered without stopping the rest of setup.
        try {
            view.findViewById<EditTextForUGC>(R.id.rich_text_input_et)?.viewTreeObserver?.addOnGlobalLayoutListener(
                richTextLayoutListener
            )
            view.findViewById<TextViewForUGC>(R.id.rich_text_input_tv)?.viewTreeObserver?.addOnGlobalLayoutListener(
                richTextViewLayoutListener
            )
            view.findViewById<EditTextForUGC>(R.id.simple_text_input_et)?.viewTreeObserver?.addOnGlobalLayoutListener(
                simpleTextLayoutListener
            )
        } catch (e: Exception) {
        }

        // Lets the simple EditText keep vertical drags while its text can scroll, instead of the
        // parent taking them.
        view.findViewById<EditTextForUGC>(R.id.simple_text_input_et)?.setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                if (v is EditText) {
                    if (canScroll(v)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                // Returning false leaves the EditText's own touch handling (cursor, selection,
                // scrolling) intact; the listener only adjusts parent interception.
                return false
            }

        })

        // hint
        val hint = PassThroughHelper.getParam<String>(this, TraceKeys.titleHintKey())
            ?: context?.getString(R.string.ugc_poem_title_hint)
        // A hint passed through the procedure parameters takes priority over the built-in string
        // resource.
        view.findViewById<EditTextForUGC>(R.id.simple_text_input_et)?.hint = hint
        view.findViewById<EditTextForUGC>(R.id.rich_text_input_et)?.hint = hint

        // Every title change is pushed into both inputs and the rich TextView, so switching modes
        // never shows stale text.
        viewModel.titleState.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)?.bindTitleItem(it)
            requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et)?.bindTitleItem(it)
            requireView().findViewById<TextViewForUGC>(R.id.rich_text_input_tv)?.setRichContent(
                it.richContent,
                it.richContentStyle
            )
            updateWordCounter(it, requireView().findViewById(R.id.text_input_counter_tv))


            // The simple container is checked first; if neither container is VISIBLE (for example
            // while fading), nothing is dispatched for this change.
            if (requireView().findViewById<LinearLayout>(R.id.simple_text_container).visibility == View.VISIBLE) {
                dispatchTitleItem(it, requireView().findViewById(R.id.simple_text_input_et))
            } else if (requireView().findViewById<FrameLayout>(R.id.rich_text_container).visibility == View.VISIBLE) {
                dispatchTitleItem(it, requireView().findViewById(R.id.rich_text_input_et))
            }
        })

        // updateEditStatus runs before the null check, so clearing the background still moves the
        // status to SimpleText or ForceSimpleText.
        wordBgViewModel.selectedBackground.observe(viewLifecycleOwner, Observer { wordBg ->
            updateEditStatus()
            if (wordBg == null) {
                return@Observer
            }

            if (wordBg.isPureColor) {
                // A null colour falls back to 0, which as an Android colour int is fully
                // transparent.
                requireView().findViewById<SSImageView>(R.id.rich_text_background_iv)
                    .setBackgroundColor(wordBg.backgroundColor ?: 0)
                if (AppGlobals.debugEnabled) {
                    if (DebugTraceRecorder.isEnabled()) {
                        DebugTraceRecorder.record(DebugTraceRecorder.DebugTraceEvent().apply {
                            event = WordBgDisplayTrace
                            processStage = UGCProcessStage.End
                        })
                    }
                }

            } else if (wordBg.displayImage != null) {
                // Marks this background as loading; both listener callbacks below call
                // finishLoading with the same object to close it.
                wordBgViewModel.startLoading(wordBg)
                val screenWidth = DimensionUtils.getScreenWidth(context)
                // Request size is three quarters of the screen width, e.g. 1080 px wide gives 810
                // px high.
                val screenHeight =
                    (screenWidth * 0.75f).roundToInt() // 假如背景图高度是宽度的3/4，保持比例

                // 拿到需要展示的图片url
                val originImage = wordBg.originImage
                // When the display image shares its uri with the origin image, "-origin" is
                // appended to the display image's uri for this request, so the two requests carry
                // different uris.
                val cdnImage = BzImage(
                    wordBg.displayImage.urlList,
                    null,
                    wordBg.displayImage.width,
                    wordBg.displayImage.height,
                    if (wordBg.displayImage.uri == originImage?.uri) "${wordBg.displayImage.uri}-origin" else wordBg.displayImage.uri
                )
                // The predicate ignores the list element, so this is the first URL when the
                // background name is non-blank and null otherwise.
                val imageUrl =
                    wordBg.displayImage.urlList?.firstOrNull {
                        wordBg.name.isNotBlank()
                    }?.url
                // On a cache miss the origin image is loaded first as an interim picture; on a hit
                // this step is skipped so no loading state flashes.
                if (ImageLoader2.getInstance().getCache(imageUrl) == null) {
                    // 有缓存就别看到loading了
                    ImageLoaderHelper.loadImage(
                        requireView().findViewById<SSImageView>(R.id.rich_text_background_iv),
                        originImage
                    )
                }
                // Loads the full display image into the same view at the computed size, reporting
                // the outcome through the listener.
                ImageLoaderHelper.loadImage(
                    requireView().findViewById<SSImageView>(R.id.rich_text_background_iv)
                        .setSize(screenWidth, screenHeight)
                        .withLoadListener(object : ImageLoadListener {
                            override fun onPlaceholder(placeholderDrawable: Drawable?) {
                                super.onPlaceholder(placeholderDrawable)
                            }

                            override fun onFailure(fromSettingsConfig: Boolean, err: ImageRequest?) {
                                // The toast is shown only if this background is still the selected
                                // one; a failure for a background the user has already replaced
                                // stays silent.
                                if (wordBgViewModel.selectedBackground.value == wordBg) {
                                    Toaster.show(R.string.ugc_word_bg_load_failed, 0)
                                }
                                wordBgViewModel.finishLoading(wordBg)
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                fromSettingsConfig: Boolean,
                                req: ImageRequest?
                            ) {
                                wordBgViewModel.finishLoading(wordBg)
                                if (AppGlobals.debugEnabled) {
                                    if (DebugTraceRecorder.isEnabled()) {
                                        DebugTraceRecorder.record(
                                            DebugTraceRecorder.DebugTraceEvent().apply {
                                                event = WordBgDisplayTrace
                                                processStage = UGCProcessStage.End
                                            })
                                    }
                                }
                            }
                        }), cdnImage
                )

            }
        })

        // 前置设置默认背景
        var defaultbg = (mainHandler.procedureParams as? IUgcProcedureParams?)?.let {
            if (it is UgcEditPoemParams) {
                it.wordBackground
            } else {
                null
            }
        }
        // The default background comes only from UgcEditPoemParams; any other procedure params
        // give null.
        wordBgViewModel.setDefaultBackground(
            defaultbg?.let {
                PostTextFormatter.toWordBackground(it)
            }
        )

    }

    /**
     * 富文本 EditText 和 TextView 当前的行数
     * */
    private var richEtLineCount = 0
    /**
     * Updated only by the layout listeners; they feed growRichTextSize, shrinkRichTextSize and
     * updateEditStatus.
     */
    private var richTvLineCount = 0

    lateinit var wordBgViewModel: UgcWordBgViewModel
    lateinit var poemTitleViewModel: UgcPostEditPoemTitleViewModel


    /**
     * Observable so that every assignment that changes the status resets font sizes and publishes
     * the new value; assigning the same value does nothing.
     */
    private var currEditStatus: UgcWordEditStatus? by Delegates.observable<UgcWordEditStatus?>(
        null,
        onChange = { property, old, new ->
            if (old != new) {
                if (new == UgcWordEditStatus.RichText) {
                    // 切换富文本的时候，需要重置一遍大小，重新计算。
                    richTextSizeTv = 14f
                    // Setting the EditText size to 12 before growRichTextSize restarts the ladder
                    // at its smallest step, so the size climbs back up from there.
                    richTextSizeEt = 12f
                    growRichTextSize()
                }

                // Leaving rich mode parks the TextView at 12, the ladder's bottom; the EditText
                // size is left as it is.
                if (old != new && (new == UgcWordEditStatus.SimpleText || new == UgcWordEditStatus.ForceSimpleText)) {
                    richTextSizeTv = 12f
                }
                if (old != new) {
                    // Hands the new status to poemTitleViewModel.editStatus through b; the
                    // editStatus observer registered in onCreate swaps the visible containers.
                    poemTitleViewModel.editStatus.b(new)
                }
            }
        }
    )

    /**
     * After each layout of the rich EditText, records its line count and the length of every
     * visual line, then may shrink the font.
     */
    private val richTextLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et)?.takeIf {
                it.layout != null
            }?.let {
                richEtLineCount = requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et).lineCount
                val lineEtList = arrayListOf<Int>()
                var pre = 0
                // Uses getLineEnd to cut the text into lines, e.g. "abcdef" wrapped after four
                // characters gives line ends 4 and 6 and lengths [4, 2].
                for (index in 0 until requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et).lineCount) {
                    val next =
                        requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et).layout.getLineEnd(
                            index
                        )


                    // A line whose end is not past the previous end counts as length 0.
                    val thisLineCount =
                        if (next > pre) requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et).text?.subSequence(
                            pre,
                            next
                        )?.toString()?.length ?: 0 else 0
                    lineEtList.add(thisLineCount)
                    pre = next
                }
                // The line lengths are handed to the base class before shrinking; any resulting
                // size change relayouts the view, so this listener runs again.
                setWordsWithBgTitleEachLineLengthList(lineEtList.toList())
                shrinkRichTextSize()
            }
        }
    }

    /**
     * Reads the line count of the rich TextView, which is one font step larger than the EditText,
     * then tries to grow and re-evaluates the status.
     */
    private val richTextViewLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            requireView().findViewById<TextViewForUGC>(R.id.rich_text_input_tv)?.takeIf {
                it.layout != null
            }?.let {
                richTvLineCount =
                    requireView().findViewById<TextViewForUGC>(R.id.rich_text_input_tv).lineCount
                growRichTextSize()
                updateEditStatus()

            }
        }
    }

    /**
     * Shows or hides the rich container, depending on whether the simple input plus 48dp reaches
     * the 3:4 background height.
     */
    private val simpleTextLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)?.takeIf {
                it.layout != null
            }?.let {
                val h = requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et).height
                val w = requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et).width
                // Example: width 1000 gives 750 (integer division); with 48dp = 144 px, a height
                // of 620 gives 764 ≥ 750, so a GONE rich container becomes INVISIBLE.
                activity?.let { activity ->
                    if (DimensUtils.dpToPx(48, activity).roundToInt() + h >= w * 3 / 4) {
                        // 短文本输入状态下，内容总高度大于 wordbg 比例
                        if (requireView().findViewById<FrameLayout>(R.id.rich_text_container).visibility == View.GONE) {
                            requireView().findViewById<FrameLayout>(R.id.rich_text_container).visibility =
                                View.INVISIBLE
                        }
                    }
                    if (h + DimensUtils.dpToPx(48, activity).roundToInt() < w * 3 / 4) {
                        // 短文本输入状态下，内容总高度小于 wordbg 比例
                        if (requireView().findViewById<FrameLayout>(R.id.rich_text_container).visibility == View.INVISIBLE) {
                            requireView().findViewById<FrameLayout>(R.id.rich_text_container).visibility =
                                View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the mode: without a background, ForceSimpleText above 12 TextView lines, otherwise
     * SimpleText.
     */
    private fun updateEditStatus() {
        if (wordBgViewModel.selectedBackground.value == null) {
            currEditStatus = if (richTvLineCount > 12) {
                UgcWordEditStatus.ForceSimpleText
            } else {
                UgcWordEditStatus.SimpleText
            }
        } else {
            // With a background, any status that meets neither overflow condition becomes
            // RichText, including SimpleText.
            currEditStatus =
                if ((currEditStatus == UgcWordEditStatus.RichText && richEtLineCount > 12) || (currEditStatus == UgcWordEditStatus.ForceSimpleText && richTvLineCount > 12)) {
                    UgcWordEditStatus.ForceSimpleText
                } else {
                    UgcWordEditStatus.RichText
                }
        }
    }

    /**
     * Removes the three layout listeners before super while requireView still returns the view;
     * removal errors are swallowed.
     */
    override fun onDestroyView() {
        try {
            requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et)?.viewTreeObserver?.removeGlobalOnLayoutListener(
                richTextLayoutListener
            )
            requireView().findViewById<TextViewForUGC>(R.id.rich_text_input_tv)?.viewTreeObserver?.removeGlobalOnLayoutListener(
                richTextViewLayoutListener
            )
            requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)?.viewTreeObserver?.removeGlobalOnLayoutListener(
                simpleTextLayoutListener
            )
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    /**
     * Each change applies the new DIP size, resizes link drawables and reports the size to the
     * base class; requireView throws if this is set while the fragment has no view.
     */
    private var richTextSizeEt: Float by Delegates.observable(24f) { property, old, new ->
        if (new != old) {
            requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et)
                ?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, new)
            requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et)
                ?.resizeLinkDrawable()
            setWordsWithBgTitleTextSize(richTextSizeEt)
        }
    }

    /**
     * Applies the TextView size and resizes its icon; unlike the EditText setter, nothing is
     * reported to the base class.
     */
    private var richTextSizeTv: Float by Delegates.observable(24f) { property, old, new ->
        if (new != old) {
            requireView().findViewById<TextViewForUGC>(R.id.rich_text_input_tv)
                ?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, new)

            requireView().findViewById<TextViewForUGC>(R.id.rich_text_input_tv)
                ?.resizeIcon()
        }

    }

    /**
     * 根据 TextView 的行数逐级放大字号
     */
    private fun growRichTextSize() {
        // Each call moves at most one step; the size change triggers another layout pass and
        // another call, so growth continues step by step.
        if (currEditStatus != UgcWordEditStatus.RichText) return
        // The TextView is measured one step ahead, e.g. TextView at 16 with 9 lines or fewer moves
        // the EditText to 16 and the TextView to 18.
        when {
            richTextSizeTv == 12f && richTvLineCount <= 12 -> {
                richTextSizeEt = 12f
                richTextSizeTv = 14f
            }
            richTextSizeTv == 14f && richTvLineCount <= 10 -> {
                richTextSizeEt = 14f
                richTextSizeTv = 16f
            }
            richTextSizeTv == 16f && richTvLineCount <= 9 -> {
                richTextSizeEt = 16f
                richTextSizeTv = 18f
            }
            richTextSizeTv == 18f && richTvLineCount <= 8 -> {
                richTextSizeEt = 18f
                richTextSizeTv = 20f
            }
            richTextSizeTv == 20f && richTvLineCount <= 7 -> {
                richTextSizeEt = 20f
                richTextSizeTv = 24f
            }
            richTextSizeTv == 24f && richTvLineCount <= 6 -> {
                richTextSizeEt = 24f
                richTextSizeTv = 24f
            }

        }
    }


    /**
     * 根据 EditText 的行数逐级缩小字号，最小字号仍超出时强制切换为简单文本
     */
    private fun shrinkRichTextSize() {
        // Mirrors growRichTextSize, using the EditText's own line count against the same
        // thresholds (6, 7, 8, 9, 10, 12).
        if (currEditStatus != UgcWordEditStatus.RichText) return
        when {
            richTextSizeEt == 24f && richEtLineCount > 6 -> {
                richTextSizeEt = 20f
                richTextSizeTv = 24f
            }

            richTextSizeEt == 20f && richEtLineCount > 7 -> {
                richTextSizeEt = 18f
                richTextSizeTv = 20f
            }
            richTextSizeEt == 18f && richEtLineCount > 8 -> {
                richTextSizeEt = 16f
                richTextSizeTv = 18f
            }
            richTextSizeEt == 16f && richEtLineCount > 9 -> {
                richTextSizeEt = 14f
                richTextSizeTv = 16f
            }
            richTextSizeEt == 14f && richEtLineCount > 10 -> {
                richTextSizeEt = 12f
                richTextSizeTv = 14f
            }
            // At 12 the font cannot get smaller, so more than 12 lines forces simple mode instead
            // of another step.
            richTextSizeEt == 12f && richEtLineCount > 12 ->   {
                currEditStatus = UgcWordEditStatus.ForceSimpleText
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ugc_post_edit_poem_title_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both ViewModels come from the activity's store, so other holders of the same activity
        // get the same instances.
        ViewModelProviders.of(activity!!).apply {
            wordBgViewModel = get(UgcWordBgViewModel::class.java)
            poemTitleViewModel = get(UgcPostEditPoemTitleViewModel::class.java)
            // The fragment itself is the lifecycle owner here, so the views are reached through
            // requireView inside each branch.
            poemTitleViewModel.editStatus.observe(this@UgcPostEditPoemTitleFragment, Observer {
                if (it != null) {
                    when (it) {
                        UgcWordEditStatus.SimpleText -> {
                            // Acts only if the simple container is not already VISIBLE; the rich
                            // container is hidden at once (GONE), with no fade.
                            if (requireView().findViewById<LinearLayout>(R.id.simple_text_container).visibility != View.VISIBLE) {
                                (requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)).visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.simple_text_container).fadeIn()
                                requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et).requestFocus()
                                requireView().findViewById<FrameLayout>(R.id.rich_text_container).visibility =
                                    View.GONE
                            }
                        }

                        // The simple container fades out to INVISIBLE, while the simple EditText
                        // itself is made GONE at once.
                        UgcWordEditStatus.RichText -> {
                            requireView().findViewById<FrameLayout>(R.id.rich_text_container).fadeIn()
                            requireView().findViewById<LinearLayout>(R.id.simple_text_container).fadeOut()
                            (requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)).visibility = View.GONE
                            // After focus moves, the rich input is centred when it holds text; an
                            // empty or null text gives START.
                            requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et).requestFocus()

                            // 有内容时居中显示
                            requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et).gravity =
                                if (requireView().findViewById<EditTextForUGC>(R.id.rich_text_input_et).text?.length ?: -1 > 0) Gravity.CENTER else Gravity.START
                        }

                        // Same as SimpleText, except that the rich container fades out and ends
                        // INVISIBLE rather than GONE.
                        UgcWordEditStatus.ForceSimpleText -> {
                            if (requireView().findViewById<LinearLayout>(R.id.simple_text_container).visibility != View.VISIBLE) {
                                (requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)).visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.simple_text_container).fadeIn()
                                requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et).requestFocus()
                                requireView().findViewById<FrameLayout>(R.id.rich_text_container).fadeOut()
                            }
                        }
                    }
                }

                // Runs for every emitted value, null included; any value other than RichText is
                // passed to b as true.
                viewModel.simpleTextMode.b(it != UgcWordEditStatus.RichText)
            })
        }
    }

    /**
     * Starting from alpha 0 makes the view fade in from transparent even if an earlier fade left
     * it partly visible.
     */
    private fun View.fadeIn() {
        visibility = View.VISIBLE
        alpha = 0f
        ViewCompat.animate(this)
            .alpha(1f)
            .start()
    }

    /**
     * The view is not hidden until the animation ends, when AnimatedGoneRunnable runs.
     */
    private fun View.fadeOut() {
        alpha = 1f
        ViewCompat.animate(this)
            .alpha(0f)
            .withEndAction(AnimatedGoneRunnable(this))
            .start()
    }

    /**
     * Sets the view INVISIBLE, so it keeps its place in the layout after fading out.
     */
    internal class AnimatedGoneRunnable(private val view: View) : Runnable {
        override fun run() {
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * edittext上下滑动时，检测直到"到边"才拦截touch事件，向外层传递
     * */
    private fun canScroll(editText: EditText): Boolean {
        // The layout is null before the first measure; in that case the method returns false.
        val scrollY = editText.scrollY
        editText.layout ?: return false
        // The text height that does not fit inside the padded box, e.g. layout 800, height 500,
        // padding 20 + 20 gives 340.
        val linesHeight =
            editText.layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)
        if (linesHeight == 0) return false
        // With a surplus of 340 and scrollY 0, 0 < 339 holds and the result is true; when the text
        // fits, the surplus is negative and scrollY 0 gives false.
        if (scrollY > 0 || scrollY < linesHeight - 1) {
            return true
        }
        return false
    }


    /**
     * Intentionally empty; the titleState observer in onViewCreated updates the views instead.
     */
    override fun updateTitleContent() {
        // no op
    }

    private fun updateWordCounter(titleItem: TitleState, textView: TextView?) {
        textView?.let { tv ->
            val context = tv.context
            // Example: a maximum of 150 and 60 words leaves 90, which is shown; 30 words leaves
            // 120, which hides the counter.
            val left = UgcDependencies.get().postConfig().titleMaxLength() - titleItem.wordCount
            // The counter appears only within 100 of the limit, and a negative remainder switches
            // it to the exceeded colour.
            val display = left <= 100
            if (display) {
                tv.visibility = View.VISIBLE
                tv.text = left.toString()
                if (left < 0) {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.ugc_title_counter_exceeded))
                } else {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.ugc_title_counter_normal))
                }

            } else {
                tv.visibility = View.GONE
            }
        }
    }
}
