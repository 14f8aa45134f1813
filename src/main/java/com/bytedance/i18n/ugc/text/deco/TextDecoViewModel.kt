/*
 * Holds the text-decoration editor's state as LiveData. Each selection (tab, text color,
 * background, stroke color, alignment) is a plain MutableLiveData paired with a MediatorLiveData
 * list, and that list rewrites every item's isSelect flag whenever the selection changes. The list
 * setters rebuild those lists from the repository, and later selection changes re-mark the new
 * items. contentBeans merges loaded inputs, a picked quote and typed text into CUSTOM and QUOTE
 * beans, and contentText renders them back as a string. loadFromModel pushes a saved model into
 * every selector in one pass.
 */
package com.bytedance.i18n.ugc.text.deco

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.text.TextDecoInputBean
import com.bytedance.i18n.ugc.common_model.text.TextDecoInputType
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.text.deco.alignment.AlignmentBean
import com.bytedance.i18n.ugc.text.deco.background.TextDecoBackgroundBean
import com.bytedance.i18n.ugc.text.deco.color.TextDecoBean
import com.bytedance.i18n.ugc.text.deco.color.TextDecoColorBean
import com.bytedance.i18n.ugc.text.deco.color.TextDecoColorDividerBean
import com.bytedance.i18n.ugc.text.deco.color.TextDecoColorNoSelectionBean
import com.bytedance.i18n.ugc.text.deco.quote.QuoteItem
import com.bytedance.i18n.ugc.text.deco.tab.TabItem
import com.bytedance.i18n.ugc.text.deco.tab.TabType
import com.bytedance.i18n.ugc.text.util.TextUtils2

class TextDecoViewModel : ViewModel() {
    /**
     * Source of the default lists. Every list setter below starts again from these defaults, so a
     * second call replaces the first call's additions instead of adding to them.
     */
    private val repository = TextDecoConfig()

    val tabTypes = repository.tabTypes
    val selectedTab = MutableLiveData(TabType.KEYBOARD)
    val tabs = MediatorLiveData<List<TabItem>>()
            .apply {
                // The list assigned below starts with the flags the items already carry. Once the
                // mediator is observed, this source delivers KEYBOARD and marks the matching tab.
                addSource(selectedTab) {
                    // A null list stays null. Exactly the tabs whose type equals the selection get
                    // isSelect true.
                    value = value?.map { it.copy(isSelect = it.tabType == selectedTab.value) }
                }

                value = tabTypes.map { TabItem(it) }
            }

    val textColor = MutableLiveData("#ffffff")
    val textColors = MediatorLiveData<List<TextDecoColorBean>>()
            .apply {
                addSource(textColor) {
                    // Matching ignores case, so "#FFFFFF" selects an item stored as "#ffffff". A
                    // color absent from the list leaves every item unselected.
                    value = value?.map { it.copy(isSelect = it.color.equals(textColor.value, ignoreCase = true)) }
                }

                value = repository.colors
            }

    val selectedBackground = MutableLiveData(TextDecoBackgroundBean.NONE)
    val backgrounds = MediatorLiveData<List<TextDecoBackgroundBean>>()
            .apply {
                addSource(selectedBackground) {
                    value = value?.map {
                        // The non-null assertion relies on selectedBackground starting at NONE,
                        // and selectBackground only assigns an item it actually found.
                        it.copy(isSelect = it.id == selectedBackground.value!!.id)
                    }
                }
                value = repository.bgStyles
            }

    val colorSearchKeyword = MutableLiveData<String?>(null)
    val colorPresets = MediatorLiveData<List<TextDecoBean>>()
            .apply {
                addSource(colorSearchKeyword) {
                    value = value?.map {
                        // Divider beans fall through to else and keep their flags.
                        when (it) {
                            is TextDecoColorNoSelectionBean -> it.copy(isSelect = it.color.equals(colorSearchKeyword.value, ignoreCase = true))
                            is TextDecoColorBean -> it.copy(isSelect = it.color.equals(colorSearchKeyword.value, ignoreCase = true))
                            else -> it
                        }
                    }
                }
                // A no-selection entry, pre-marked as selected, is followed by a divider and then
                // the repository colors.
                value = listOf(TextDecoColorNoSelectionBean(isSelect = true), TextDecoColorDividerBean(isSelect = false)) + repository.colors
            }

    val strokeColor = MutableLiveData("#00000000")
    val strokeColors = MediatorLiveData<List<TextDecoBean>>()
            .apply {
                addSource(strokeColor) {
                    value = value?.map {
                        when (it) {
                            is TextDecoColorNoSelectionBean -> it.copy(isSelect = it.color.equals(strokeColor.value, ignoreCase = true))
                            is TextDecoColorBean -> it.copy(isSelect = it.color.equals(strokeColor.value, ignoreCase = true))
                            else -> it
                        }
                    }
                }
                // setStrokeColorList inserts extra colors after the first two entries of this
                // list.
                value = repository.colorSources
            }

    val fontSize = MutableLiveData(40)
    val opacity = MutableLiveData(100)

    val styleIndex = MutableLiveData(1)
    val styles = MediatorLiveData<List<AlignmentBean>>()
            .apply {
                addSource(styleIndex) {
                    // The selection is compared with gravityValue, so styleIndex holds a gravity
                    // value rather than a list position.
                    value = value?.map { it.copy(isSelect = it.gravityValue == styleIndex.value) }
                }
                value = repository.alignments
            }

    val quotes = MutableLiveData<List<QuoteItem>>(listOf())

    /**
     * Emits the first quote flagged isSelect, or null when none is flagged.
     */
    val selectedQuote: LiveData<QuoteItem?> = Transformations.map(quotes) { list ->
        list?.find { it.isSelect }
    }

    val textInputs = MutableLiveData<List<TextDecoInputBean>>()
    val quoteText = MutableLiveData<String>()
    val customText = MutableLiveData<String>()
    val contentBeans = MediatorLiveData<List<TextDecoInputBean>>()
            .apply {
                addSource(quoteText) {
                    // Drops the old QUOTE bean and any blank entries, then appends the new quote
                    // last. Example: [CUSTOM "Hi", QUOTE "a"] with quote "b" gives [CUSTOM "Hi",
                    // QUOTE "b"], while [CUSTOM "", QUOTE "a"] gives [QUOTE "b"].
                    val tmp = (value ?: listOf()).filter { it.type != TextDecoInputType.QUOTE && it.content.isNotBlank() }

                    value = tmp + TextDecoInputBean(TextDecoInputType.QUOTE, it)
                }
                addSource(textInputs) {
                    // Loaded inputs replace the current beans wholesale.
                    value = it
                }
                addSource(customText) {
                    // Typed text is ignored until some beans exist.
                    val inputs = value ?: return@addSource
                    // Text identical to the current beans' rendering means nothing was edited, so
                    // the beans are kept as they are.
                    if (!isQuoteChanged(inputs, it)) {
                        return@addSource
                    }
                    val quoteItem = inputs.firstOrNull { it.type == TextDecoInputType.QUOTE }

                    var shouldUseCustomOnly = true
                    var customString = it
                    // The quote is kept only when the typed text still ends with it. Example:
                    // quote "Be kind" and typed "Hello Be kind" give custom "Hello " plus the
                    // quote. Typed "Hello" drops the quote and becomes custom only.
                    if (quoteItem != null) {
                        // judge whether custom text is brand new
                        if (it.length >= quoteItem.content.length
                                && it.subSequence(it.length - quoteItem.content.length, it.length) == quoteItem.content
                        ) {
                            customString = it.subSequence(0, it.length - quoteItem.content.length).toString()
                            shouldUseCustomOnly = false
                        }
                        if (customString.contains("\n")
                                && customString.indexOfAny(listOf("\n")) < customString.length - 1
                        ) {
                            // If the custom text contains "\n", it cannot be recognized which part is custom and which part is quote
                            customString = it
                            // A single trailing newline is tolerated. A custom part of "Hi\n"
                            // keeps the quote, but "Hi\nthere" falls back to the whole typed text
                            // as custom.
                            shouldUseCustomOnly = true
                        }
                    }

                    value = if (shouldUseCustomOnly) {
                        listOf(TextDecoInputBean(TextDecoInputType.CUSTOM, it))
                    } else {
                        // The custom bean comes first, followed by every QUOTE bean from the
                        // previous inputs.
                        listOf(TextDecoInputBean(TextDecoInputType.CUSTOM, customString)) + inputs.filter { it.type == TextDecoInputType.QUOTE }
                    }
                }
            }

    /**
     * Despite the name, this compares the typed text with the rendering of all current beans, not
     * only the quote.
     */
    private fun isQuoteChanged(inputs: List<TextDecoInputBean>, customString: String): Boolean {
        val backTrackString = inputs.toContent()
        return customString != backTrackString
    }

    val contentText: LiveData<String> = Transformations.map(contentBeans) { beans ->
        beans.toContent()
    }

    /**
     * Returns a fresh empty list when there is no content yet.
     */
    fun currentInputBeans(): List<TextDecoInputBean> = contentBeans.value ?: mutableListOf()

    fun setColorSearchKeyword(color: String) {
        colorSearchKeyword.value = color
    }

    fun setStrokeColor(color: String) {
        strokeColor.value = color
    }

    fun setStyleIndex(alignment: Int) {
        styleIndex.value = alignment
    }

    fun setTextColor(color: String) {
        textColor.value = color
    }

    /**
     * Searches the current list, so ids added through setBackgrounds are selectable. An unknown id
     * is ignored.
     */
    fun selectBackground(backgroundId: String) {
        val bgItem = backgrounds.value?.find {
            it.id == backgroundId
        }
        if (bgItem != null) {
            selectedBackground.value = bgItem
        }
    }

    /**
     * textInputs is set first so contentBeans holds the model's content before the selectors
     * change. A null bgId or bgColorString leaves that selection unchanged, and an empty
     * colorString falls back to white.
     */
    fun loadFromModel(bean: TextEditModel) {
        textInputs.value = bean.content
        setTextColor(bean.colorString.ifEmpty { "#ffffff" })
        bean.bgId?.let { selectBackground(it) }
        bean.bgColorString?.let { setColorSearchKeyword(it) }
        setStrokeColor(bean.borderColorString)
        fontSize.value = TextUtils2.toFontSize(bean.borderSize)
        opacity.value = TextUtils2.toOpacity(bean.alpha)
        setStyleIndex(bean.gravity)
    }

    /**
     * Single selection: the matching key is marked, and the previously selected item is cleared.
     * If no key matches, the old selection is cleared and nothing ends up selected.
     */
    fun toggleQuote(selectItem: QuoteItem) {
        quotes.value = quotes.value?.map {
            when {
                it.key == selectItem.key -> it.copy(isSelect = true)
                it.isSelect -> it.copy(isSelect = false)
                else -> it
            }
        }
    }

    fun nextQuoteStyle(selectItem: QuoteItem) {
        quotes.value = quotes.value?.map {
            when {
                // Cycles through the category's quotes. With 3 quotes, index 2 goes to 0. An empty
                // quote list divides by zero and throws.
                it.key == selectItem.key -> it.copy(curQuoteIndex = (it.curQuoteIndex + 1) % it.quoteCategory.quotes.size)
                else -> it
            }
        }
    }

    /**
     * Drops quote categories with no quotes, which nextQuoteStyle cannot cycle.
     */
    fun removeEmptyQuotes() {
        // Keeps the surviving categories in their original order. A null list becomes an empty
        // list.
        quotes.value = mutableListOf<QuoteItem>().apply {
            quotes.value?.forEach {
                if (it.quoteCategory.quotes.isNotEmpty()) {
                    add(it)
                }
            }
        }
    }

    fun setBackgrounds(backgroundBeans: List<TextDecoBackgroundBean>) {
        // An empty list leaves the current backgrounds untouched.
        if (backgroundBeans.isEmpty()) {
            return
        }
        // Extra backgrounds go in after the first default entry. Their isSelect flags stay as
        // supplied until selectedBackground changes again.
        backgrounds.value = repository.bgStyles.toMutableList().apply {
            addAll(1, backgroundBeans)
        }
    }

    fun setTextColorList(colors: List<String>) {
        if (colors.isEmpty()) {
            return
        }
        val existColor = repository.colors.map { it.color }
        // Input colors are lowercased and deduplicated in first-seen order, and colors already in
        // the defaults are removed with a case-sensitive comparison. Example: ["#FF0000",
        // "#ff0000", "#00ff00"] against defaults that contain "#00ff00" leaves only "#ff0000".
        val missingColors = (colors.map { it.toLowerCase() }.toSet() - existColor)
                .map { TextDecoColorBean(it, false) }

        // New colors go in front of the defaults, all unselected.
        textColors.value = missingColors + repository.colors
    }

    fun setStrokeColorList(colors: List<String>) {
        if (colors.isEmpty()) {
            return
        }
        val existColor = repository.colorSources.map { it.color }
        val missingColors = (colors.map { it.toLowerCase() }.toSet() - existColor)
                .map { TextDecoColorBean(it, false) }

        // Inserting at index 2 needs at least two default stroke entries. New colors sit between
        // those first two and the rest.
        strokeColors.value = repository.colorSources.toMutableList().apply {
            addAll(2, missingColors)
        }
    }
}
