/*
 * Hosts a full-screen text editor for a text decoration: an edit field plus a horizontal tab strip
 * that switches between the soft keyboard and panels for color, typeface, alignment and quotes.
 * onCreate takes the activity-scoped TextEditViewModel, TypefaceViewModel and PoemViewModel,
 * creates a fragment-scoped TextDecoViewModel, and seeds it from the TextEditModel in the
 * arguments or a default one. onViewCreated then builds the tabs and wires LiveData observers so
 * each style change in the view models is mirrored onto the edit field. The editor is left through
 * commitText or the back handlers, which publish either a rebuilt TextEditModel or null on
 * textEditViewModel.textMessage. Sizes stored in the model are scaled between totalWidth and the
 * screen width.
 */
package com.bytedance.i18n.ugc.text.deco

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UIUtils
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher.prefetch as prefetchImage
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper.parseUri as parseImageUri
import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.adapter.ItemAdapter
import com.bytedance.i18n.ugc.common_model.text.ResourceTypefaceBean
import com.bytedance.i18n.ugc.common_model.text.TextDecoInputType
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.common_model.text.TypefaceBean
import com.bytedance.i18n.ugc.common_model.text.getTypeface
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.text.TextEditViewModel
import com.bytedance.i18n.ugc.text.deco.alignment.AlignmentPanel
import com.bytedance.i18n.ugc.text.deco.quote.PoemViewModel
import com.bytedance.i18n.ugc.text.deco.quote.QuoteItem
import com.bytedance.i18n.ugc.text.deco.quote.QuoteTabView
import com.bytedance.i18n.ugc.text.deco.quote.repository.model.UgcPoemRepository
import com.bytedance.i18n.ugc.text.deco.tab.ItemClickListener
import com.bytedance.i18n.ugc.text.deco.tab.TabAdapter
import com.bytedance.i18n.ugc.text.deco.tab.TabItem
import com.bytedance.i18n.ugc.text.deco.tab.TabType
import com.bytedance.i18n.ugc.text.deco.tab.color.ColorTabView
import com.bytedance.i18n.ugc.text.deco.typeface.TypefacePanelView
import com.bytedance.i18n.ugc.text.deco.typeface.TypefaceViewModel
import com.bytedance.i18n.ugc.text.util.createDefaultTextEditModel
import com.bytedance.i18n.ugc.text.util.defaultTypeface
import com.bytedance.i18n.ugc.text.util.progressToAlpha
import com.bytedance.i18n.ugc.text.util.progressToSize
import com.bytedance.i18n.ugc.widget.BorderEditText
import com.bytedance.i18n.ugc.widget.DecoEditText
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.vemaker.edit.text.edit.KeyboardHeightWatcher
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.utils.networkenhance.valueobj.Status
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class TextComponentFragment : UgcBaseFragment() {

    companion object {
        /**
         * Puts the model under "text_edit_model" only when it is non-null and always stores the
         * width under "total_width"; onCreate reads both keys, so a missing model makes it fall
         * back to createDefaultTextEditModel(totalWidth).
         */
        fun newInstance(model: TextEditModel?, totalWidth: Int): Fragment {
            return TextComponentFragment().apply {
                val bundle = Bundle()
                model?.let { bundle.putParcelable("text_edit_model", it) }
                bundle.putInt("total_width", totalWidth)
                arguments = bundle
            }
        }
    }

    private lateinit var textEditViewModel: TextEditViewModel
    /**
     * Taken from this fragment's own ViewModelProvider, unlike the other view models which come
     * from the activity; it holds the editing state (text, colors, background, tabs) that
     * buildEditModel reads.
     */
    private lateinit var decorViewModel: TextDecoViewModel
    private lateinit var poemViewModel: PoemViewModel

    private lateinit var typefaceViewModel: TypefaceViewModel

    private lateinit var tabAdapter: TabAdapter

    /**
     * Created lazily by setupKeyboardListener in onResume and dropped in onStop, so a new watcher
     * is attached each time the fragment comes back.
     */
    private var keyboardHelper: KeyboardHeightWatcher? = null

    private var inputMethodManager: InputMethodManager? = null

    /**
     * The model the editor started from; buildEditModel copies it so fields not edited here carry
     * over, and the back handler compares its content with the current input to decide whether to
     * ask before leaving.
     */
    private lateinit var initTextModel: TextEditModel
    
    /**
     * Width of the canvas the model's pixel sizes refer to; text size and maxWidth are multiplied
     * by screenWidth / totalWidth. Example: a 60 px size from a 540 px canvas shown on a 1080 px
     * screen becomes 120 px.
     */
    private var totalWidth = 0

    /**
     * Holds the previous tab list so the diff in setupTabs can dispatch change notifications to
     * tabAdapter.
     */
    private val tabItems = ItemAdapter()
    /**
     * Panel views built in setupTabs, keyed by tab type; KEYBOARD has no entry because selecting
     * it only clears the container and shows the soft keyboard.
     */
    private val tabViews = mutableMapOf<TabType, View>()

    override fun onBackPressed(): Boolean {
        // Null as the result closes the editor without a new model, before the base handling runs.
        textEditViewModel.textMessage.send(null)
        return super.onBackPressed()
    }

    private fun setupKeyboardListener() {
        // The null check keeps repeated onResume calls from attaching a second watcher; nothing is
        // set up while the fragment has no activity.
        if (keyboardHelper == null) {
            activity?.let {
                keyboardHelper = KeyboardHeightWatcher(it).apply {
                    setListener(object : KeyboardHeightWatcher.Listener {
                        override fun onKeyboardShown(keyboardHeight: Int) {
                            requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text).setCursorVisible(true)
                            // Showing the keyboard selects KEYBOARD, so the tab strip also follows
                            // a keyboard raised by tapping the field, not only by tab clicks.
                            decorViewModel.selectedTab.setValue(TabType.KEYBOARD)
                            // The tab container takes the keyboard height, so panels later shown
                            // in its place use the same space.
                            requireView().findViewById<FrameLayout>(R.id.tab_container)?.let { tabContainer ->
                                tabContainer.layoutParams = tabContainer.layoutParams.apply {
                                    height = keyboardHeight
                                }
                            }
                        }

                        override fun onKeyboardHidden(keyboardHeight: Int) {
                            requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text).setCursorVisible(false)
                            // Only a hide while KEYBOARD is selected falls back to COLOR; if
                            // another panel was already chosen, that choice is kept.
                            if (decorViewModel.selectedTab.value == TabType.KEYBOARD) {
                                decorViewModel.selectedTab.setValue(TabType.COLOR)
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setupKeyboardListener()
        // The show is posted 200 ms later on the edit field and skipped if the fragment is no
        // longer resumed by then, so a quick pause does not raise the keyboard.
        if (decorViewModel.selectedTab.value == TabType.KEYBOARD) {
            requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text).postDelayed({
                if (isResumed) {
                    setKeyboardVisible(true)
                }
            }, 200)
        }
    }

    override fun onStop() {
        super.onStop()
        // Removing the layout listener and nulling the watcher pairs with setupKeyboardListener,
        // so onResume builds a new one; the keyboard is hidden as the screen stops.
        keyboardHelper?.removeLayoutListener()
        keyboardHelper = null
        inputMethodManager?.hideSoftInputFromWindow(requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text).windowToken, 0)
    }

    /**
     * Two-button dialog shown by the back handler when the content changed: the first button sends
     * null and drops the edits, the second runs commitText; both dismiss the dialog afterwards.
     */
    private fun showKirbyDialog() {
        CallOfLayer.show(
            KirbyDialog.Builder(requireContext()).apply {
                setCancelable(true)
                contentArea {
                    setContentTextRes(R.string.a82)
                }
                controlArea {
                    addButton(R.string.ax4) {
                        setOnClickListener {
                            textEditViewModel.textMessage.send(null)
                            this@controlArea.dismissDialog()
                        }
                    }
                    addButton(R.string.c02) {
                        setEnableTextColor(ContextCompat.getColor(context, R.color.q))
                        setOnClickListener {
                            commitText()
                            this@controlArea.dismissDialog()
                        }
                    }
                }
            }.build(parentFragmentManager, "KirbyDialog", 1, ManagedDialogConfig(), emptyList())
        )
    }

    private fun commitText() {
        // The text is read before focus is cleared and the keyboard hidden; blank or
        // whitespace-only text sends null, so no empty decoration is produced.
        val otherText = view?.findViewById<DecoEditText>(R.id.text_deco_edit_text)?.text.toString()
        view?.findViewById<DecoEditText>(R.id.text_deco_edit_text)?.clearFocus()
        setKeyboardVisible(false)
        if (otherText.isBlank()) {
            textEditViewModel.textMessage.send(null)
            return
        }
        // A coroutine is needed because buildEditModel suspends until its posted block has run on
        // the edit field.
        launch {
            val newModel = buildEditModel()
            textEditViewModel.textMessage.send(newModel)
        }
    }

    /**
     * Builds one panel per tab type listed by decorViewModel, attaches the horizontal tab strip,
     * and makes selectedTab the single value that drives both the keyboard and the panel
     * container.
     */
    private fun setupTabs() {
        activity?.also { context ->
            decorViewModel.tabTypes.forEach { type ->
                when (type) {
                    TabType.COLOR -> {
                        tabViews[TabType.COLOR] = ColorTabView(context, viewLifecycleOwner, decorViewModel)
                    }
                    TabType.TYPEFACE -> {
                        tabViews[TabType.TYPEFACE] = TypefacePanelView(context, viewLifecycleOwner, typefaceViewModel)
                    }
                    TabType.ALIGNMENT -> {
                        tabViews[TabType.ALIGNMENT] = AlignmentPanel(context, viewLifecycleOwner, decorViewModel)
                    }
                    TabType.QUOTE -> {
                        tabViews[TabType.QUOTE] = QuoteTabView(context, viewLifecycleOwner, decorViewModel)
                    }
                    else -> {}
                }
            }
            // A click on a TabItem only writes selectedTab; the observer below does the switching,
            // so tab clicks and keyboard events share one path.
            tabAdapter = TabAdapter(object : ItemClickListener {
                override fun onItemClick(item: BaseItem) {
                    if (item is TabItem) {
                        decorViewModel.selectedTab.setValue(item.tabType)
                    }
                }
            })
            requireView().findViewById<RecyclerView>(R.id.tab_preview).adapter = tabAdapter
            requireView().findViewById<RecyclerView>(R.id.tab_preview).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            decorViewModel.tabs.observe(viewLifecycleOwner, Observer { tabs ->
                tabAdapter.setItems(tabs)
                // After setItems hands over the new list, the diff against the previous list kept
                // in tabItems dispatches the change notifications.
                tabItems.setNewItems(tabs).calculateDiff().dispatchUpdatesTo(tabAdapter)
            })

            // Set before observing, so the first value delivered to the observer once the view
            // lifecycle starts opens the keyboard tab.
            decorViewModel.selectedTab.setValue(TabType.KEYBOARD)
            decorViewModel.selectedTab.observe(viewLifecycleOwner, Observer {
                if (it == TabType.KEYBOARD) {
                    // The keyboard uses no panel, so the container is emptied and its
                    // keyboard-sized space is left for the soft keyboard.
                    requireView().findViewById<FrameLayout>(R.id.tab_container).removeAllViews()
                    setKeyboardVisible(true)
                } else {
                    // Focus is cleared before hiding the keyboard; a type with no built panel
                    // leaves the container as it is.
                    requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.clearFocus()
                    setKeyboardVisible(false)
                    tabViews[it]?.also { view ->
                        requireView().findViewById<FrameLayout>(R.id.tab_container).apply {
                            removeAllViews()
                            addView(view)
                        }
                    }
                }
            })
        }
    }

    /**
     * Connects the field and view models in both directions: typing writes customText, and each
     * style LiveData is applied to the same edit field when it changes. Also sets the initial text
     * size and width limit scaled from the model's canvas.
     */
    private fun observeViewModels() {
        activity?.also { context ->
            requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
                override fun afterTextChanged(editable: Editable?) {
                    editable?.toString()?.let { content ->
                        decorViewModel.customText.setValue(content)
                    }
                }
            })
            // Skipped when the field already shows the value, so text that came from typing is not
            // set back, which would reset the selection.
            decorViewModel.contentText.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.apply {
                    if (text.toString() != it) {
                        setText(Editable.Factory.getInstance().newEditable(it))
                        // When the starting model has exactly one entry of type TEMPLATE, all text
                        // is selected so the first keystroke replaces it; any other content puts
                        // the cursor at the end.
                        if (initTextModel.content.size == 1
                            && initTextModel.content.firstOrNull()?.type == TextDecoInputType.TEMPLATE
                        ) {
                            requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text).selectAll()
                        } else {
                            setSelection(requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text).text?.length ?: 0)
                        }
                    }
                }
            })
            // Canvas pixels to screen pixels: textSizeInPx * screenWidth / totalWidth, e.g. 40 *
            // 1080 / 720 = 60 px.
            requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                initTextModel.textSizeInPx * UIUtils.getScreenWidth(
                    UgcDependencies.getInstance()
                        .getAppContext()
                ).toFloat() / totalWidth
            )
            val maxWidth = initTextModel.maxWidth
            // A positive stored maxWidth is scaled with integer arithmetic, e.g. 300 * 1080 / 720
            // = 450; a null or non-positive one makes the limit follow the preview rectangle
            // instead.
            if (maxWidth != null && maxWidth > 0) {
                requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.let {
                    it.maxWidth = maxWidth * UIUtils.getScreenWidth(
                        UgcDependencies.getInstance().getAppContext()
                    ) / totalWidth
                }
            } else {
                // The limit becomes the rectangle width minus 48 dp and 12 dp, recomputed on each
                // rectLiveData change; a null rect leaves the previous limit.
                textEditViewModel.rectLiveData.observe(viewLifecycleOwner, Observer {
                    it?.let { rect ->
                        requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.let { editText ->
                            editText.maxWidth = rect.width() - 48.dpToPx().roundToInt() - 12.dpToPx().roundToInt()
                        }
                    }
                })
            }
            decorViewModel.textColor.observe(viewLifecycleOwner, Observer {
                // A null color string gives white text.
                requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.setTextColor(it?.let { color -> Color.parseColor(color) } ?: Color.WHITE)
            })
            decorViewModel.selectedBackground.observe(viewLifecycleOwner, Observer {
                // A background may carry a resource id, a bitmap or both; each present one is
                // applied with the background's padding, and when both exist the bitmap is applied
                // last.
                requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.let { editText ->
                    val textColors = it.resId
                    if (textColors != null) {
                        editText.setBackgroundResourceWithPadding(textColors, it.padding)
                    }
                    val bitmap = it.resBitmap
                    if (bitmap != null) {
                        editText.setBackgroundBitmap(bitmap, it.padding)
                    }
                }
            })
            decorViewModel.colorSearchKeyword.observe(viewLifecycleOwner, Observer {
                // colorSearchKeyword is parsed as a color for a solid fill behind the text; null
                // gives a transparent fill.
                requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.setBackgroundColorWithPadding(it?.let { color -> Color.parseColor(color) } ?: Color.TRANSPARENT)
            })
            decorViewModel.strokeColor.observe(viewLifecycleOwner, Observer {
                // Stroke color and width are set through BorderEditText on the same view id;
                // fontSize feeds the stroke width via progressToSize, not the text size.
                requireView().findViewById<BorderEditText>(R.id.text_deco_edit_text)?.let { editText ->
                    editText.setBorderColor(Color.parseColor(it))
                }
            })
            decorViewModel.fontSize.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<BorderEditText>(R.id.text_deco_edit_text)?.let { editText ->
                    editText.setBorderSize(progressToSize(it))
                }
            })
            decorViewModel.opacity.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.let { editText ->
                    val opacity = progressToAlpha(it)
                    // The whole view's alpha changes, so background and stroke fade together with
                    // the text.
                    editText.alpha = opacity
                }
            })
            typefaceViewModel.selectedTypeface.observe(viewLifecycleOwner, TypefaceObserver())
            // styleIndex is applied directly as the field's gravity; buildEditModel stores 1 when
            // it is unset.
            decorViewModel.styleIndex.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.let { editText ->
                    val gravity = it
                    editText.gravity = gravity
                }
            })
            decorViewModel.selectedQuote.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.let { tv ->
                    if (tv.visibility == View.VISIBLE && it != null) {
                        it.quoteCategory.quotes[it.curQuoteIndex].word?.let { poem ->
                            decorViewModel.quoteText.setValue(poem)
                        }
                    }
                }
            })
        }
    }

    // 计算指定字号下的最大行数
    private fun measureMaxLines(size: Int): Int {
        // Line height is the default paint's top-to-bottom extent plus twice the stroke width at
        // progress 100, with integer division on the preview height. Example: a 600 px rect and 50
        // px lines give 12; with no rect the result is 20.
        val textPaint = Paint()
        textPaint.textSize = size.toFloat()
        val metrics = textPaint.fontMetrics
        val rect = textEditViewModel.rectLiveData.value ?: return 20
        return (rect.bottom - rect.top) / ((metrics.bottom - metrics.top) + progressToSize(100) * 2).toInt()
    }

    private fun setKeyboardVisible(isVisible: Boolean) {
        // Does nothing without a view or input service; showing requests focus first so the soft
        // keyboard targets the edit field.
        view?.findViewById<DecoEditText>(R.id.text_deco_edit_text)?.let {
            if (isVisible) {
                it.requestFocus()
                inputMethodManager?.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
            } else {
                inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
    }

    private suspend fun buildEditModel(): TextEditModel {
        // The model is built in a block posted to the edit field, so width, height and maxWidth
        // are read behind UI work already queued, then handed back through the
        // CompletableDeferred.
        val deferred = CompletableDeferred<TextEditModel>()
        view?.findViewById<DecoEditText>(R.id.text_deco_edit_text)?.post {
            val model = initTextModel
            // Copies the initial model so fields not edited here are kept; unset values fall back
            // to empty colors, zero border, alpha 1 and gravity 1. Only a ResourceTypefaceBean is
            // stored, other typefaces become null, and maxWidth keeps the stored value or else the
            // field's positive limit.
            val r = model.copy(
                content = decorViewModel.currentInputBeans(),
                maxLines = measureMaxLines(model.textSizeInPx),
                colorString = decorViewModel.textColor.value ?: "",
                bgId = decorViewModel.selectedBackground.value?.id,
                bgResId = decorViewModel.selectedBackground.value?.resId,
                bgResPath = decorViewModel.selectedBackground.value?.resPath,
                bgPadding = decorViewModel.selectedBackground.value?.padding,
                bgColorString = decorViewModel.colorSearchKeyword.value,
                borderColorString = decorViewModel.strokeColor.value ?: "",
                borderSize = decorViewModel.fontSize.value?.let { progressToSize(it) } ?: 0f,
                alpha = decorViewModel.opacity.value?.let { progressToAlpha(it) } ?: 1f,
                typeface = typefaceViewModel.selectedTypeface.value as? ResourceTypefaceBean,
                gravity = decorViewModel.styleIndex.value ?: 1,
                maxWidth = model.maxWidth ?: view?.findViewById<DecoEditText>(R.id.text_deco_edit_text)?.let { it.maxWidth.takeIf { w -> w > 0 } },
                width = requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text).width,
                height = requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text).height
            ).apply {
                // Set after copy, so the result keeps the original id; eventExtra records the
                // background id and the quote category id, each an empty string when absent.
                id = initTextModel.id
                bgResBitmap = decorViewModel.selectedBackground.value?.resBitmap
                eventExtra = mutableMapOf("text_bg_type" to (decorViewModel.selectedBackground.value?.id ?: ""), "quote_id" to (decorViewModel.selectedQuote.value?.quoteCategory?.let { it.id.toString() }
                    ?: ""))
            }
            deferred.complete(r)
        }
        return deferred.await()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // 从保存的状态恢复时直接结束页面
            activity?.finish()
            return
        }
        // Only decorViewModel belongs to this fragment, so its editing state goes away with it
        // while the other view models are shared with the activity.
        activity?.also { context ->
            poemViewModel = ViewModelProvider(context).get(PoemViewModel::class.java)
            textEditViewModel = ViewModelProvider(context).get(TextEditViewModel::class.java)
            typefaceViewModel = ViewModelProvider(context).get(TypefaceViewModel::class.java)
            inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            decorViewModel = ViewModelProvider(this).get(TextDecoViewModel::class.java)
            // Poems load at once; both LOADING and SUCCESS publish whatever data they carry as
            // QuoteItems, each quote image is prefetched, and empty quotes are removed after every
            // update.
            poemViewModel.load(UgcPoemRepository.LoadType.REFRESH)
            poemViewModel.poems.observe(this, Observer {
                if (it?.status == Status.LOADING || it?.status == Status.SUCCESS) {
                    decorViewModel.quotes.setValue(it.data?.map { poemQuote ->
                        QuoteItem(poemQuote.id.toString(), poemQuote, 0, false).apply {
                            quoteCategory.image?.url?.let { imageUrl ->
                                parseImageUri(imageUrl)?.let { uri ->
                                    prefetchImage(uri, "TextComponentFragment")
                                }
                            }
                        }
                    })
                    decorViewModel.removeEmptyQuotes()
                }
            })
            // Without the argument the screen width is used, which makes the scale factor 1.
            totalWidth = arguments?.getInt("total_width", UIUtils.getScreenWidth(UgcDependencies.getInstance().getAppContext()))
                ?: UIUtils.getScreenWidth(UgcDependencies.getInstance().getAppContext())
            initTextModel = arguments?.getParcelable<TextEditModel>("text_edit_model") ?: createDefaultTextEditModel(
                totalWidth)
            // The option lists are handed over first, so they are in place when loadFromModel
            // applies the initial model; a model without a typeface selects the default one.
            decorViewModel.setTextColorList(textEditViewModel.textList)
            decorViewModel.setBackgrounds(textEditViewModel.decoList)
            decorViewModel.setStrokeColorList(textEditViewModel.fontList)
            typefaceViewModel.updateResourceTypefaces(textEditViewModel.typefaceList)

            decorViewModel.loadFromModel(initTextModel)
            typefaceViewModel.selectTypeface(initTextModel.typeface ?: defaultTypeface())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back is handled on the view lifecycle: a blank field or content equal to the starting
        // content sends null at once; otherwise the confirmation dialog is shown first.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            if (requireView().findViewById<DecoEditText>(R.id.text_deco_edit_text)?.text.toString().isBlank()
                || initTextModel.content == decorViewModel.currentInputBeans()
            ) {
                textEditViewModel.textMessage.send(null)
                return@addCallback
            }
            showKirbyDialog()
        }
        requireView().findViewById<HeloButton>(R.id.button_confirm).setOnClickListener {
            commitText()
        }

        // Returning true consumes every touch on the container, not only the ACTION_DOWN events
        // that commit.
        requireView().findViewById<ConstraintLayout>(R.id.ugc_ve_text_deco_layout_container).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // a touch above the tab panel commits the text
                val isInContentArea = isTouchInContentArea(event.x, event.y)
                if (isInContentArea) {
                    commitText()
                }
            }
            true
        }

        // Tabs are set up before the observers, so selectedTab is already KEYBOARD when the field
        // observers start.
        setupTabs()
        observeViewModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A settings switch picks between two layouts; the ids looked up in this class are read
        // from whichever one is inflated.
        val view = inflater.inflate(if (UgcSettings.useNewTextComponent()) R.layout.ugc_edit_text_fragment_text_component else R.layout.ugc_edit_text_fragment_text_component_old, container, false)
        return view
    }

    /**
     * Resolves the selected bean to a typeface and font size on a background dispatcher, then
     * applies both on the main dispatcher; a null bean is ignored, and the view is looked up again
     * after the switch so nothing is applied once it is gone.
     */
    inner class TypefaceObserver : Observer<TypefaceBean> {

        override fun onChanged(value: TypefaceBean?) {
            applyTypeface(value)
        }

        private fun applyTypeface(typefaceBean: TypefaceBean?) {
            typefaceBean?.let { bean ->
                launch(ThreadPools.backgroundDispatcher()) {
                    val (typeface, fontSize) = bean.getTypeface()
                    withContext(ThreadPools.main()) {
                        view?.findViewById<BorderEditText>(R.id.text_deco_edit_text)?.applyTypeface(typeface, fontSize)
                    }
                }
            }
        }
    }

    private fun isTouchInContentArea(x: Float, y: Float): Boolean {
        // Only the right edge is checked for x. Example: a 1920 px tall container with a 700 px
        // panel treats touches with y below 1220 as content.
        val containerWidth = requireView().findViewById<ConstraintLayout>(R.id.ugc_ve_text_deco_layout_container).width
        val containerHeight = requireView().findViewById<ConstraintLayout>(R.id.ugc_ve_text_deco_layout_container).height
        val tabContainerHeight = requireView().findViewById<FrameLayout>(R.id.tab_container).height
        
        // content area is from top to (container height - tab container height)
        return x < containerWidth && y < (containerHeight - tabContainerHeight)
    }

    /**
     * Config passed when building the confirmation dialog, with isManaged set to false.
     */
    class ManagedDialogConfig : DialogConfig {
        override var isManaged: Boolean = false
    }
}
