/*
 * Hosts a chat input row and an emoji panel below it, switching among three input states: soft
 * keyboard, emoji panel, or neither. Every visual change goes through setCurrentState. Taps on the
 * edit text and emoji button, the back key, and keyboard show and hide callbacks from a
 * KeyboardHeightWindow all drive it. The measured keyboard height is copied onto the emoji
 * container so the panel can take the keyboard's place. attachActivity must run before any state
 * change, because it sets the lateinit activity used for fragment transactions and wires all
 * listeners.
 */
package com.bytedance.i18n.im.publisher

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ss.android.dynamic.publisher.emoji.EmojiItemClickListener
import com.ss.android.dynamic.publisher.emoji.EmojiPanelFragment
import com.ss.android.dynamic.publisher.emoji.parser.EmojiParser
import com.ss.android.dynamic.publisher.utils.KeyboardUtils.hideKeyboard
import com.ss.android.dynamic.publisher.utils.KeyboardUtils.showKeyboard
import com.ss.android.emoji.model.EmojiModel
import com.ss.android.article.ugc.vemaker.edit.text.edit.KeyboardHeightWatcher
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.edittext.at.MentionEditText
import com.ss.android.uilib.edittext.at.SpanRange
import world.social.group.video.share.R

class IMPublishPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val sendButton: View
    private val emojiButton: View
    private val inputEditText: MentionEditText
    private val emojiContainer: FrameLayout

    /**
     * Applied as an InputFilter on the edit text in setupInputEditText.
     */
    private val maxLength = 2000
    /**
     * Created for every panel but added to the activity only if no fragment tagged emoji_fragment
     * exists yet; otherwise the existing tagged fragment is the one shown and hidden.
     */
    private val emojiFragment = EmojiPanelFragment.newInstance()

    /**
     * setCurrentState returns early when asked for this same state, so listener callbacks fire
     * only on real transitions.
     */
    private var inputState = InputState.NONE
    /**
     * Set by the paste listener and cleared by the next onTextChanged, marking that one text
     * change as a paste.
     */
    private var pasting = false
    /**
     * Last keyboard height above zero reported by keyboardWindow, in pixels; used as the emoji
     * container's height.
     */
    private var keyboardHeight = 0
    /**
     * Tracks the real keyboard as reported by keyboardWindow, separately from inputState, so
     * setCurrentState only shows or hides the keyboard when needed.
     */
    private var keyboardVisible = false
    private var keyboardWindow: KeyboardHeightWindow? = null
    private var panelChangeListener: OnPanelChangeListener? = null
    private var publishListener: OnPublishListener? = null
    private lateinit var activity: AbsActivity

    interface OnPublishListener {
        fun onPublish(text: String, spans: List<SpanRange>)
    }

    interface OnPanelChangeListener {
        fun onKeyboardVisibilityChanged(visible: Boolean)
        fun onEmojiVisibilityChanged(visible: Boolean)
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.im_layout_im_chat_publish, this)
        val inputLayout = findViewById<ChatMessageInputLayout>(R.id.im_input_layout)
        sendButton = inputLayout.getSendButton()
        emojiButton = inputLayout.getEmojiButton()
        inputEditText = inputLayout.getInputEditText()
        emojiContainer = findViewById(R.id.emoji_container)
    }

    /**
     * keyboardWindow is cleared so a later attachActivity creates a fresh measuring popup.
     */
    override fun onDetachedFromWindow() {
        inputEditText.removeTextChangedListener(textWatcher)
        keyboardWindow?.release()
        keyboardWindow = null
        super.onDetachedFromWindow()
    }

    private val textWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // The flag is cleared before replace because replace runs this watcher again. Since
            // pasting is already false by then, the rebuild happens only once.
            if (emojiDetected && s != null) {
                emojiDetected = false
                s.replace(pasteStart, pasteEnd, EmojiParser.buildSpannable(context, s.subSequence(pasteStart, pasteEnd).toString(), inputEditText.lineHeight, true))
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Pending paste range, recorded in onTextChanged and consumed in afterTextChanged of the
        // same edit.
        private var emojiDetected = false
        private var pasteStart = 0
        private var pasteEnd = 0

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (pasting) {
                s?.let {
                    // Example: pasting five characters at index 3 gives start 3 and count 5, so
                    // the range 3 to 8 is checked and, if it holds emoji, rebuilt as spans.
                    val pasted = it.subSequence(start, start + count).toString()
                    if (EmojiParser.containsEmoji(pasted)) {
                        emojiDetected = true
                        pasteStart = start
                        pasteEnd = start + count
                    }
                }
                // Cleared whether or not emoji were found, so only the first change after a paste
                // is treated as pasted.
                pasting = false
            }
        }
    }

    private fun setupInputEditText() {
        // Tapping the edit text while the emoji panel is open switches back to the keyboard.
        inputEditText.setOnClickListener {
            setCurrentState(InputState.KEYBOARD)
        }
        inputEditText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        inputEditText.setOnPasteListener(object : MentionEditText.OnPasteListener {
            override fun onPaste(): Boolean {
                // Only flags the paste; the inserted text is examined by textWatcher when the
                // change arrives.
                pasting = true
                return false
            }
        })
        inputEditText.addTextChangedListener(textWatcher)
    }

    private fun setupSendButton() {
        sendButton.setOnClickListener {
            // Spans are read before setText below clears the field; the field is cleared even when
            // no publish listener is set.
            val spans = inputEditText.allSpanRange
            val text = inputEditText.text?.toString()
            text?.let {
                publishListener?.onPublish(it, spans)
            }
            inputEditText.setText("")
        }
    }

    private fun setupEmojiPanel() {
        val emojiItemClickListener = object : EmojiItemClickListener {
            override fun backspaceClick() {
                // A synthetic DEL key down and up pair lets the edit text delete through its own
                // key handling instead of the text being edited here.
                val keyEventDm = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDm)
                inputEditText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp)
            }

            override fun onEmojiClick(model: EmojiModel, clickPos: String) {
                inputEditText.text?.let {
                    // The emoji span is inserted at the cursor, sized to the edit text's line
                    // height.
                    val selection = inputEditText.selectionStart
                    it.insert(selection, EmojiParser.buildSpannable(context, model.text, inputEditText.lineHeight, true))
                }
            }
        }
        emojiFragment.setEmojiItemClickListener(emojiItemClickListener)
        // Checking the tag avoids adding a second fragment when one already exists in the
        // activity, such as when attachActivity runs again.
        if (activity.supportFragmentManager.findFragmentByTag("emoji_fragment") == null) {
            activity.supportFragmentManager.beginTransaction()
                .add(R.id.emoji_container, emojiFragment, "emoji_fragment").commit()
        }
        (activity.supportFragmentManager.findFragmentByTag("emoji_fragment") as? EmojiPanelFragment)?.setEmojiItemClickListener(emojiItemClickListener)
        emojiButton.setOnClickListener {
            setCurrentState(InputState.EMOJI)
            // Focus stays on the edit text so emoji clicks and backspace act at its cursor while
            // the keyboard is hidden.
            inputEditText.requestFocus()
        }
    }

    fun setOnPanelChangeListener(panelChange: OnPanelChangeListener?) {
        this.panelChangeListener = panelChange
    }

    fun setOnPublishListener(publishListener: OnPublishListener?) {
        this.publishListener = publishListener;
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        // Handled before the IME sees it, so the first back press collapses an open keyboard or
        // emoji panel and is consumed; with nothing open it passes through.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && inputState != InputState.NONE) {
            setCurrentState(InputState.NONE)
            return true
        }
        return super.dispatchKeyEventPreIme(event)

    }

    fun attachActivity(activity: AbsActivity) {
        this.activity = activity
        // Only one measuring popup is kept; a new one is made only after onDetachedFromWindow
        // clears it.
        if (keyboardWindow == null) {
            keyboardWindow = KeyboardHeightWindow(activity).apply {
                setListener(object : KeyboardHeightWatcher.Listener {
                    override fun onKeyboardShown(keyboardHeight: Int) {
                        keyboardVisible = true
                        // keyboardVisible is updated even while detached, so later state changes
                        // see the real keyboard.
                        if (!isAttachedToWindow) {
                            return
                        }
                        // The container height follows the keyboard: a reported 800 px makes the
                        // emoji panel 800 px tall, so swapping keyboard and emoji panel keeps the
                        // layout height.
                        if (keyboardHeight != this@IMPublishPanel.keyboardHeight && keyboardHeight > 0) {
                            this@IMPublishPanel.keyboardHeight = keyboardHeight
                            emojiContainer.layoutParams?.let {
                                it.height = this@IMPublishPanel.keyboardHeight
                                emojiContainer.layoutParams = it
                            }
                        }
                        // A shown keyboard always wins; coming from the emoji state, this hides
                        // the emoji fragment.
                        setCurrentState(InputState.KEYBOARD)
                    }

                    override fun onKeyboardHidden(keyboardHeight: Int) {
                        keyboardVisible = false
                        // When the emoji button hid the keyboard, the state is already EMOJI and
                        // must stay so; any other hide collapses the panel.
                        if (inputState != InputState.EMOJI) {
                            setCurrentState(InputState.NONE)
                        }
                    }

                })
            }
        }
        // These need the activity set above, since setupEmojiPanel uses its fragment manager.
        setupInputEditText()
        setupSendButton()
        setupEmojiPanel()
    }

    fun hidePanel() {
        setCurrentState(InputState.NONE)
    }

    private fun setCurrentState(currentState: InputState) {
        if (inputState == currentState) return
        when (currentState) {
            InputState.KEYBOARD -> {
                // In the keyboard state the container stays visible while its fragment is hidden.
                if (emojiContainer.visibility != View.VISIBLE) {
                    emojiContainer.visibility = View.VISIBLE
                }
                // The keyboard is requested only when keyboardWindow has not already reported it,
                // as when this switch comes from onKeyboardShown itself.
                if (!keyboardVisible) {
                    showKeyboard(context, inputEditText)
                }
                val fragment = activity.supportFragmentManager.findFragmentByTag("emoji_fragment")
                if (fragment != null && !fragment.isHidden) {
                    // commitNow applies the hide at once, so the fragment matches the new state
                    // before the listener is called.
                    activity.supportFragmentManager.beginTransaction().hide(fragment).commitNow()
                }
                // The flag is true only on a transition from NONE, and false when swapping from
                // the emoji panel.
                panelChangeListener?.onKeyboardVisibilityChanged(inputState == InputState.NONE)
            }
            InputState.NONE -> {
                if (keyboardVisible) {
                    hideKeyboard(context, activity.window)
                }
                if (emojiContainer.visibility != View.GONE) {
                    emojiContainer.visibility = View.GONE
                }
            }
            InputState.EMOJI -> {
                if (emojiContainer.visibility != View.VISIBLE) {
                    emojiContainer.visibility = View.VISIBLE
                }

                if (keyboardVisible) {
                    hideKeyboard(context, activity.window)
                }
                val fragment = activity.supportFragmentManager.findFragmentByTag("emoji_fragment")
                if (fragment != null && fragment.isHidden) {
                    activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
                }
                // True only when opening from NONE; a swap from the keyboard reports false.
                panelChangeListener?.onEmojiVisibilityChanged(inputState == InputState.NONE)
            }
        }
        // Stored last, so the listener calls above compare against the previous state.
        inputState = currentState
    }

    enum class InputState {
        KEYBOARD,
        EMOJI,
        NONE
    }
}
