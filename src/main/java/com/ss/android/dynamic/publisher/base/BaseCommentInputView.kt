/*
 * Implements a bottom-aligned comment composer: a text field with @ and # triggers and link
 * detection, an emoji board and bar, at most one attached picture or GIF, a repost checkbox and a
 * send button. The host sets the comment, listeners and event helper, then calls setInputData,
 * which applies the hint, default text and draft, restores a draft picture and decides which
 * controls are shown. Every text edit passes through two listeners that recompute the remaining
 * count, repost availability, send button state and background. picInfo is the shared state most
 * methods read: setting it disables repost and shrinks the field to two lines, and clearing it
 * reverses both. Sending builds a CommentContent, hands it to CommentListener.submitComment and
 * clears the input and draft only on success.
 */
package com.ss.android.dynamic.publisher.base

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.android.feed.immersive.state.ImmersiveStateHolder
import com.bytedance.i18n.business.service.feed.publish.CommentPublishRecorder
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.mediachooser.MediaChooserOnlineGIFResultItem
import com.bytedance.mediachooser.MediaChooserResultItem
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentHintConfig as CommentInputSettings
import com.ss.android.buzz.comment.entity.UrlPreviewEntity as LinkInfo
import com.ss.android.buzz.comment.event.CommentEventReporter as EmojiClickReporter
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.media_viewer.MediaViewerUtils
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.util.setThrottledClick
import com.ss.android.comment.CommentConfig
import com.ss.android.comment.CommentListener
import com.ss.android.comment.ContentExtra
import com.ss.android.comment.RichContentInfo
import com.ss.android.commentdialog.CommentContent
import com.ss.android.dynamic.publisher.draft.CommentDraftStore
import com.ss.android.dynamic.publisher.emoji.EmojiItemClickListener as OnEmojiItemClickListener
import com.ss.android.dynamic.publisher.emoji.parser.EmojiParser as EmojiSpanBuilder
import com.ss.android.dynamic.publisher.emoji.view.EmojiBar
import com.ss.android.dynamic.publisher.event.RepostSelectEvent
import com.ss.android.dynamic.publisher.settings.IPublisherLocalSettings
import com.ss.android.dynamic.publisher.settings.IPublisherSettings
import com.ss.android.dynamic.publisher.view.ContentChangeListener
import com.ss.android.emoji.EmojiSettings as EmojiRecorder
import com.ss.android.emoji.model.EmojiModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.edittext.at.MentionEditText
import com.ss.android.uilib.edittext.at.SpanRange
import com.ss.android.uilib.edittext.at.listener.EditTextKeyInputListener
import com.ss.android.uilib.edittext.at.listener.TextChangeListener
import com.ss.android.utils.ui.SimpleTextWatcher
import kotlinx.android.synthetic.main.publisher_base_comment_layout_opt_v2.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * The layout is inflated into this LinearLayout itself, so every synthetic view accessor below
 * works only after inflateLayout has run in init.
 */
class BaseCommentInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    private var contentChangeListener: ContentChangeListener? = null
    private var commentListener: CommentListener? = null
    private var comment: Comment? = null
    private var inputData: CommentConfig? = null
    private var picInfo: ContentExtra? = null
    /**
     * Set to true by any emoji inserted from the board or bar; nothing in this class resets it.
     */
    var emojiClicked: Boolean = false
        private set
    private var eventParamHelper: EventParamHelper? = null
    private val maxTextLength = 2000
    /**
     * Recomputed by updateCountLabel on each text change; a negative value disables the send
     * button and makes the send click return early.
     */
    private var remainingCount = 0
    /**
     * Cache of loaded previews keyed by URL; it stores invalid results too, so they are not
     * fetched again, but a null result is not stored and is retried on the next detection.
     */
    private val linkInfoMap = HashMap<String, LinkInfo>()
    /**
     * Parent job of every link preview coroutine, so onDetachedFromWindow can cancel all pending
     * loads at once; as a SupervisorJob, one failed load does not cancel the others.
     */
    private var linkLoadJob: Job = SupervisorJob()
    /**
     * Lazy, so the lookup happens on first use; the first use is in initViews, after the layout is
     * inflated.
     */
    private val publishSendView: View by lazy { findViewById<View>(R.id.tv_send) }

    companion object {
        /**
         * Shared by all instances; it is passed into RichContentInfo and RepostSelectEvent, and it
         * is reset to 0 when any instance is detached.
         */
        var position: Int = 0
        /**
         * The field shows four lines with no attachment and two while a picture preview is
         * visible; resetPicture and showPicturePreview swap between these.
         */
        private const val maxLinesNoPic = 4
        private const val maxLinesWithPic = 2
    }

    val emojiBar: EmojiBar
        get() = emoji_bar

    val emojiBoard: View
        get() = emoji_board

    val emojiBtn: View
        get() = emoji_btn

    val imeBtn: View
        get() = ime_btn

    val imeRootView: View
        get() = ime_layout

    val inputView: EditText
        get() = et_comment

    /**
     * The order matters: views must be inflated before they are wired, and setupEditText ends by
     * computing the initial send button and background state.
     */
    init {
        gravity = Gravity.BOTTOM
        inflateLayout()
        initViews()
        setupEditText()
        setupPicButton()
        setupGifButton()
        initRepostCheckbox()
    }

    private fun initRepostCheckbox() {
        // The checkbox starts from a remote setting; its change listener already runs here, so the
        // initial state also fires an event report, which returns early because inputData is still
        // null.
        val repostToAs = obtainSettings(IPublisherSettings::class).commentWithRepostAsDefault
        cb_repost.isChecked = repostToAs
    }

    private fun setupPicButton() {
        pic_btn.setOnClickListener {
            contentChangeListener?.onPictureClick()
        }
    }

    private fun setupGifButton() {
        gif_btn.setOnClickListener {
            contentChangeListener?.onGifClick()
        }
    }

    /**
     * Used when the host allows only a still picture; the GIF button is disabled and greyed.
     * showGifButtonOnly is the mirror of this.
     */
    fun showPicButtonOnly() {
        pic_btn.run {
            isEnabled = true
            setColorFilter(Color.BLACK)
        }
        gif_btn.run {
            isEnabled = false
            setColorFilter(ContextCompat.getColor(context, R.color.aq))
        }
    }

    fun showGifButtonOnly() {
        gif_btn.run {
            isEnabled = true
            setColorFilter(Color.BLACK)
        }
        pic_btn.run {
            isEnabled = false
            setColorFilter(ContextCompat.getColor(context, R.color.aq))
        }
    }

    fun insertMention(id: Long, text: String, trigger: Char?, replaceTrigger: Boolean) {
        et_comment.insertMention(id, text, trigger, replaceTrigger)
    }

    private fun inflateLayout() {
        // Chooses between two layouts at runtime. The synthetic accessors look up views by id, so
        // both layouts need the ids used here; several lookups use ?. for views that may be
        // missing.
        val layoutId = ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2)
                .selectLayout(R.layout.publisher_base_comment_layout_opt_v2, R.layout.publisher_base_comment_layout_rebranding)
        View.inflate(context, layoutId, this)
    }

    private fun markUserPosted() {
        obtainLocalSettings(IPublisherLocalSettings::class).setHasUserPostComment(true)
    }

    private fun markRepostClicked() {
        obtainLocalSettings(IPublisherLocalSettings::class).setHasClickedCommentWithRepost(true)
    }

    /**
     * Sends nothing when there is no inputData or it has no eventParamHelper. It reads the helper
     * stored on inputData, not the eventParamHelper field.
     */
    private fun reportRepostSelect(checked: Boolean) {
        val enterFrom = if (checked) "select" else "cancel_select"
        val eventConstructor = this.inputData ?: return
        val helper = eventConstructor.eventParamHelper ?: return
        val videoCaterogy: String = helper.getParam("article_class") ?: ""
        val categoryName: String = helper.getParam("category_name") ?: ""
        // For example, "reply_button" gives 2, while any other value or a missing value gives 1.
        val commentedViewPosition: Int = if (helper.getParam("comment_view_position") == "reply_button") 2 else 1
        val commentPosition: String = helper.getParam("comment_position") ?: ""
        val fromPage: String = helper.getParam("enter_from") ?: ""
        val gid: Long = helper.getParam("group_id")?.toLongOrNull() ?: 0
        val imprId: Long = helper.getParam("impr_id")?.toLongOrNull() ?: 0
        val mediaId: Long = helper.getParam("media_id")?.toLongOrNull() ?: 0
        val topicId: String = helper.getParam("topic_id") ?: ""
        val srcThreadId: Long = this.comment?.threadRootId ?: 0L
        // Prefers the id of the comment being replied to, then the commentId from the config, then
        // 0.
        val srcCommentId = comment?.id ?: inputData?.commentId ?: 0L
        val subTab: String = helper.getParam("enter_sub_tab") ?: ""
        val repostGid = comment?.relatedRepostGid ?: eventConstructor.repostGroupId ?: 0L
        val repostType: String = when {
            // Only an exact 0 gives "repost"; a null comment or a nonzero gid falls through to
            // "comment_with_repost".
            comment?.relatedRepostGid == 0L -> "repost"
            else -> "comment_with_repost"
        }
        val replyCommentType: String = when {
            // For example, with no comment set, null == 0L is false, so the event reports
            // "comment_reply".
            comment?.replyToCommentId == 0L -> "comment"
            else -> "comment_reply"
        }
        sendEvent(
                RepostSelectEvent(
                        category = videoCaterogy,
                        categoryName = categoryName,
                        commentedViewPosition = commentedViewPosition,
                        commentPosition = commentPosition,
                        fromPage = fromPage,
                        gid = gid,
                        imprId = imprId,
                        mediaId = mediaId,
                        topicId = topicId,
                        srcThreadId = srcThreadId,
                        srcCommentId = srcCommentId,
                        subTab = subTab,
                        repostGid = repostGid,
                        repostType = repostType,
                        replyCommentType = replyCommentType,
                        status = enterFrom,
                        repostTabPosition = BaseCommentInputView.position
                )
        )
    }

    private fun initViews() {
        // Sizes the checkbox drawable to 14dp square.
        cb_repost.background?.setBounds(0, 0, dpToPx(14).toInt(), dpToPx(14).toInt())
        // Tapping anywhere in the row toggles the checkbox, which then runs the listener below.
        click_layout.setOnClickListener { cb_repost.toggle() }
        cb_repost.setOnCheckedChangeListener { _, checked ->
            setMediaButtonsEnabled(checked)
            reportRepostSelect(checked)
            markRepostClicked()
            setRepostDescColor(checked)
        }
        publishSendView.setThrottledClick {
            // Second guard beside the disabled state from updateSendButton, in case a click gets
            // through while over the limit.
            if (remainingCount < 0) {
                return@setThrottledClick
            }
            val repostOnsite = RichContentInfo(ImmersiveStateHolder.isImmersiveMode(), ImmersiveStateHolder.isImmersiveEntrance(),
                    position)
            // Records the publish time before submitting, keyed by group_id from the
            // eventParamHelper field; a missing or non-numeric id is passed as null.
            ClassRegistry.get(CommentPublishRecorder::class.java, 153, 2)
                    ?.recordPublishTime(eventParamHelper?.getParam("group_id")?.toLongOrNull(), System.currentTimeMillis())
            // Each click starts a new scope that is not tied to linkLoadJob or to the view's
            // lifecycle, so detaching does not cancel a submit in progress.
            CoroutineScope(ThreadPools.mainDispatcher()).launch {
                val content = CommentContent(et_comment.text.toString().trim()).also { comment ->
                    with(et_comment) {
                        comment.setSpanRanges(getAllSpanRange())
                    }
                    comment.setPicture(picInfo)
                    comment.setRepostChecked(cb_repost.isChecked)
                    comment.setRepostOnsite(repostOnsite)
                }
                // With no CommentListener set, this counts as a failure and onPublishFail is
                // called.
                val posted = commentListener?.submitComment(content) ?: false
                if (posted) {
                    // Runs only after a successful submit, so a failed send keeps the text,
                    // picture and draft for a retry.
                    clearInput()
                    contentChangeListener?.onPublishSuccess()
                    markUserPosted()
                } else {
                    contentChangeListener?.onPublishFail()
                }
            }
        }
        // Removing the attachment can make repost available again and changes whether the send
        // button is enabled, so all three states are refreshed.
        pic_clear_view_holder.setOnClickListener {
            resetPicture()
            updateRepostState(et_comment.text?.toString() ?: "")
            updateSendButton()
            updateInputBackground()
        }
    }

    private fun clearInput() {
        // setText triggers both text listeners, which recompute the count, repost state, send
        // button and background.
        et_comment.setText("")
        et_comment.setSelection(0)
        resetPicture()
        clearDraft()
        resetButtons()
    }

    private fun clearDraft() {
        inputData?.draftKey?.let { draftId ->
            CommentDraftStore.clearDraft(draftId)
        }
    }

    /**
     * Undoes showPicturePreview except for repost: it does not re-enable the checkbox, so callers
     * refresh it through updateRepostState.
     */
    private fun resetPicture() {
        picInfo = null
        pic_thumbnail.setImageDrawable(null)
        pic_thumbnail.visibility = View.GONE
        pic_container?.visibility = View.GONE
        et_comment.maxLines = maxLinesNoPic
        pic_clear_view_holder.visibility = View.GONE
        gif_lable.visibility = View.GONE
        resetButtons()
    }

    private fun resetButtons() {
        pic_btn.run {
            isEnabled = true
            setColorFilter(Color.BLACK)
        }
        gif_btn.run {
            isEnabled = true
            setColorFilter(Color.BLACK)
        }
    }

    private fun updateInputBackground() {
        // The tall background is used when the text wraps past one line or a picture is attached;
        // otherwise the single-line one is used.
        val background = if (et_comment.lineCount > 1 || !TextUtils.isEmpty(picInfo?.path)) {
            R.drawable.ar5
        } else {
            R.drawable.kk
        }
        input_layout.setBackgroundResource(background)
    }

    private fun setupEditText() {
        val enableSearch = obtainSettings(IPublisherSettings::class).isCommentEnableSearchTopic
        if (enableSearch) {
            // Makes # a trigger character only when topic search is on; the key listener below
            // also checks the same flag.
            et_comment.addTriggerChar('#')
        }
        et_comment.setLinkRule(obtainSettings(IPublisherSettings::class).ugcLinkRule)
        // Keeps the keyboard from opening a full-screen extracted editor, so this view stays
        // visible while typing.
        et_comment.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        et_comment.setEditTextKeyInputListener(object : EditTextKeyInputListener {
            override fun onKeyInput(keyEvent: Char) {
                // Both triggers also need a flag from inputData, so none fires before setInputData
                // has been called.
                when (keyEvent) {
                    '#' -> {
                        if (enableSearch && inputData?.isTopicEnabled == true) {
                            contentChangeListener?.onTopicTrigger()
                        }
                    }
                    '@' -> {
                        if (inputData?.isMentionEnabled == true) {
                            contentChangeListener?.onMentionTrigger()
                        }
                    }
                }
            }
        })
        et_comment.setOnPasteListener(object : MentionEditText.OnPasteListener {
            // Returns true on every path, including an empty clipboard or a failed item lookup.
            override fun onPaste(): Boolean {
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clipData = clipboardManager?.primaryClip
                if (clipData != null && clipData.itemCount > 0) {
                    // Only the first clipboard item is pasted.
                    val item = clipData.getItemAt(0) ?: return true
                    val text = item.text?.toString() ?: ""
                    // Despite its name, this holds the selection start; the min and max calls
                    // below let a backwards selection work too.
                    val editable = et_comment.selectionStart
                    val selectionEnd = et_comment.selectionEnd
                    et_comment.text?.let {
                        try {
                            // Pasted text replaces the current selection. If emoji span
                            // building throws, the plain text is inserted instead.
                            it.replace(minOf(editable, selectionEnd), maxOf(editable, selectionEnd), EmojiSpanBuilder.buildSpannable(context, text, et_comment.lineHeight, true))
                        } catch (exception: Exception) {
                            it.replace(minOf(editable, selectionEnd), maxOf(editable, selectionEnd), text)
                        }
                    }
                }
                return true
            }

        })
        et_comment.setTextChangeListener(object : TextChangeListener {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on each edit and shares the edit with the SimpleTextWatcher from
            // setupTextWatcher, which updates the send button and background.
            override fun afterTextChanged(editText: MentionEditText, editable: Editable, list: ArrayList<SpanRange>?) {
                updateCountLabel(editable)
                updateRepostState(editable.toString())
            }
        })
        // The watcher is added before the initial refresh; with empty text and no picture the send
        // button starts disabled.
        setupTextWatcher()
        updateSendButton()
        updateInputBackground()
    }

    private fun updateViewVisibility(fragmentManager: FragmentManager) {
        inputData?.hint?.let { hint ->
            et_comment.hint = when {
                // The remote hint replaces the configured one only when it is not blank and no
                // comment is set, meaning a top-level comment rather than a reply; the config must
                // have a hint for either one to be applied.
                !ClassRegistry.require(CommentInputSettings::class.java, 463, 2).getInputHint().isBlank()
                        && comment == null -> ClassRegistry.require(CommentInputSettings::class.java, 463, 2).getInputHint()
                else -> hint
            }
        }
        val shouldShowRepost = when {
            // A missing config counts as repost disabled, and an attached picture also hides
            // repost.
            inputData?.isRepostDisabled ?: true -> false
            !TextUtils.isEmpty(picInfo?.path) -> false
            else -> true
        }
        setRepostEnabled(shouldShowRepost)
        val gifAbEnable = ClassRegistry.require(CommentInputSettings::class.java, 463, 2).isGifCommentEnabled()
        // The GIF button needs both the remote switch and the config flag.
        if (gifAbEnable && inputData?.isGifEnabled == true) {
            gif_btn.visibility = View.VISIBLE
        } else {
            gif_btn.visibility = View.GONE
        }
        // The emoji area appears only when the config says false explicitly; a null config hides
        // it.
        if (inputData?.isEmojiDisabled == false) {
            emoji_ime_layout.visibility = View.VISIBLE
            emoji_btn.visibility = View.VISIBLE
            // The board and the bar share one listener, so both insert and report emoji the same
            // way.
            emoji_board.attachEmojiFragment(fragmentManager)
            emoji_board.setOnEmojiItemClickListener(emojiListener)
            emoji_bar.setOnEmojiItemClickListener(emojiListener)
        } else {
            emoji_ime_layout.visibility = View.GONE
        }
        // Link detection is turned off only when the config explicitly disables it; a null config
        // keeps the preview loader installed.
        if (inputData?.let { config -> config.isLinkDetectEnabled } == false) {
            et_comment.setLinkFindListener(null)
        } else {
            et_comment.setLinkFindListener(LinkPreviewLoader())
        }
    }

    private fun applyInputData() {
        inputData?.also {
            it.hint?.let { hint -> et_comment.hint = hint }
            // Default text is used directly only when there is no draft key; with a key,
            // restoreDraftData decides between the stored draft and the default.
            if (TextUtils.isEmpty(it.draftKey) && !TextUtils.isEmpty(it.defaultText)) {
                et_comment.setText(it.defaultText)
            }
            it.draftKey?.let { draftId -> restoreDraftData(draftId, it.defaultText) }
        }
    }

    private fun BaseCommentInputView.restoreDraftData(draftId: String, text: CharSequence?) {
        // Falls back to an empty builder so the field is cleared when there is neither a draft nor
        // default text.
        val content: CharSequence = text ?: SpannableStringBuilder()
        val ids = CommentDraftStore.getSpanRanges(draftId)
        val rich = CommentDraftStore.getText(draftId)
        var spanned: CharSequence? = null
        if (rich != null) {
            // The stored draft is plain text (see saveDraft), so emoji spans are rebuilt here at a
            // fixed 14dp size instead of the field's line height.
            spanned = EmojiSpanBuilder.buildSpannable(context, rich,
                    dpToPx(14).toInt(), true)
        }
        if (!ids.isNullOrEmpty()) {
            // Saved span ranges are reapplied under the "Link" tag, matching the tag used by
            // highlightSpan.
            et_comment.setTextWithSpans(spanned ?: content, ids, "Link")
        } else {
            et_comment.setText(spanned ?: content)
        }
        // Puts the cursor at the end of the restored text.
        et_comment.text?.let { editable ->
            et_comment.setSelection(editable.length)
        }
    }

    /**
     * For each detected URL, a cached preview is highlighted at once; an unseen URL is loaded in
     * the background under linkLoadJob and highlighted only if its result is valid.
     */
    private inner class LinkPreviewLoader : MentionEditText.LinkFindListener {
        override fun onLinkFound(list: List<String>) {
            list.forEach { url ->
                if (!linkInfoMap.containsKey(url)) {
                    // The cache is filled only when a load finishes, so a URL reported again
                    // before then starts another load.
                    CoroutineScope(ThreadPools.mainDispatcher() + linkLoadJob).launch {
                        val linkPreviewInfo = contentChangeListener?.loadLinkInfo(url)
                        linkPreviewInfo?.let {
                            if (it.isValid()) {
                                et_comment.highlightSpan(url, "Link")
                            }
                            linkInfoMap[url] = it
                        }
                    }
                } else {
                    val linkPreviewInfo = linkInfoMap[url]
                    linkPreviewInfo?.let {
                        if (it.isValid()) {
                            et_comment.highlightSpan(url, "Link")
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a draft key. Text is saved as a plain string, with the picture and span
     * ranges stored next to it, and restoreDraftData puts them back together.
     */
    fun saveDraft() {
        inputData?.let {
            val draftId = it.draftKey ?: return@let
            CommentDraftStore.saveText(draftId, et_comment.text.toString())
            CommentDraftStore.savePicture(draftId, picInfo)
            CommentDraftStore.saveSpanRanges(draftId, et_comment.allSpanRange)
        }
    }

    /**
     * Disabling hides the checkbox and shows the hint in its place, but leaves the checked state
     * unchanged.
     */
    private fun setRepostEnabled(enable: Boolean) {
        cb_repost.isEnabled = enable
        cb_repost.visibility = if (enable) {
            View.VISIBLE
        } else {
            View.GONE
        }
        hint_repost.visibility = if (enable) {
            View.GONE
        } else {
            View.VISIBLE
        }
        click_layout.isEnabled = enable
        repost_desc.isEnabled = enable
        if (enable) {
            repost_desc.setText(R.string.rg)
        } else {
            repost_desc.setText(R.string.b7j)
        }
    }

    /**
     * Called with the checkbox state, so the description colour follows whether repost is checked.
     */
    private fun setRepostDescColor(isEnable: Boolean) {
        val color = if (isEnable) {
            ContextCompat.getColor(context, R.color.at)
        } else {
            ContextCompat.getColor(context, R.color.ar)
        }
        repost_desc.setTextColor(color)
    }

    private fun updateRepostState(text: String) {
        // Depends only on whether a picture is attached; the text argument is not read.
        setRepostEnabled(TextUtils.isEmpty(picInfo?.path))
    }

    private fun updateCountLabel(editable: Editable) {
        // For example, 100 characters of text that include one 30-character link give 2000 - 100 -
        // 30 + 5 = 1875.
        val len = editable.toString().length
        var linkAreaLength = 0
        et_comment.linkSpan.forEach {
            linkAreaLength = linkAreaLength + it.url.length
        }
        // each link counts as five characters, whatever its own length
        remainingCount = maxTextLength - len - linkAreaLength + (5 * et_comment.linkSpan.size)
        // The counter is shown only once the limit is passed, as a negative number.
        if (remainingCount < 0) {
            text_count?.text = remainingCount.toString()
            text_count?.visibility = View.VISIBLE
        } else {
            text_count?.text = ""
            text_count?.visibility = View.GONE
        }
    }

    /**
     * The argument is the checkbox state, so true disables the media buttons and false enables
     * them.
     */
    private fun setMediaButtonsEnabled(enable: Boolean) {
        if (enable) {
            pic_btn.isEnabled = false
            gif_btn.isEnabled = false
            gif_btn.setColorFilter(ContextCompat.getColor(context, R.color.aq))
            pic_btn.setColorFilter(ContextCompat.getColor(context, R.color.aq))
        } else {
            pic_btn.isEnabled = true
            gif_btn.isEnabled = true
            gif_btn.setColorFilter(Color.BLACK)
            pic_btn.setColorFilter(Color.BLACK)
        }
    }

    private fun updateSendButton() {
        // Whitespace-only text trims to length 0 and does not enable sending, while an attached
        // picture enables it even with no text.
        val length = et_comment.text?.trim()?.length ?: 0
        val enable = length > 0 || !TextUtils.isEmpty(picInfo?.path)
        val sendEnable = if (enable && remainingCount >= 0) {
            true
        } else {
            false
        }
        publishSendView.isEnabled = sendEnable
        if (sendEnable) {
            (publishSendView as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.q))
        } else {
            (publishSendView as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.ar))
        }
    }

    private fun setupTextWatcher() {
        val onTextChangedListener = object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                updateSendButton()
                updateInputBackground()
            }
        }
        et_comment.addTextChangedListener(onTextChangedListener)
    }

    fun setInputData(inputData: CommentConfig?, supportFragmentManager: FragmentManager) {
        this.inputData = inputData
        // Hint, default text and draft are applied first, so the hint override in
        // updateViewVisibility replaces the configured hint.
        applyInputData()
        if ((inputData == null) || inputData.isPictureDisabled) {
            pic_btn.visibility = View.GONE
        } else {
            pic_btn.visibility = View.VISIBLE
            // A draft picture is restored only when pictures are allowed.
            restoreDraft()
        }
        updateViewVisibility(supportFragmentManager)
        // Starts the repost prompt with the eventParamHelper field, so setEventParamHelper must be
        // called before this to have an effect.
        RepostPromptAnimator.scheduleRepostPrompt(context, eventParamHelper, repost_desc, repost_arrow, inputData)
    }

    private fun restoreDraft() {
        inputData?.let {
            val draftId = it.draftKey ?: return@let
            // Restoring the draft picture goes through showPicturePreview, which also disables
            // repost and shrinks the field.
            CommentDraftStore.getPicture(draftId)?.run {
                showPicturePreview(this, this.width, this.height)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Resets the shared position for all instances and cancels pending link loads; the job is
        // replaced so that a view attached again can still load previews.
        position = 0
        clearAnimations()
        linkLoadJob.cancel()
        linkLoadJob = SupervisorJob()
    }


    private fun clearAnimations() {
        repost_desc?.clearAnimation()
        repost_arrow?.clearAnimation()
    }

    fun setComment(comment: Comment?) {
        this.comment = comment
    }

    fun setCommentListener(commentListener: CommentListener?) {
        this.commentListener = commentListener
    }

    fun setContentChangeListener(contentChangeListener: ContentChangeListener) {
        this.contentChangeListener = contentChangeListener
    }

    fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        this.eventParamHelper = eventParamHelper
    }

    fun setSelectedPicture(picItem: MediaChooserResultItem) {
        // The GIF label follows the isGif flag of the chosen file.
        if (picItem.isGif) gif_lable.visibility = View.VISIBLE else gif_lable.visibility = View.GONE
        val contentExtra = ContentExtra(picItem.filePath, picItem.mimeType, picItem.fromCamera, picItem.isGif, picItem.width, picItem.height)
        showPicturePreview(contentExtra, contentExtra.width, contentExtra.height)
    }

    fun setSelectedOnlineGIF(picItem: MediaChooserOnlineGIFResultItem) {
        // The label is always shown here, because every online result is a GIF.
        gif_lable.visibility = View.VISIBLE
        val contentExtra = ContentExtra(picItem.filePath, picItem.mimeType,
                picItem.fromCamera, picItem.fromGifskey, picItem.width, picItem.height, picItem.isValidItem(), picItem.gifKey, picItem.gifUrl, picItem.gifTab, picItem.gifSearchText, picItem.supplierGifId)
        showPicturePreview(contentExtra, contentExtra.width, contentExtra.height)
    }

    private fun showPicturePreview(picItem: ContentExtra, width: Int, height: Int) {
        // Setting picInfo is what the send button, the background and repost availability check to
        // see an attachment.
        this.picInfo = picItem
        pic_thumbnail.visibility = View.VISIBLE
        pic_container?.visibility = View.VISIBLE
        pic_clear_view_holder.visibility = View.VISIBLE

        this.et_comment.maxLines = maxLinesWithPic
        fun loadPicture(uri: Uri, width: Int, height: Int) {
            with(pic_thumbnail) {
                this.loadImage(uri, controllerBuilderConfig = {
                    setAutoPlayAnimations(true)
                }, hierarchyConfig = {
                    setPlaceholderImage(R.drawable.n7)
                    setRoundingParams(RoundingParams.fromCornersRadius(dpToPx(4)).setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR).setOverlayColor(-1))
                }, trace = FrescoTrace.create("comment", techTag = "comment_input_image"))
            }
        }
        // If the path is missing or cannot be parsed, the preview stays visible but no image is
        // loaded.
        picItem.path?.let { picUrl ->
            FrescoUriHelper.parseUri(picUrl)?.let {
                loadPicture(it, width, height)
            }
        }
        // Tapping the thumbnail opens the media viewer route with a list that holds only this
        // picture.
        pic_thumbnail.setOnClickListener {
            openUrlWithCallback("//buzz/profile/photo", context) {
                putString("scene", "football_live")
                putBoolean("need_show_page_index", true)
                putParcelable(
                        "media_viewer_item_list",
                        MediaViewerUtils.createItemListFromImages(arrayListOf(picItem.path))
                )
            }
        }
        // Refreshes the dependent state last, after picInfo is set, so each check sees the
        // attachment.
        updateSendButton()
        updateInputBackground()
        setRepostEnabled(false)
    }

    /**
     * This property is initialized after the init block runs, so nothing called from init may use
     * it; it is first used in updateViewVisibility, which setInputData calls.
     */
    private val emojiListener = object : OnEmojiItemClickListener {
        override fun backspaceClick() {
            // A delete press is simulated as a down and up pair sent through the field's key
            // handlers, so it behaves like the keyboard's delete key instead of editing the text
            // directly.
            val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
            et_comment.onKeyDown(KeyEvent.KEYCODE_DEL, down)
            et_comment.onKeyUp(KeyEvent.KEYCODE_DEL, up)
        }

        override fun onEmojiClick(model: EmojiModel, clickPos: String) {
            // The emoji is inserted at the selection start without replacing any selected text.
            val start = et_comment.selectionStart
            et_comment.text?.insert(start,
                    EmojiSpanBuilder.buildSpannable(context,
                            model.text,
                            et_comment.lineHeight,
                            !ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isNewStyle())
            )
            ClassRegistry.require(EmojiRecorder::class.java, 634, 2).addRecentEmoji(model)
            // A child helper is built from the stored eventParamHelper, so the click report
            // carries its parameters plus the click position.
            val params = EventParamHelper(eventParamHelper, "emoji_click_listener")
            params.put("click_position", clickPos)
            ClassRegistry.require(EmojiClickReporter::class.java, 466, 2).report(params)
            emojiClicked = true
        }
    }

}
