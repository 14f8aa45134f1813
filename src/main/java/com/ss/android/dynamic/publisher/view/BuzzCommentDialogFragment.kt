/*
 * Hosts the comment composer dialog. It exposes the parts of a BaseCommentInputView to its
 * IME-aware base class. It routes mention, topic, picture and GIF actions from that view to search
 * screens, the media chooser and a GIF sheet, then writes the results back into the view. Callers
 * configure it through setters before it is shown, and initViews applies that state, including
 * actions queued by setInputMode. The showing flag makes show, dismiss and onDismiss tell
 * dismissListener true once on show and false once on close.
 */
package com.ss.android.dynamic.publisher.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.buildIntent
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserService as MediaChooserLauncher
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentGifService
import com.ss.android.buzz.comment.entity.UrlPreviewEntity as LinkPreview
import com.ss.android.buzz.comment.event.CommentEventReporter
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.comment.CommentConfig
import com.ss.android.comment.CommentListener as EmojiModel
import com.ss.android.emoji.EmojiSettings
import com.ss.android.dynamic.publisher.base.BaseCommentInputView
import com.ss.android.dynamic.publisher.base.ImeAwareDialogFragment
import com.ss.android.dynamic.publisher.emoji.PreviewUrlRepository
import com.ss.android.dynamic.publisher.emoji.parser.EmojiParser
import com.ss.android.dynamic.publisher.emoji.view.EmojiBar
import com.ss.android.dynamic.publisher.event.EmojiGuideEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.putEventParamHelper
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class BuzzCommentDialogFragment : ImeAwareDialogFragment(), ContentChangeListener {
    private var commentListener: EmojiModel? = null
    private var config: CommentConfig? = null
    private var comment: Comment? = null
    /**
     * Set by setInputMode(3) and consumed once in initViews, which then opens the picture chooser
     * and clears it.
     */
    private var pendingLocalImage: Boolean = false

    /**
     * Set by setInputMode(4) and consumed once in initViews, which then opens the GIF sheet and
     * clears it.
     */
    private var pendingGif: Boolean = false
    /**
     * A named copy of the config's event helper, made only in initViews. While it is null, every
     * image-type report in this class is skipped.
     */
    private var eventHelper: EventParamHelper? = null
    /**
     * True from show until the first dismiss or onDismiss, so dismissListener hears false only
     * once per showing.
     */
    private var showing = false
    private var dismissListener: ((Boolean) -> Unit)? = null

    internal lateinit var commentView: BaseCommentInputView
    private val emojiHelper = PreviewUrlRepository()
    /**
     * The last mode passed to setInputMode, 1 by default. initViews hides the quick emoji bar when
     * it is 2.
     */
    private var inputMode: Int

    /**
     * Guard flags, set when a user or topic search is launched and cleared when its result reaches
     * onActivityResult. Repeated triggers while a search is open start no second screen.
     */
    private var userSearchOpened: Boolean
    private var topicSearchOpened: Boolean

    companion object {
    }

    init {
        inputMode = 1
        userSearchOpened = false
        topicSearchOpened = false
    }

    override fun onPublishSuccess() {
        dismiss()
    }

    override fun onPublishFail() {
        ensureKeyboardState()
    }

    override val keyboardButton: View get() {
        return commentView.emojiBtn
    }

    override val emojiButton: View get() {
        return commentView.imeBtn
    }

    override val panelContainer: View get() {
        return commentView.imeRootView
    }

    override val panelView: View get() {
        return commentView.emojiBoard
    }

    override val editText: EditText get() {
        return commentView.inputView
    }

    override val emojiBar: EmojiBar get() {
        return commentView.emojiBar
    }

    /** The input row, which the fast comment box scrolls to sit just above. */
    val inputLayout: View?
        get() = findViewById(R.id.input_layout)

    override fun dismissAllowingStateLoss() {
        // Does nothing when the fragment has no manager or is not added, so dismissing a detached
        // fragment is a no-op.
        if (fragmentManager == null || !isAdded)
            return

        super.dismissAllowingStateLoss()
    }

    override fun dismiss() {
        // Notifies before dismissing. onDismiss then finds showing already false and does not
        // notify a second time.
        if (showing) {
            showing = false
            dismissListener?.invoke(false)
        }

        dismissAllowingStateLoss()
    }

    override fun onMentionTrigger() {
        // When mention search is disabled in settings, the trigger is ignored and the guard flag
        // is left unchanged.
        if (!ClassRegistry.getService(SearchFeatureSettings::class.java, 101, 2).isMentionSearchEnabled()) {
            return
        }

        // applyPanelLayout starts the user search, whose result comes back under request code 11.
        if (!userSearchOpened) {
            applyPanelLayout()
        }

        userSearchOpened = true
    }

    override fun onTopicTrigger() {
        if (!ClassRegistry.getService(SearchFeatureSettings::class.java, 101, 2).isMentionSearchEnabled()) {
            return
        }

        // applyKeyboardLayout starts the topic search, whose result comes back under request code
        // 10.
        if (!topicSearchOpened) {
            applyKeyboardLayout()
        }

        topicSearchOpened = true
    }

    override fun onPictureClick() {
        // The pick runs in a coroutine. The image-type report at the end of this method runs right
        // away, before the user has picked anything.
        launch {
            val activityContext = activity ?: return@launch

            val chooser = ClassRegistry.getService(MediaChooserLauncher::class.java, 367, 2)
            val option = MediaChooserOptions(
                pickUpOptionList = listOf(
                    ImagePickUpOption(
                        maxSelectionCount = 1,
                        vfType = MediaChooserVfType.VF_SYS_SHOOT_PHOTO)
                )
            )

            // Prefers the config-derived helper and falls back to the base class's
            // eventParamHelper.
            val adapter = eventHelper ?: eventParamHelper
            val result = chooser.chooseMedia(activityContext, option, adapter).await()

            // Restores the keyboard state whatever the chooser returned, including a cancel.
            ensureKeyboardState()

            // Only an OK result with at least one item changes the view. Only the first item is
            // used, which matches maxSelectionCount 1.
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.items
                val firstPicture = data?.firstOrNull()
                firstPicture?.also {
                    commentView.setSelectedPicture(it)
                    commentView.showPicButtonOnly()
                }
            }
        }

        eventHelper?.also {
            it.put("image_type", "local_img")
            ClassRegistry.getService(CommentEventReporter::class.java, 466, 2).reportImageTypeClick(it)
        }
    }

    override fun onGifClick() {
        val fragment = activity ?: return
        val manager = fragment.supportFragmentManager

        val statusAdapter = DefaultCommentSelector()
        // Falls back to -1 when there is no helper or no group_id param.
        val groupId = eventHelper?.getParam("group_id")?.toLong() ?: -1L

        val sheetFragment = ClassRegistry.getService(CommentGifService::class.java, 465, 2).createGifFragment(0L, groupId)
        val argument = sheetFragment?.arguments

        // The sheet's arguments get list_type 15 and a copy of the event params. This happens only
        // when a helper exists and the sheet has arguments.
        if (eventHelper != null) {
            argument?.also {
                it.putInt("list_type", 15)
                eventHelper?.toBundle(it)
            }
        }

        sheetFragment?.also {
            // A fresh DefaultCommentSelector and a GifSelectCallback go with the sheet. The
            // callback writes the chosen GIF back into commentView.
            ClassRegistry.getService(CommentGifService::class.java, 465, 2)
                .showGifFragment(it, manager, statusAdapter, false, false, GifSelectCallback(manager, this))
        }


        eventHelper?.also {
            it.put("image_type", "gif")
            ClassRegistry.getService(CommentEventReporter::class.java, 466, 2).reportImageTypeClick(it)
        }
    }

    override fun onStateChanged(prevState: Int) {
        // Reports an emoji image-type click when the previous state was 2.
        if (prevState == 2) {
            eventHelper?.also {
                it.put("image_type", "emoji")
                ClassRegistry.getService(CommentEventReporter::class.java, 466, 2).reportImageTypeClick(it)
            }
        }
    }

    // 2: emoji panel, 3: pick a local photo, 4: pick a GIF, anything else: keyboard
    fun setInputMode(mode: Int) {
        // Modes 3 and 4 only queue an action for initViews, so they take effect only when set
        // before the views are built. Every other mode sets the initial state directly.
        when (mode) {
            3 -> applyHiddenLayout()
            2 -> setInitialState(2)
            4 -> markGifPending()
            else -> setInitialState(1)
        }

        inputMode = mode
    }

    // Opens the topic search; the result comes back with request code 10
    private fun applyKeyboardLayout() {
        // A child of the fragment's event params that records comment as the search entry point.
        val iHelper = EventParamHelper(eventParamHelper, "BuzzCommentDialogFragment")
        iHelper.put("search_enter_from", "comment")

        // Uses the same route as applyPanelLayout but with style 1. Request code 10 makes
        // onActivityResult read the result as topics.
        startActivityForResult(buildIntent("//buzz/search", context) {
            putInt("style", 1)
            putString("from", "comment")
            putString("scene", "ugc_comment_post")
            putEventParamHelper(this, iHelper)
        }, 10)
    }

    // Opens the user search; the result comes back with request code 11
    private fun applyPanelLayout() {
        val iHelper = EventParamHelper(eventParamHelper, "BuzzCommentDialogFragment")
        iHelper.put("search_enter_from", "comment")
        startActivityForResult(buildIntent("//buzz/search", context) {
            putInt("style", 2)
            putString("from", "comment")
            putString("scene", "ugc_comment_post")
            putEventParamHelper(this, iHelper)
        }, 11)
    }

    private fun applyHiddenLayout() {
        pendingLocalImage = true
    }

    private fun markGifPending() {
        pendingGif = true
    }

    fun setComment(comment: Comment?) {
        this.comment = comment
    }

    fun updateCommentListener(listener: EmojiModel) {
        this.commentListener = listener
    }

    fun setDismissListener(listener: ((Boolean) -> Unit)?) {
        this.dismissListener = listener
    }

    fun setConfig(commentConfig: CommentConfig) {
        this.config = commentConfig
    }

    override fun getLayoutId(): Int {
        return R.layout.publisher_buzz_comment_dialog_fragment
    }

    override fun initViews(rootView: View) {
        commentView = rootView.findViewById(R.id.base_comment_input_view)
        // Hands the view the values stored by the setters. Setters called after this point only
        // change the fragment's fields, not the view.
        commentView.apply {
            setContentChangeListener(this@BuzzCommentDialogFragment)
            setCommentListener(this@BuzzCommentDialogFragment.commentListener)
            setComment(this@BuzzCommentDialogFragment.comment)

            val helper = this@BuzzCommentDialogFragment.eventParamHelper
            setEventParamHelper(helper)
            setInputData(this@BuzzCommentDialogFragment.config, childFragmentManager)
        }

        // Runs the actions queued by setInputMode once, then clears them so a rebuild of the views
        // does not repeat them. eventHelper is only assigned further down, so the reports inside
        // these calls use whatever value it held before.
        if (pendingLocalImage) {
            onPictureClick()
            pendingLocalImage = false
        }

        if (pendingGif) {
            onGifClick()
            pendingGif = false
        }

        val localEmojiBar = emojiBar
        // Hidden when the dialog opens in mode 2 or when the quick emoji bar is switched off in
        // settings.
        localEmojiBar.visibility = if (inputMode == 2 || !ClassRegistry.getService(EmojiSettings::class.java, 634, 2).isQuickEmojiBarEnabled) View.GONE else View.VISIBLE

        val localConfig = this.config
        if (localConfig != null) {
            val emoji = localConfig.emoji
            // A config emoji is parsed into a spannable sized to the editor's line height. It is
            // inserted at the cursor and recorded as a recent emoji.
            if (emoji != null) {
                val editableText = editText.text
                val selection = editText.selectionStart
                editableText?.also {
                    it.insert(selection, EmojiParser.buildSpannable(requireContext(), emoji.text, editText.lineHeight, true))
                }

                ClassRegistry.getService(EmojiSettings::class.java, 634, 2).addRecentEmoji(emoji)
            }
        }

        if (localConfig != null) {
            val helper = localConfig.eventParamHelper
            // With a config helper, eventHelper becomes a named copy of it and the view switches
            // to the config helper itself. The dialog show is then reported with that helper.
            if (helper != null) {
                eventHelper = EventParamHelper(helper, BuzzCommentDialogFragment::class.java.name)
                commentView.setEventParamHelper(helper)
                ClassRegistry.getService(CommentEventReporter::class.java, 466, 2).reportDialogShow(comment, helper)
            }
        }
    }

    override suspend fun loadLinkInfo(url: String): LinkPreview? {
        return emojiHelper.fetchPreview(url)
    }

    /**
     * Marks the dialog as showing and notifies true only after the base class has shown it.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        showing = true
        dismissListener?.invoke(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Notifies only if dismiss has not already done so.
        if (showing) {
            showing = false
            dismissListener?.invoke(false)
        }


        // The draft is saved on every close, whether it came through dismiss or from the dialog
        // itself.
        commentView.saveDraft()
        config?.also {
            // Only the guide scene posts EmojiGuideEvent, with 1 if an emoji was clicked in the
            // view and 0 otherwise.
            if (it.scene == "guide") {
                val isEmojiSelected = commentView.emojiClicked

                AsyncEventDispatcher.sendEvent(
                    EmojiGuideEvent(if (isEmojiSelected) 1 else 0)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            10 -> {
                // Clears the guard whatever the result, so the next topic trigger can open the
                // search again.
                topicSearchOpened = false
                if (Activity.RESULT_OK == resultCode && data != null) {
                    val selectedTopics = data.getParcelableArrayExtra("selected_topics")
                    if (selectedTopics != null) {
                        // Only the first BuzzTopic in the array is inserted, as a '#' mention. Any
                        // other entries are ignored.
                        val topic = selectedTopics.firstOrNull { it is BuzzTopic } as? BuzzTopic
                        topic?.also {
                            commentView.insertMention(topic.id, topic.name, '#', true)
                        }
                    }
                }
            }
            11 -> {
                // Clears the guard for the user search in the same way.
                userSearchOpened = false
                if (Activity.RESULT_OK == resultCode && data != null) {
                    val selectedUsers = data.getParcelableArrayExtra("selected_users")
                    // Every BuzzUser in the array becomes an '@' mention, in array order. A null
                    // name is inserted as empty text.
                    selectedUsers?.onEach {
                        if (it is BuzzUser) {
                            commentView.insertMention(it.id, it.name.orEmpty(), '@', true)
                        }
                    }
                }
            }
        }
    }
}
