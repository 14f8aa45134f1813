/*
 * Connects the page's text editor to the dialog's shared PublishTitleViewModel. At construction it
 * reads the editor's opening text into a title info, sets the hint and installs a text watcher.
 * Each later edit builds a new title info and hands it to onTitleChanged. By default that calls
 * publish, which stores the info in inputState, posts the title and a PublishState to the view
 * model, and then calls onTitleLengthChanged. The init block calls open methods, so subclass
 * overrides run before the subclass's own properties are initialised. As a lifecycle observer, it
 * reports each resume through onShow.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.publish.simple.PublishSimpleViewModel
import com.bytedance.i18n.ugc.publish.simple.base.bean.PublishState
import com.bytedance.i18n.ugc.publish.simple.base.viewmodel.PublishTitleViewModel
import com.bytedance.i18n.ugc.publish.simplerepost.section.InputSectionView
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.uilib.base.page.DialogFragmentBase

/**
 * 简单发布页面的输入区：把编辑框的文字写进 PublishTitleViewModel，并通知子类标题、字数、焦点与显示的变化
 */
abstract class BaseInputController(
    val dialogFragment: DialogFragmentBase,
    val viewModel: PublishSimpleViewModel,
    val inputSectionView: InputSectionView,
    val popupFragmentContainer: ViewGroup
) : DefaultLifecycleObserver {

    /** The title as the editor holds it now. */
    class InputState(var currentTitle: PublishTitleInfo)

    /**
     * Scoped to the dialog's ViewModelStore, so every controller of the same dialog gets this
     * instance. It is declared above init so that it is already set when init calls publish.
     */
    val titleViewModel: PublishTitleViewModel =
        ViewModelProvider(dialogFragment).get(PublishTitleViewModel::class.java)

    val inputState: InputState

    /**
     * True until the first onResume, then false for good.
     */
    private var firstShow = true

    init {
        val editText = inputSectionView.editText
        // The editor opens with what it holds; everything typed later is measured against it.
        val info = createTitleInfo(UgcTitleBean(editText.text.toString(), emptyList()))
        // Must be assigned before the watcher or publish can run, because both read or write
        // currentTitle.
        inputState = InputState(info)
        editText.hint = getDefaultTitle()
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // The new info carries over the old one's originTitle and maxLength. For example,
                // with "hi #cat " and a topic at start 3, length 5, deleting the last character
                // leaves length 7; 3 + 5 = 8 > 7, so the topic is dropped.
                val old = inputState.currentTitle
                // Rich contents that the edit cut short are dropped.
                onTitleChanged(
                    PublishTitleInfo(text, old.richContents.filter { it.start + it.length <= text.length },
                        editText.selectionEnd, old.maxLength).apply { originTitle = old.originTitle }
                )
            }
        })
        // By default, focus is mirrored into isKeyboardShowing through onFocusChanged.
        editText.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
        // Publishes the opening text, so the view model and the length state hold it before any
        // edit.
        publish(info)
        // Added last, so onResume and onShow see a fully set-up controller. A lifecycle that is
        // already resumed delivers onResume on adding.
        dialogFragment.lifecycle.addObserver(this)
    }

    /** The hint that the empty editor shows. */
    abstract fun getDefaultTitle(): String

    /**
     * The default comes from PublishTitleInfo.from: the cursor sits after the text, the limit is
     * MAX_TITLE_LENGTH, and originTitle is the opening text.
     */
    open fun createTitleInfo(titleBean: UgcTitleBean): PublishTitleInfo = PublishTitleInfo.from(titleBean)

    /**
     * An override that skips super leaves the view model and inputState unchanged.
     */
    open fun onTitleChanged(info: PublishTitleInfo) {
        publish(info)
    }

    private fun publish(info: PublishTitleInfo) {
        inputState.currentTitle = info
        titleViewModel.titleInfo.value = info
        // For example, a 12-character title with the default limit gives PublishState(12, 500).
        val state = PublishState(info.textLength, info.maxLength)
        titleViewModel.publishState.value = state
        onTitleLengthChanged(state)
    }

    /** Shows the hint, or the default title when there is none. */
    fun setTitleHint(hint: String?) {
        inputSectionView.editText.hint = hint ?: getDefaultTitle()
    }

    open fun onTitleLengthChanged(state: PublishState) {}

    /** Each time the page comes on screen; firstEnter only the first time. */
    open fun onShow(firstEnter: Boolean) {}

    open fun onFocusChanged(hasFocus: Boolean) {
        titleViewModel.isKeyboardShowing.value = hasFocus
    }

    /**
     * Called on every resume; only the first call passes true.
     */
    override fun onResume(owner: LifecycleOwner) {
        onShow(firstShow)
        firstShow = false
    }
}
