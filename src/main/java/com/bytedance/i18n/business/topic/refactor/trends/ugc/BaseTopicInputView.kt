/*
 * Wraps a text field, a send button, a character counter and an emoji board into the input bar for
 * posting text to a topic, and publishes that text through PublishRouter. Construction inflates
 * the layout and wires the field, and bind() must then be called to set the topic id, hint, saved
 * draft and emoji board. Text watchers keep the remaining count, the send button state and the
 * background in step with each edit. Sending needs a prior setEventParamHelper(), and saveDraft()
 * stores the text under the same topic id that bind() later reads back.
 */
package com.bytedance.i18n.business.topic.refactor.trends.ugc

import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcSimpleArticleParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.settings.BuzzSettings3 as BuzzTopicSettings
import com.ss.android.uilib.setDebounceClickListener
import com.ss.android.dynamic.publisher.draft.CommentDraftStore as DraftStore
import com.ss.android.dynamic.publisher.emoji.EmojiItemClickListener
import com.ss.android.dynamic.publisher.emoji.parser.EmojiParser
import com.ss.android.dynamic.publisher.settings.IPublisherSettings
import com.ss.android.emoji.ContentExtra
import com.ss.android.emoji.EmojiSettings
import com.ss.android.emoji.model.EmojiModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.edittext.at.SpanRange as MentionData
import com.ss.android.uilib.edittext.at.MentionEditText
import com.ss.android.uilib.edittext.at.listener.TextChangeListener as MentionTextChangeListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.app.CountFormatter
import com.ss.android.utils.ui.SimpleTextWatcher
import kotlinx.android.synthetic.main.trendstopic_input_view_layout.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class BaseTopicInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Characters left before the limit; negative when the input is too long
    private var remainCount = 0
    /**
     * Told about the outcome of an online publish only; the offline branch shows a toast without
     * calling it.
     */
    private var contentChangeListener: TopicContentChangeListener? = null
    private var contentExtra: ContentExtra? = null
    private var topicId: String? = null
    /**
     * While this is null, a send passes the checks but its coroutine returns at once without
     * publishing.
     */
    private var eventParamHelper: EventParamHelper? = null
    /**
     * Set by bind() and passed into UgcTraceParams for each publish.
     */
    private var traceId: String = ""
    /**
     * Budget that updateTextCount subtracts from.
     */
    private val maxLength = 2000
    /**
     * Lazy so the lookup runs on first use in initViews, after inflateLayout has added the layout
     * to this view.
     */
    private val publishSendView by lazy { findViewById<View>(R.id.tv_send) }

    private val emojiItemClickListener = object : EmojiItemClickListener {
        override fun backspaceClick() {
            // Sends a full down/up pair of DEL events so the field deletes as it would for a
            // backspace key press.
            val downEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            val upEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
            et_comment.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent)
            et_comment.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent)
        }

        // Inserts the emoji's spannable at the cursor, then records the model as a recent emoji,
        // even when the field has no editable text.
        override fun onEmojiClick(model: EmojiModel, clickPos: String) {
            val selectionStart = et_comment.selectionStart
            val editable = et_comment.text
            if (editable != null) {
                editable.insert(
                    selectionStart,
                    EmojiParser.buildSpannable(context, model.text, et_comment.lineHeight, false)
                )
            }
            ClassRegistry.getService(EmojiSettings::class.java, 634, 2).addRecentEmoji(model)
        }
    }

    /**
     * Order matters: the views must be inflated before initViews and initInputView look them up.
     */
    init {
        setGravity(Gravity.BOTTOM)
        inflateLayout()
        initViews()
        initInputView()
    }

    private fun inflateLayout() {
        View.inflate(context, R.layout.trendstopic_input_view_layout, this)
    }

    private fun initViews() {
        // A negative remainCount means the text is over the limit, so the click is ignored even if
        // the button is somehow enabled.
        publishSendView.setDebounceClickListener {
            if (remainCount < 0) {
                return@setDebounceClickListener
            }
            ContextUtils.getActivity(context)?.let { activity ->
                AccountUtils.login(activity, "topic discussion ugc bar") {
                    // The network check and the publish both run inside the lambda passed to
                    // AccountUtils.login, not directly in the click handler.
                    if (CoreUtils.network.isAvailable()) {
                        CoroutineScope(ThreadPools.mainDispatcher()).launch {
                            val helper = eventParamHelper ?: return@launch
                            // Sends the trimmed text with the topic id, so leading and trailing
                            // spaces never reach the post.
                            val result = ClassRegistry.getService(PublishRouter::class.java, 412, 2).publishSimpleArticle(
                                activity,
                                UgcSimpleArticleParams(
                                    et_comment.text.toString().trim(),
                                    UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL_DISCUSSION,
                                    topicId
                                ),
                                helper,
                                UgcTraceParams(traceId, UgcType.WORD_WITH_PIC, "hot_topic_discussion_tab")
                            )
                            // Waits on the main dispatcher for the publish result; on success the
                            // field is emptied before the listener hears about it.
                            if (result.await()) {
                                clearInput()
                                contentChangeListener?.onPublishSuccess()
                            } else {
                                ToastUtils.showMessage(rootView.resources.getString(R.string.network_error), Toast.LENGTH_LONG)
                                contentChangeListener?.onPublishFailed()
                            }
                        }
                    } else {
                        ToastUtils.showMessage(rootView.resources.getString(R.string.network_error), Toast.LENGTH_SHORT)
                    }
                }
            }
        }
    }

    /**
     * Setting empty text fires the watchers, so the count, send button and background reset along
     * with the cursor.
     */
    private fun clearInput() {
        et_comment.setText("")
        et_comment.setSelection(0)
    }

    /**
     * Runs alongside the mention listener from initInputView; this one refreshes the button and
     * background after every edit.
     */
    private fun bindTextWatcher() {
        et_comment.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateSendButton()
                updateInputBackground()
            }
        })
    }

    fun getEmojiBoard(): View = emoji_board

    fun getEmojiBtn(): View = emoji_btn

    fun getImeBtn(): View = ime_btn

    fun getImeRootView(): View = ime_layout

    fun getInputView(): EditText = et_comment

    /**
     * Optionally makes '#' a trigger character, applies the link rule from settings, and keeps the
     * keyboard out of fullscreen mode.
     */
    private fun initInputView() {
        if (obtainSettings(IPublisherSettings::class).getIsCommentEnableSearchTopic()) {
            et_comment.addTriggerChar('#')
        }
        et_comment.setLinkRule(obtainSettings(IPublisherSettings::class).getUGCLinkRule())
        et_comment.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
        et_comment.setOnPasteListener(object : MentionEditText.OnPasteListener {
            override fun onPaste(): Boolean {
                // Pastes only the first clip item, coerced to text, at the cursor; a missing
                // clipboard or empty clip inserts nothing.
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboardManager?.primaryClip?.let {
                    if (it.itemCount > 0 && it.getItemAt(0) != null) {
                        val content = it.getItemAt(0).text?.toString() ?: ""
                        val selectionStart = et_comment.selectionStart
                        val editable = et_comment.text
                        if (editable != null) {
                            try {
                                editable.insert(
                                    selectionStart,
                                    EmojiParser.buildSpannable(context, content, et_comment.lineHeight, true)
                                )
                            } catch (e: Exception) {
                                // Fall back to the plain text when emoji parsing fails
                                editable.insert(selectionStart, content)
                            }
                        }
                    }
                }
                // Reports true in every case, including an empty clipboard, after inserting the
                // text itself.
                return true
            }
        })
        et_comment.setTextChangeListener(object : MentionTextChangeListener {
            override fun afterTextChanged(editText: MentionEditText, s: Editable, mentions: ArrayList<MentionData>?) {
                updateTextCount(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The initial updates set the button and background for the empty field before any edit
        // arrives.
        bindTextWatcher()
        updateSendButton()
        updateInputBackground()
    }

    private fun updateInputBackground() {
        // Expands when the text wraps past one line or contentExtra carries content.
        if (et_comment.lineCount > 1 || !TextUtils.isEmpty(contentExtra?.content)) {
            input_layout.setBackgroundResource(R.drawable.topic_input_bg_expanded)
        } else {
            input_layout.setBackgroundResource(R.drawable.topic_input_bg_normal)
        }
    }

    private fun updateSendButton() {
        // Whitespace-only input trims to length 0, so "   " leaves the button disabled unless
        // contentExtra has content.
        val length = et_comment.text?.trim()?.length ?: 0
        var enabled = false
        if (length > 0 || !TextUtils.isEmpty(contentExtra?.content)) {
            // Even with content, an over-limit remainCount keeps the button disabled.
            if (remainCount >= 0) {
                enabled = true
            }
        }
        publishSendView.isEnabled = enabled
        if (enabled) {
            (publishSendView as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.send_text_enabled))
        } else {
            (publishSendView as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.send_text_disabled))
        }
    }

    /**
     * Does nothing before bind() gives a topic id; an empty field still overwrites any earlier
     * draft for that id.
     */
    fun saveDraft() {
        val id = topicId
        if (id != null) {
            DraftStore.saveText(id, et_comment.text.toString())
        }
    }

    fun setContentChangeListener(listener: TopicContentChangeListener) {
        contentChangeListener = listener
    }

    fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        this.eventParamHelper = eventParamHelper
    }

    /**
     * Called from each bind(), which attaches the emoji fragment and sets the click listener
     * again.
     */
    private fun initEmojiBoard(fragmentManager: FragmentManager) {
        emoji_board.attachEmojiFragment(fragmentManager)
        emoji_board.setOnEmojiItemClickListener(emojiItemClickListener)
    }

    /**
     * Recomputes remainCount from the whole text and its link spans on each change.
     */
    private fun updateTextCount(editable: Editable) {
        val length = editable.toString().length
        val linkSpans = et_comment.linkSpan
        var linkLength = 0
        for (span in linkSpans) {
            linkLength += span.url.length
        }
        // Every link counts as 5 characters instead of its own length
        remainCount = maxLength - length - linkLength + linkSpans.size * 5
        if (remainCount < 0) {
            text_count?.text = remainCount.toString()
            text_count?.visibility = View.VISIBLE
        } else {
            // Within the limit, the counter is cleared and hidden.
            text_count?.text = ""
            text_count?.visibility = View.GONE
        }
    }

    /**
     * Picks the hint: the topic's own tips if not blank, else a talk-count message when talkCount
     * reaches the settings threshold, else a generic guide string.
     */
    private fun getHintText(topic: BuzzTopic): String {
        val ugcInputTips = topic.ugcInputTips
        if (!ugcInputTips.isNullOrBlank()) {
            return ugcInputTips
        }
        val talkThreshold = ClassRegistry.getService(BuzzTopicSettings::class.java, 513, 2)
            .getTopicConfig().getTalkCountThreshold()
        return if (topic.talkCount >= talkThreshold) {
            // The count chooses the plural form, and CountFormatter renders the number shown.
            context.resources.getQuantityString(
                R.plurals.ugc_topic_talk_count,
                topic.talkCount.toInt(),
                CountFormatter.format(context, topic.talkCount)
            )
        } else {
            context.getString(R.string.ugc_topic_guide)
        }
    }

    /**
     * A null topic keeps the existing hint but still restores a draft if topicId is set.
     */
    private fun bindTopic(topic: BuzzTopic?) {
        if (topic != null) {
            et_comment.hint = getHintText(topic)
        }
        val id = topicId
        if (id != null) {
            val draft: CharSequence? = DraftStore.getText(id)
            if (!draft.isNullOrEmpty()) {
                // Rebuilds emoji spans from the stored plain text and puts the cursor at the end.
                val builder = EmojiParser.buildSpannable(context, draft, et_comment.lineHeight, true)
                et_comment.setText(builder)
                val text = et_comment.text
                if (text != null) {
                    et_comment.setSelection(text.length)
                }
            }
        }
    }

    /**
     * topicId must be assigned before bindTopic so the draft lookup uses this topic's id; a null
     * topic clears topicId, turning off drafts.
     */
    fun bind(topic: BuzzTopic?, fragmentManager: FragmentManager, traceId: String) {
        topicId = topic?.id?.toString()
        this.traceId = traceId
        bindTopic(topic)
        initEmojiBoard(fragmentManager)
    }
}
