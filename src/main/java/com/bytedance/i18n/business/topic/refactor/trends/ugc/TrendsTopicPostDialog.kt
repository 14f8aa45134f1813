/*
 * Hosts a bottom-anchored, full-width dialog for writing a topic post, switching its lower panel
 * between the system keyboard, an emoji board sized like the keyboard, and neither. setState is
 * the single entry point for these three states and records the previous one, so
 * applyKeyboardState can recognise an emoji-to-keyboard switch and keep the window tall until the
 * keyboard arrives. KeyboardLayoutListener measures status bar and keyboard heights from decor
 * layout changes, stores the keyboard height in local settings and reveals the input panel once
 * the keyboard is up. Lifecycle callbacks reset and restore the state, and visibilityListener
 * hears true on show and false only while isShowing is still set.
 */
package com.bytedance.i18n.business.topic.refactor.trends.ugc

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.application.article.comment.ImeLinearLayout
import com.ss.android.buzz.BuzzTopic
import com.ss.android.dynamic.publisher.utils.KeyboardUtils
import com.ss.android.dynamic.publisher.base.IImeLocalSettings
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.DialogFragmentBase
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class TrendsTopicPostDialog : DialogFragmentBase() {

    companion object {

        /**
         * Fallback keyboard height in dp, used while the stored height is negative, that is,
         * nothing has been measured yet.
         */
        private const val KEYBOARD_HEIGHT_DEFAULT = 263

        // Input panel states: keyboard shown, emoji board shown, both hidden
        private const val STATE_INPUT = 1
        private const val STATE_EMOJI = 2
        private const val STATE_HIDDEN = 3

    }

    /**
     * Assigned in bindViews during onViewCreated; the view getters below throw if read before
     * that.
     */
    private lateinit var baseTopicInputView: BaseTopicInputView
    /**
     * Receives true from show and false from dismiss or onDismiss, whichever runs first while
     * isShowing is true.
     */
    var visibilityListener: ((Boolean)->Unit)? = null
    private var topic: BuzzTopic? = null
    val emojiButton: View
        get() = baseTopicInputView.getEmojiBtn()
    val imeButton: View
        get() = baseTopicInputView.getImeBtn()
    val inputView: EditText
        get() = baseTopicInputView.getInputView()
    val imeRootView: View
        get() = baseTopicInputView.getImeRootView()
    val emojiBoard: View
        get() = baseTopicInputView.getEmojiBoard()

    private var screenHeight = 0
    /**
     * Derived by KeyboardLayoutListener as screenHeight minus the decor height; zero until that
     * branch first runs.
     */
    private var statusBarHeight = 0
    /**
     * Pixel height of the keyboard, seeded in initDimensions and updated by
     * KeyboardLayoutListener; it also sizes the emoji board.
     */
    private var keyboardHeight = 0
    /**
     * Read once when the dialog is constructed; later measurements update keyboardHeight and the
     * setting, not this value.
     */
    private val lastImeHeight = obtainLocalSettings(IImeLocalSettings::class).lastImeHeight
    /**
     * Set to keyboardHeight when the keyboard is requested; hideEmojiBoardTask only does its work
     * while the two still match.
     */
    private var targetHeight = 0

    /**
     * previousState changes only in setState and lets isSwitchingFromEmoji detect a move from
     * emoji to keyboard.
     */
    private var currentState = STATE_INPUT
    private var previousState = STATE_INPUT
    var isShowing = false

    private var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Applied by resetState in onStart; onStop saves the current state here, so a restarted dialog
     * comes back with the same panel.
     */
    private var initialState = STATE_INPUT
    private var traceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.a6)
        initDimensions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.trendstopic_post_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupWindow(view)
        bindListeners()
        // Touches that no child consumes reach the root and close the dialog.
        view.setOnTouchListener { _, _ ->
            dismiss()
            true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialogWindow = dialog?.window ?: return
        inputView.isFocusable = true
        inputView.requestFocus()
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        context?.let { screenHeight = ViewUtils.getScreenHeight(it) }
        // Passing through STATE_HIDDEN makes the STATE_INPUT call take effect even if it is
        // already current, since setState ignores repeats; the new screenHeight then feeds the
        // window sizes.
        setState(STATE_HIDDEN)
        setState(STATE_INPUT)
        scheduleInputFocus()
    }

    override fun onStart() {
        super.onStart()
        resetState()
    }

    override fun onResume() {
        super.onResume()
        scheduleInputFocus()
    }

    override fun onStop() {
        super.onStop()
        setInitialState(currentState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The isShowing check keeps the listener from hearing false twice when dismiss already ran;
     * the draft is saved on every dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isShowing) {
            isShowing = false
            visibilityListener?.invoke(false)
        }
        baseTopicInputView.saveDraft()
    }

    private fun bindViews(rootView: View) {
        baseTopicInputView = rootView.findViewById(R.id.base_comment_input_view)
        baseTopicInputView.setContentChangeListener(object : TopicContentChangeListener {
            override fun onPublishSuccess() {
                dismiss()
            }

            override fun onPublishFailed() {
                returnToInputState()
            }
        })
        baseTopicInputView.setEventParamHelper(eventParamHelper)
        baseTopicInputView.bind(topic, childFragmentManager, traceId)
    }

    private fun initDimensions() {
        val context = context ?: return
        screenHeight = ViewUtils.getScreenHeight(context)
        // A negative stored value means no measurement yet; for example, at density 3 the 263 dp
        // fallback gives 789 px.
        keyboardHeight = if (lastImeHeight < 0) {
            dpToPx(KEYBOARD_HEIGHT_DEFAULT).toInt()
        } else {
            lastImeHeight
        }
    }

    private fun setupWindow(rootView: View) {
        val dialogWindow = dialog?.window ?: return
        dialogWindow.setGravity(Gravity.BOTTOM)
        // ADJUST_NOTHING keeps the window from resizing for the keyboard, so panel placement comes
        // from the window height and imeRootView visibility.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialogWindow.decorView.setOnTouchListener(PassThroughTouchListener)
        dialogWindow.decorView.addOnLayoutChangeListener(KeyboardLayoutListener(dialogWindow, this, rootView))
    }

    private fun bindListeners() {
        imeButton.setOnClickListener(clickListener)
        emojiButton.setOnClickListener(clickListener)
        inputView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Touching the text field requests the keyboard, the same as the keyboard button.
                syncTargetHeight()
            }
            false
        }
        imeRootView.setOnTouchListener(ConsumeTouchListener)
        if (imeRootView is ImeLinearLayout) {
            (imeRootView as ImeLinearLayout).onImeEventListener = imeEventListener
        }
    }

    private val clickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            if (v == imeButton) {
                syncTargetHeight()
            } else if (v == emojiButton) {
                setState(STATE_EMOJI)
            }
        }
    }

    private val imeEventListener = object : ImeLinearLayout.ImeEventListener {
        override fun onKeyboardShown() {}

        override fun onKeyboardHidden() {}

        // Back on the input panel hides the keyboard first and then dismisses.
        override fun onBackPressed() {
            dialog?.window?.let { window ->
                KeyboardUtils.hideKeyboard(window.context, window)
            }
            dismiss()
        }
    }

    /**
     * Does nothing without a dialog window. In STATE_INPUT the keyboard is shown 100 ms later on
     * the main thread, skipped if the view is no longer valid by then; in any other state the soft
     * input is forced hidden at once.
     */
    private fun scheduleInputFocus() {
        dialog?.window ?: return
        if (currentState == STATE_INPUT) {
            mainHandler.postDelayed({
                if (!isViewValid()) {
                    return@postDelayed
                }
                setSoftInputModeIfChanged(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                context?.let {
                    KeyboardUtils.showKeyboard(it, inputView)
                    inputView.requestFocus()
                }
            }, 100)
        } else {
            setSoftInputModeIfChanged(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    private fun syncTargetHeight() {
        targetHeight = keyboardHeight
        setState(STATE_INPUT)
    }

    private fun returnToInputState() {
        // A failed publish leaves the emoji board open if it is showing; otherwise the keyboard
        // comes back.
        if (currentState == STATE_EMOJI) return
        setState(STATE_INPUT)
        scheduleInputFocus()
    }

    /**
     * Passing through STATE_HIDDEN forces initialState to be applied again even when it equals
     * currentState; if initialState is STATE_HIDDEN, the second call does nothing.
     */
    fun resetState() {
        setState(STATE_HIDDEN)
        setState(initialState)
        scheduleInputFocus()
    }

    /**
     * Ignores a repeat of the current state; otherwise it records the old state first, because
     * applyKeyboardState reads previousState. Values outside the three states are stored but apply
     * nothing.
     */
    fun setState(state: Int) {
        if (currentState == state) return

        previousState = currentState
        currentState = state
        when (state) {
            STATE_INPUT -> applyKeyboardState()
            STATE_HIDDEN -> applyHiddenState()
            STATE_EMOJI -> applyEmojiState()
        }
    }

    private fun applyKeyboardState() {
        val dialogWindow = dialog?.window ?: return

        inputView.requestFocus()
        imeButton.visibility = View.GONE
        emojiButton.visibility = View.VISIBLE

        // Coming from emoji, the window stays at screen height minus status bar and the board is
        // hidden 300 ms later, leaving the keyboard time to take its place; any pending hide is
        // dropped first.
        if (isSwitchingFromEmoji()) {
            setWindowHeight(screenHeight - statusBarHeight)
            mainHandler.removeCallbacks(hideEmojiBoardTask)
            mainHandler.postDelayed(hideEmojiBoardTask, 300)
        } else {
            val decorView = dialog?.window?.decorView
            // When the keyboard is not up yet, the panel stays invisible until
            // KeyboardLayoutListener sees the keyboard and calls showImeRoot.
            if (decorView != null && !KeyboardUtils.isKeyboardShown(decorView)) {
                imeRootView.visibility = View.INVISIBLE
            }
        }

        KeyboardUtils.showKeyboard(dialogWindow.context, inputView)
    }

    private fun applyEmojiState() {
        val dialogWindow = dialog?.window ?: return

        val layoutParams = dialogWindow.attributes
        // The window spans the screen below the status bar and the board gets the keyboard height,
        // so the panel keeps its position when the keyboard goes away.
        layoutParams.height = screenHeight - statusBarHeight
        dialogWindow.attributes = layoutParams

        val emojiLayoutParams = emojiBoard.layoutParams
        emojiLayoutParams.height = keyboardHeight
        emojiBoard.layoutParams = emojiLayoutParams
        emojiBoard.visibility = View.VISIBLE

        imeButton.visibility = View.VISIBLE
        emojiButton.visibility = View.GONE

        KeyboardUtils.hideKeyboard(dialogWindow.context, dialogWindow)
    }

    private fun applyHiddenState() {
        val dialogWindow = dialog?.window ?: return

        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        KeyboardUtils.hideKeyboard(dialogWindow.context, dialogWindow)
        emojiBoard.visibility = View.GONE
        imeButton.visibility = View.GONE
        emojiButton.visibility = View.VISIBLE
    }

    /**
     * Acts only if the view is still valid and targetHeight still equals keyboardHeight; if the
     * measured height changed after syncTargetHeight, the window and board are left as they are.
     */
    private val hideEmojiBoardTask = object : Runnable {
        override fun run() {
            if (isViewValid() && targetHeight == keyboardHeight) {
                val attributes = dialog?.window?.attributes
                if (attributes?.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
                    dialog?.window?.attributes = attributes
                }
                emojiBoard.visibility = View.GONE
            }
        }
    }

    private fun isSwitchingFromEmoji(): Boolean {
        return currentState == STATE_INPUT && previousState == STATE_EMOJI
    }

    /**
     * Called from the layout listener once the keyboard is detected.
     */
    private fun showImeRoot() {
        imeRootView.visibility = View.VISIBLE
        setSoftInputModeIfChanged(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    private fun setWindowHeight(height: Int) {
        val dialogWindow = dialog?.window ?: return
        val layoutParams = dialogWindow.attributes
        if (layoutParams.height != height) {
            layoutParams.height = height
            dialogWindow.attributes = layoutParams
        }
    }

    /**
     * ADJUST_NOTHING is always ORed in, so changing the state never drops the adjust flag; the
     * window is updated only when the combined mode differs.
     */
    private fun setSoftInputModeIfChanged(mode: Int) {
        val dialogWindow = dialog?.window ?: return
        val fullMode = mode or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        if (dialogWindow.attributes.softInputMode != fullMode) {
            dialogWindow.setSoftInputMode(fullMode)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        isShowing = true
        visibilityListener?.invoke(true)
    }

    /**
     * Notifies the listener before closing; the state-loss variant lets the dialog close even
     * after the host's state was saved.
     */
    override fun dismiss() {
        if (isShowing) {
            isShowing = false
            visibilityListener?.invoke(false)
        }
        dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        // Skips dismissal when the fragment is not attached, so dismissing a dialog that is not
        // shown does nothing.
        if (fragmentManager == null || !isAdded) {
            return
        }
        super.dismissAllowingStateLoss()
    }

    fun setTopic(topic: BuzzTopic?) {
        this.topic = topic
    }

    fun setInitialState(state: Int) {
        initialState = state
    }

    fun setTraceId(traceId: String) {
        this.traceId = traceId
    }

    // Tracks status bar and keyboard heights from the dialog's layout changes
    private class KeyboardLayoutListener(
        private val window: Window,
        private val topicDialog: TrendsTopicPostDialog,
        private val contentView: View
    ) : View.OnLayoutChangeListener {
        /**
         * Example: with screenHeight 2400, a decor height of 2320 and a status bar of 80,
         * statusBarHeight becomes 80; a content height of 1500 is below 2400 − 80, so
         * keyboardHeight becomes 2400 − 80 − 1500 = 820 and is saved only when it differs.
         */
        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            val dialogWindow = window
            val decorView = dialogWindow.decorView

            // The status bar height is derived only when the decor plus the system status bar
            // height reaches the screen height, that is, when the decor covers the rest of the
            // screen.
            if (decorView.height + ViewUtils.getStatusBarHeight(dialogWindow.context) >= topicDialog.screenHeight) {
                topicDialog.statusBarHeight = topicDialog.screenHeight - decorView.height
            }

            val location = IntArray(2)
            dialogWindow.decorView.getLocationOnScreen(location)
            val bodyHeight = contentView.height
            val screenHeight = topicDialog.screenHeight - ViewUtils.getStatusBarHeight(dialogWindow.context)

            // A zero height, meaning not laid out yet, or a body filling all the space below the
            // status bar gives no keyboard measurement.
            if (bodyHeight in 1 until screenHeight) {
                val keyboardHeight = topicDialog.screenHeight - topicDialog.statusBarHeight - bodyHeight
                if (keyboardHeight != topicDialog.keyboardHeight) {
                    topicDialog.keyboardHeight = keyboardHeight
                    obtainLocalSettings(IImeLocalSettings::class).lastImeHeight = topicDialog.keyboardHeight
                }
            }

            if (KeyboardUtils.isKeyboardShown(decorView)) {
                topicDialog.showImeRoot()
            }
        }
    }

    /**
     * Returning false leaves the decor's own touch handling in place.
     */
    private object PassThroughTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean = false
    }

    /**
     * Consumes every touch on the input panel, so it never reaches the root view's dismiss
     * listener.
     */
    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
    }
}
