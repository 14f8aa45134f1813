/*
 * Hosts a full-screen input dialog whose bottom area switches between the soft keyboard, an emoji
 * container sized to the measured keyboard height, and a state with the emoji container hidden.
 * setPanelState stores the mode in panelState and dispatches to one show routine, which adjusts
 * window height, button visibility and the keyboard. KeyboardLayoutListener watches the decor
 * view's layouts, derives the status bar and keyboard heights into shared fields that
 * showEmojiPanel reuses, and reveals the panel once the keyboard is up. Subclasses supply every
 * view through the abstract getters after initViews. onStop records the current mode, and onStart
 * restores it.
 */
package com.ss.android.dynamic.publisher.base

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import com.ss.android.application.article.comment.ImeLinearLayout
import com.ss.android.dynamic.publisher.utils.KeyboardUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

abstract class EmojiImeDialogFragment : AbsDialogFragment() {

    /**
     * Fallback emoji panel height in dp, converted once in initDimensions; a measured keyboard
     * height later replaces it, e.g. 263 dp at density 3.0 gives 789 px.
     */
    private val dpHeight = 263
    private var screenHeight = 0
    /**
     * Stays 0 until the layout listener sees a decor view tall enough to derive it.
     */
    private var statusBarHeight = 0
    private var panelHeight = 0
    /**
     * One of STATE_KEYBOARD, STATE_EMOJI or STATE_NONE; changed only through setPanelState.
     */
    private var panelState = STATE_KEYBOARD
    /**
     * Holds the mode before the latest change and is read by isSwitchingFromKeyboard.
     */
    var previousState = panelState
    var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Snapshot of panelHeight taken in resetToKeyboard; resizeRunnable collapses the emoji
     * container only if the measured height has not changed since.
     */
    private var savedHeight = 0
    abstract fun getLayoutResId(): Int

    abstract fun initViews(view: View)

    abstract fun getPanelView(): View

    abstract fun getInputEditText(): EditText

    abstract fun getEmojiButton(): View

    abstract fun getKeyboardButton(): View

    abstract fun getEmojiContainer(): View

    abstract fun onModeChanged(mode: Int)

    /**
     * The view from getEmojiButton switches to keyboard mode, saving the height first. The view
     * from getKeyboardButton switches to emoji mode, and only that path calls onModeChanged.
     */
    private val clickListener = object : DebouncedClickListener() {
        override fun doClick(view: View) {
            if (view == getEmojiButton()) {
                return resetToKeyboard()
            }
            if (view == getKeyboardButton()) {
                setPanelState(STATE_EMOJI)
                onModeChanged(STATE_EMOJI)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        a(0, R.style.ah)
        // Reads the screen height before any layout, so the layout listener has a value to compare
        // against.
        initDimensions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs first because the listeners below call the abstract getters, which return
        // views created there.
        initViews(view)
        attachWindowListeners(view)
        bindListeners()
        // A touch anywhere on the root dismisses; the panel consumes its own touches, so only
        // touches outside it reach here.
        view.setOnTouchListener { _, _ ->
            dismissSafely()
            return@setOnTouchListener true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Going through STATE_NONE first keeps setPanelState from returning early when the mode is
        // already keyboard, so showKeyboardPanel runs again for the new configuration.
        setPanelState(STATE_NONE)
        setPanelState(STATE_KEYBOARD)
        requestKeyboardFocus()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is null until the dialog exists, so focus and full-screen sizing are skipped
        // in that case.
        dialog?.window?.let {
            getInputEditText().isFocusable = true
            getInputEditText().requestFocus()
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onResume() {
        super.onResume()
        requestKeyboardFocus()
    }

    override fun onStart() {
        super.onStart()
        restoreDefaultState()
    }

    private fun bindListeners() {
        getEmojiButton().setOnClickListener(clickListener)
        getKeyboardButton().setOnClickListener(clickListener)
        getInputEditText().setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                resetToKeyboard()
            }
            return@OnTouchListener false
        })
        val panel = getPanelView()
        // Keeps touches on the panel from reaching the dismissing root view
        panel.setOnTouchListener(View.OnTouchListener { _, _ -> true })
        if (panel is ImeLinearLayout) {
            panel.setOnImeEventListener(imeEventListener)
        }
    }

    private fun requestKeyboardFocus() {
        dialog?.window?.let {
            // The keyboard request is posted so it runs after the current pass, and the
            // isPageActive check drops it if the page has closed meanwhile.
            if (panelState == STATE_KEYBOARD) {
                mainHandler.post(Runnable {
                    if (!isPageActive()) {
                        return@Runnable
                    }
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    context?.let { initContext ->
                        KeyboardUtils.showKeyboard(initContext, getInputEditText())
                        getInputEditText().requestFocus()
                    }
                    return@Runnable
                })
            } else {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
        }
    }

    /**
     * STATE_NONE hides both the emoji container and the emoji button and shows only the keyboard
     * button.
     */
    private fun showEmojiFullScreen() {
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            KeyboardUtils.hideKeyboard(it.context, it)
            getEmojiContainer().visibility = View.GONE
            getEmojiButton().visibility = View.GONE
            getKeyboardButton().visibility = View.VISIBLE
        }
    }

    private fun showKeyboardPanel() {
        dialog?.window?.let {
            getInputEditText().requestFocus()
            getEmojiButton().visibility = View.GONE
            getKeyboardButton().visibility = View.VISIBLE
            // When moving from emoji to keyboard, the window keeps the height of screen minus
            // status bar while the keyboard appears; 300 ms later resizeRunnable restores
            // MATCH_PARENT and hides the container. Removing the pending callback first keeps only
            // one of them queued.
            if (isSwitchingFromKeyboard()) {
                setWindowHeight(screenHeight - statusBarHeight)
                mainHandler.removeCallbacks(resizeRunnable)
                mainHandler.postDelayed(resizeRunnable, 300)
            } else {
                dialog?.window?.let { currentWindow ->
                    if (!KeyboardUtils.isKeyboardShown(currentWindow.decorView)) {
                        getPanelView().visibility = View.INVISIBLE
                    }
                }
            }
            KeyboardUtils.showKeyboard(it.context, getInputEditText())
        }
    }

    private fun showEmojiPanel() {
        dialog?.window?.let {
            val layoutParams = it.attributes
            // The window and the emoji container take the keyboard's place. For example, with a
            // screen of 2400, a status bar of 80 and a measured panel of 920, the window is 2320
            // tall and the container is 920.
            layoutParams.height = screenHeight - statusBarHeight
            it.attributes = layoutParams
            val containerParams = getEmojiContainer().layoutParams
            containerParams.height = panelHeight
            getEmojiContainer().layoutParams = containerParams
            getEmojiContainer().visibility = View.VISIBLE
            getEmojiButton().visibility = View.VISIBLE
            getKeyboardButton().visibility = View.GONE
            KeyboardUtils.hideKeyboard(it.context, it)
        }
    }

    /**
     * Runs on every layout change of the decor view. The view passed in is the fragment's root,
     * and its height is used to work out how much space the keyboard takes.
     */
    class KeyboardLayoutListener(private val window: Window, private val fragment: EmojiImeDialogFragment, private val view: View) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            window.decorView.getLocationOnScreen(IntArray(2))
            val editHeight = view.height
            val statusHeight = DimensionUtils.getStatusBarHeight(window.context)
            // A decor view that, together with the status bar, fills the screen yields the real
            // status bar height, e.g. 2400 - 2320 = 80.
            if (window.decorView.height + statusHeight >= fragment.screenHeight) {
                fragment.statusBarHeight = fragment.screenHeight - window.decorView.height
            }
            val screenHeight = fragment.screenHeight - statusHeight
            // Only a root height between 1 and screen minus status bar counts; then the rest is
            // the keyboard, e.g. 2400 - 80 - 1400 = 920. A zero or full height keeps the previous
            // panelHeight.
            if (editHeight in 1 until screenHeight) {
                fragment.panelHeight = fragment.screenHeight - fragment.statusBarHeight - editHeight
            }
            window.decorView.let {
                if (KeyboardUtils.isKeyboardShown(it)) {
                    fragment.showPanel()
                }
            }
        }

    }

    private val resizeRunnable = Runnable {
        if (!isPageActive()) return@Runnable
        // A match means the keyboard height measured during the switch equals the one recorded
        // when it began.
        if (savedHeight == panelHeight) {
            val dialog = dialog
            val window = dialog?.window
            val layoutParams: WindowManager.LayoutParams? = if (dialog != null && window != null) window.attributes else null
            if (layoutParams?.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                dialog?.window?.let {
                    it.attributes = layoutParams
                }
            }
            getEmojiContainer().visibility = View.GONE
        }
        return@Runnable
    }

    private val imeEventListener = object : ImeLinearLayout.ImeEventListener {
        // The back key while the IME is open hides the keyboard and closes the dialog in one step.
        override fun onImeBackPressed() {
            dialog?.window?.let {
                KeyboardUtils.hideKeyboard(it.context, it)
            }
            dismissSafely()
        }

        override fun onImeShown() {

        }

        override fun onImeHidden() {

        }
    }

    private fun attachWindowListeners(view: View) {
        dialog?.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            // The decor view consumes touches that fall on it.
            window.decorView.setOnTouchListener(View.OnTouchListener { _, _ -> true })
            window.decorView.addOnLayoutChangeListener(KeyboardLayoutListener(window, this, view))
        }
    }

    fun restoreDefaultState() {
        // Passing through STATE_NONE makes the restored mode always run its show routine, even
        // when it equals the current one.
        setPanelState(STATE_NONE)
        setPanelState(restoreState)
        requestKeyboardFocus()
    }

    fun switchToKeyboard() {
        // Does nothing while the emoji panel is shown, so the panel is not replaced.
        if (panelState == STATE_EMOJI) {
            return
        }
        setPanelState(STATE_KEYBOARD)
        requestKeyboardFocus()
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart, which restores this mode through restoreDefaultState.
        setRestoreState(panelState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var restoreState = STATE_KEYBOARD

    private fun initDimensions() {
        context?.let { initContext ->
            screenHeight = DimensionUtils.getScreenHeight(initContext)
            panelHeight = DimensUtils.dpToPx(dpHeight, initContext).toInt()
        }
    }

    private fun showPanel() {
        getPanelView().visibility = View.VISIBLE
        // Goes through setSoftInputMode, which skips the call when the mode is already set.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    fun setPanelState(value: Int) {
        // Repeating the current mode is a no-op, so previousState keeps its last real change.
        if (panelState == value) {
            return
        }
        previousState = panelState
        panelState = value
        when (panelState) {
            STATE_KEYBOARD -> showKeyboardPanel()
            STATE_EMOJI -> showEmojiPanel()
            // Any other value is stored but triggers no show routine.
            STATE_NONE -> showEmojiFullScreen()
        }
    }

    private fun setSoftInputMode(mode: Int) {
        dialog?.window?.let {
            val layoutParams = it.attributes
            if (layoutParams.softInputMode != mode) {
                it.setSoftInputMode(mode)
            }
        }
    }

    private fun setWindowHeight(height: Int) {
        dialog?.window?.let {
            val layoutParams = it.attributes
            // The attributes are reassigned only on a real change, which avoids a window update
            // when the height is the same.
            if (layoutParams.height != height) {
                layoutParams.height = height
                it.attributes = layoutParams
            }
        }
    }

    private fun isSwitchingFromKeyboard(): Boolean {
        return panelState == STATE_KEYBOARD && previousState == STATE_EMOJI
    }

    fun setRestoreState(restoreState: Int) {
        this.restoreState = restoreState
    }

    private fun resetToKeyboard() {
        // Records the current height so resizeRunnable can tell whether the keyboard height
        // changed during the switch.
        savedHeight = panelHeight
        setPanelState(STATE_KEYBOARD)
    }

    companion object {
        private const val STATE_KEYBOARD = 1
        private const val STATE_EMOJI = 2
        private const val STATE_NONE = 3
    }
}
