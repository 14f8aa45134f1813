/*
 * Base dialog fragment that keeps a bottom-anchored editor window sized around either the soft
 * keyboard or an emoji panel of the same height. A three-state machine (keyboard, emoji, hidden)
 * driven by setState sets the window height, button visibility and keyboard visibility for each
 * state, and records the previous state so the emoji-to-keyboard switch can finish with a delayed
 * cleanup. A layout-change listener on the decor view measures the keyboard height and saves it to
 * local settings, and that height then sizes the emoji panel. Lifecycle callbacks replay the
 * state: onStop saves it, onStart restores it and onResume asks for the keyboard. Subclasses
 * supply the layout and the views being toggled.
 */
package com.ss.android.dynamic.publisher.base

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.application.article.comment.ImeLinearLayout
import com.ss.android.dynamic.publisher.emoji.view.EmojiBar
import com.ss.android.dynamic.publisher.utils.KeyboardUtils
import com.ss.android.emoji.EmojiSettings
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.DialogFragmentBase
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

abstract class ImeAwareDialogFragment : DialogFragmentBase() {
  private var screenHeight = 0
  private var imeHeight = 0
  private val savedImeHeight = SettingsProvider.obtain(IImeLocalSettings::class).getLastImeHeight()
  private var panelHeight = 0
  /**
   * Part of the screen above the window, subtracted wherever the window or keyboard height is
   * derived from screenHeight.
   */
  private var topOffset = 0
  /**
   * Views found by findViewById, keyed by id; emptied in onDestroyView so views from an old
   * hierarchy are not returned.
   */
  private var viewCache: HashMap<Int, View>? = null
  @JvmField
  var state = STATE_KEYBOARD
  private var previousState = STATE_KEYBOARD
  private val handler = Handler(Looper.getMainLooper())
  private var initialState = STATE_KEYBOARD

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.a6)
    // Runs only when a context is attached; otherwise screenHeight stays 0 and imeHeight stays 0
    // until a layout pass measures them.
    initHeights()
  }

  private fun initHeights() {
    context?.let { context ->
      screenHeight = ViewUtils.getScreenHeight(context)
      // Fall back to a default keyboard height until a real one has been measured
      imeHeight = if (savedImeHeight < 0) 263.dpToPx().toInt() else savedImeHeight
    }
  }

  abstract fun getLayoutId(): Int

  abstract fun initViews(view: View)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(getLayoutId(), container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    dialog?.window?.apply {
      // Focus is requested before the window is stretched so the keyboard request in onResume has
      // a focused target.
      editText.isFocusable = true
      editText.requestFocus()
      setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
  }

  override fun onStart() {
    super.onStart()
    restoreState()
  }

  override fun onResume() {
    super.onResume()
    requestKeyboard()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews(view)
    setupWindow(view)
    setupListeners()

    // Touches that no child consumes reach the root view and dismiss the dialog; panelContainer
    // consumes its own touches, so they never get here.
    view.setOnTouchListener { _, _ ->
      dismiss()
      true
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    context?.let { screenHeight = ViewUtils.getScreenHeight(it) }
    // Going through the hidden state first is needed because setState ignores a state equal to the
    // current one, so the keyboard layout would not be reapplied.
    setState(STATE_HIDDEN)
    setState(STATE_KEYBOARD)
    requestKeyboard()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }

  private fun setupWindow(view: View) {
    dialog?.window?.let { window ->
      window.apply {
        setGravity(Gravity.BOTTOM)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        decorView.setOnTouchListener(PassThroughTouchListener)
        // Derives the keyboard height from the space the root view leaves on screen
        decorView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
          val decorView = window.decorView
          // When the decor view plus status bar fill the screen, the uncovered part is the top
          // offset, e.g. screen 2000, status bar 60, decor 1940 gives topOffset 60.
          if (ViewUtils.getStatusBarHeight(window.context) + decorView.height >= screenHeight)
            topOffset = screenHeight - decorView.height
          val loc = IntArray(2)
          window.decorView.getLocationOnScreen(loc)
          val availableHeight = screenHeight - ViewUtils.getStatusBarHeight(window.context)
          val height = view.height
          // Only view heights strictly between 0 and the space below the status bar count; e.g.
          // screen 2000, status bar 60, topOffset 60, view 1100 gives an available height of 1940
          // and a keyboard height of 2000 - 60 - 1100 = 840, which is saved for later sessions.
          if (height in 1 until availableHeight) {
            val newIme = screenHeight - topOffset - height
            if (newIme != imeHeight) {
              imeHeight = newIme
              SettingsProvider.obtain(IImeLocalSettings::class).setLastImeHeight(imeHeight)
            }
          }
          // The panel container stays invisible until the keyboard is actually up, then becomes
          // visible and the soft input state is set to always hidden.
          if (KeyboardUtils.isKeyboardShown(decorView)) {
            showPanelView()
          }
        }
      }
    }
  }

  /**
   * Keyboard show/hide callbacks are ignored; back hides the keyboard before dismissing so it does
   * not outlive the dialog.
   */
  private val imeEventListener = object : ImeLinearLayout.ImeEventListener {
    override fun onKeyboardShown() { }

    override fun onKeyboardHidden() { }

    override fun onBackPressed() {
      dialog?.window?.let { window ->
        KeyboardUtils.hideKeyboard(window.context, window)
      }
      dismiss()
    }
  }

  private fun setupListeners() {
    emojiButton.setOnClickListener(clickListener)
    keyboardButton.setOnClickListener(clickListener)

    editText.setOnTouchListener { _, event ->
      if (event.actionMasked == MotionEvent.ACTION_DOWN) {
        // Returning false lets the EditText still handle the touch itself, e.g. to place the
        // cursor.
        switchToKeyboard()
      }
      return@setOnTouchListener false
    }

    panelContainer.apply {
      setOnTouchListener(ConsumeTouchListener)
      if (this is ImeLinearLayout) {
        onImeEventListener = imeEventListener
      }
    }
  }

  private val clickListener = object : DebouncedClickListener() {
    override fun onDebouncedClick(view: View) {
      when (view) {
        // By the visibility rules below, emojiButton is shown in the emoji state and returns to
        // the keyboard, while keyboardButton is shown in the keyboard state and opens the emoji
        // panel.
        emojiButton -> switchToKeyboard()
        keyboardButton -> {
          if (ClassRegistry.getService(EmojiSettings::class.java, 634, 2).isQuickEmojiBarEnabled) {
            updateEmojiBar(visible = false)
          }
          setState(STATE_EMOJI)
          // This is the only place subclasses are notified of a state change; switchToKeyboard
          // does not call onStateChanged.
          onStateChanged(STATE_EMOJI)
        }
      }
    }
  }

  private fun switchToKeyboard() {
    // hideRunnable only acts when panelHeight equals imeHeight, and this is the only place
    // panelHeight is set.
    panelHeight = imeHeight
    if (ClassRegistry.getService(EmojiSettings::class.java, 634, 2).isQuickEmojiBarEnabled) {
      updateEmojiBar(visible = true)
    }
    setState(STATE_KEYBOARD)
  }

  private fun setSoftInputMode(mode: Int) {
    dialog?.window?.apply {
      // Skips the window call when the mode is already set.
      if (attributes.softInputMode != mode) {
        setSoftInputMode(mode)
      }
    }
  }

  fun setInitialState(state: Int) {
    initialState = state
  }

  fun ensureKeyboardState() {
    // Leaves an open emoji panel alone and only re-enters the keyboard state otherwise.
    if (state != STATE_EMOJI) {
      setState(STATE_KEYBOARD)
      requestKeyboard()
    }
  }

  private fun requestKeyboard() {
    dialog?.apply {
      if (window == null) return
      if (state == STATE_KEYBOARD) {
        // Delayed by 100 ms and rechecked against isDialogShowing, so a dialog closed in the
        // meantime does not get a keyboard.
        handler.postDelayed(object : Runnable {
          override fun run() {
            if (!isDialogShowing) return
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            this@ImeAwareDialogFragment.context?.let { context ->
              KeyboardUtils.showKeyboard(context, editText)
              editText.requestFocus()
            }
          }
        }, 100)
      } else {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
      }
    }
  }

  fun restoreState() {
    // Forces a real transition even when initialState equals the current state, since setState
    // ignores duplicates.
    setState(STATE_HIDDEN)
    setState(initialState)
    requestKeyboard()
  }

  override fun onStop() {
    super.onStop()
    // Saved so the next onStart reopens in the same state.
    setInitialState(state)
  }

  fun setState(newState: Int) {
    // Duplicate states are ignored; previousState is only updated on a real change, which
    // isSwitchingToIme relies on.
    if (state == newState) return
    previousState = state
    state = newState
    when (state) {
      STATE_KEYBOARD -> applyKeyboardLayout()
      STATE_EMOJI -> applyPanelLayout()
      STATE_HIDDEN -> applyHiddenLayout()
    }
  }

  // Restores the full-height window and hides the panel once the keyboard has taken its place
  private val hideRunnable = object : Runnable {
    override fun run() {
      if (!isDialogShowing) return
      // Skipped when the keyboard height changed after switchToKeyboard, leaving the pinned height
      // and the panel as they are.
      if (panelHeight == imeHeight) {
        val attrs = dialog?.window?.attributes
        if (attrs?.height != WindowManager.LayoutParams.MATCH_PARENT) {
          attrs?.height = WindowManager.LayoutParams.MATCH_PARENT
          dialog?.window?.attributes = attrs
        }
        panelView.visibility = View.GONE
      }
    }
  }

  private fun setWindowHeight(height: Int) {
    dialog?.window?.apply {
      val attrs = attributes
      if (attrs.height != height) {
        attrs.height = height
        attributes = attrs
      }
    }
  }

  private fun applyKeyboardLayout() {
    dialog?.window?.apply {
      editText.requestFocus()
      emojiButton.visibility = View.GONE
      keyboardButton.visibility = View.VISIBLE

      // Coming from the emoji panel, the window keeps the height screenHeight - topOffset so the
      // panel holds the keyboard's space while it opens; 300 ms later hideRunnable hides the panel
      // and restores the full height, and any earlier pending run is removed first so it runs
      // once.
      if (isSwitchingToIme) {
        setWindowHeight(screenHeight - topOffset)
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 300)
      } else {
        dialog?.window?.let {
          if (!KeyboardUtils.isKeyboardShown(it.decorView)) {
            // INVISIBLE keeps the container's space; the layout listener makes it visible once the
            // keyboard shows.
            panelContainer.visibility = View.INVISIBLE
          }
        }
      }

      KeyboardUtils.showKeyboard(context, editText)
    }
  }

  private fun applyPanelLayout() {
    dialog?.window?.apply {
      attributes = attributes.also { it.height = screenHeight - topOffset }
      // The panel takes the measured keyboard height so switching between panel and keyboard does
      // not move the editor.
      panelView.layoutParams = panelView.layoutParams.apply { height = imeHeight }
      panelView.visibility = View.VISIBLE
      emojiButton.visibility = View.VISIBLE
      keyboardButton.visibility = View.GONE
      KeyboardUtils.hideKeyboard(context, this)
    }
  }

  /**
   * True only for the emoji-to-keyboard transition, read after setState has updated both fields.
   */
  private val isSwitchingToIme get() = state == STATE_KEYBOARD && previousState == STATE_EMOJI

  private fun applyHiddenLayout() {
    dialog?.window?.apply {
      setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      KeyboardUtils.hideKeyboard(context, this)
      panelView.visibility = View.GONE
      emojiButton.visibility = View.GONE
      keyboardButton.visibility = View.VISIBLE
    }
  }

  private fun updateEmojiBar(visible: Boolean) {
    if (visible) {
      // Shows the bar at once while the keyboard is up and animates it otherwise; hiding does the
      // reverse, animating only while the keyboard is up.
      if (KeyboardUtils.isKeyboardShown(panelContainer)) {
        emojiBar.visibility = View.VISIBLE
      } else emojiBar.animateBar(true)
    } else {
      if (!KeyboardUtils.isKeyboardShown(panelContainer)) {
        emojiBar.visibility = View.GONE
      } else emojiBar.animateBar(false)
    }
  }

  private fun showPanelView() {
    panelContainer.visibility = View.VISIBLE
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
  }

  override fun findViewById(id: Int): View? {
    val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
    // Missing views are not cached, so a null lookup is retried on the next call.
    return cache[id] ?: view?.findViewById<View>(id)?.also { cache[id] = it }
  }

  override fun clearViewCache() {
    viewCache?.clear()
  }

  abstract val editText: EditText
  abstract val emojiButton: View
  abstract val keyboardButton: View
  abstract val emojiBar: EmojiBar
  abstract val panelView: View
  abstract val panelContainer: View
  abstract fun onStateChanged(state: Int)

  companion object {
    // Only these three values are handled by setState; any other value is stored but applies no
    // layout.
    private const val STATE_KEYBOARD = 1
    private const val STATE_EMOJI = 2
    private const val STATE_HIDDEN = 3
  }
}
