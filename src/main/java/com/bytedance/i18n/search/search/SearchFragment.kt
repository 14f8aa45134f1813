/*
 * Runs a search screen's input box: it fills the text field from arguments, preset-word settings,
 * view-model flows and one-shot events, and records back-navigation states as searches happen.
 * Arguments are read first, then the initial input and back page follow, then initListener wires
 * the editor, text, touch and back listeners to the view model. Edits made by typing and edits
 * made in code both reach the view model's inputTextFlow through one TextWatcher. Every search
 * goes through searchWithParam, which pushes back states that showPage later uses to rebuild the
 * input and keyboard.
 */
package com.bytedance.i18n.search.search

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.search.search.base.SearchStyleProvider
import com.bytedance.i18n.search.search.model.BackPage
import com.bytedance.i18n.search.search.model.SearchActionSource
import com.bytedance.i18n.search.search.model.SearchPageState
import com.bytedance.i18n.search.search.model.SearchRequest
import com.bytedance.i18n.search.search.preset.PresetWordViews
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.router.Router
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.model.BuzzUserInfo
import com.ss.android.buzz.model.CorrectedSearchRequest
import com.ss.android.buzz.model.SearchStateItem
import com.ss.android.common.result.EventObserver
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.CrashReporter
import com.ss.android.utils.DimensUtils
import kotlinx.android.synthetic.main.ya.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class SearchFragment : SearchSwitchFragment() {
    /**
     * Set in initFromArguments and read by initInputState, so the arguments must be read before
     * the input state is set up.
     */
    private var isTrend = false

    /**
     * Lazy and read once; it is 0 when there are no arguments or no "style" key, since getInt then
     * returns its default.
     */
    private val searchStyle by lazy {
        arguments?.getInt("style") ?: 0
    }

    /**
     * Stays empty unless the "trend_topic" argument is given; it is written into the field only
     * when isTrend is true.
     */
    private var trendTopic = ""

    // Hint text comes from the first registered provider matching this fragment's style
    private val searchHintText by lazy {
        // Lazy, so providers are queried once; it falls back to an empty string when no provider's
        // style matches.
        ServiceLocator.getServices(SearchStyleProvider::class.java).asSequence()
            .firstOrNull { it.style == searchStyle }
            ?.getSearchHint(this) ?: ""
    }

    /**
     * The initial page is pushed after the base class sets up its back pages, so it lands on top
     * of whatever super added.
     */
    override fun initBackPages() {
        super.initBackPages()
        pushInitialBackPage()
    }

    override fun initInputState() {
        if (isTrend) {
            fillTrendTopic()
        } else {
            super.initInputState()
        }
    }

    /**
     * The preset title and word views, and the hint, are set after the style is applied; the
     * search bar starts inactive.
     */
    override fun setupPresetWords() {
        super.setupPresetWords()
        searchView.applyStyle(searchStyle, false)
        showPresetWords()
        searchView?.setActive(false)
    }

    override fun initFromArguments() {
        super.initFromArguments()
        isTrend = arguments?.getBoolean("is_trend") ?: false
        trendTopic = arguments?.getString("trend_topic", "") ?: ""
    }

    /**
     * An empty result leaves the existing hint in place rather than blanking it.
     */
    override fun initSearchWords(): String {
        val initSearchWords = super.initSearchWords()
        if (initSearchWords.isNotEmpty()) {
            searchView.editText?.hint = initSearchWords
        }
        return initSearchWords
    }

    /**
     * While searching with "cats" in the field, this pushes SEARCH_RESULT with keyword "cats" and
     * the keyboard hidden; with the field empty it pushes SEARCH_RESULT with no keyword; when not
     * searching it pushes PRE_SEARCH with the keyboard shown.
     */
    private fun pushInitialBackPage() {
        if (isSearching()) {
            val text = searchView.editText?.text?.toString()
            if (text != null && text.isNotEmpty()) {
                getBackPageManager().push(SearchPageState(BackPage.SEARCH_RESULT, false, text))
            } else {
                getBackPageManager().push(SearchPageState(BackPage.SEARCH_RESULT, false))
            }
        } else {
            getBackPageManager().push(SearchPageState(BackPage.PRE_SEARCH, true))
        }
    }

    /**
     * Puts the cursor after the last character, shows it and opens the keyboard so the topic can
     * be edited at once.
     */
    private fun fillTrendTopic() {
        searchView.editText?.setText(trendTopic)
        searchView.editText?.setSelection(trendTopic.length)
        searchView.editText?.isCursorVisible = true
        searchView.editText?.let { DimensUtils.showKeyboard(it) }
    }

    /**
     * The check is on presetWord, but the text written is searchWord, or empty if it is missing.
     * Suggestions are turned off before setText because the TextWatcher publishes the new text to
     * inputTextFlow.
     */
    override fun submitPresetWord() {
        val config = getPresetWordConfig()
        if (config != null) {
            val presetWord = config.presetWord
            if (presetWord != null && presetWord.isNotEmpty()) {
                val searchWord = getPresetWordConfig()?.searchWord ?: ""
                setCanShowSug(false)
                searchView.editText?.setText(searchWord)
            }
        }
        super.submitPresetWord()
    }

    /**
     * The title and word views are shown and given to the view model only when a config exists and
     * showPresetTitle is set; the hint is chosen either way.
     */
    private fun showPresetWords() {
        val config = getPresetWordConfig()
        if (config != null && config.showPresetTitle) {
            preset_word_title.visibility = View.VISIBLE
            preset_word_title.text = getPresetWordConfig()?.presetTitle ?: ""
            preset_word.visibility = View.VISIBLE
            preset_word.text = getPresetWordConfig()?.presetWord ?: ""
            getViewModel().setPresetWordViews(PresetWordViews(requireContext(), preset_word_title, preset_word))
        }
        // With no config, useSearchHint is not true, so the hint becomes the empty preset word.
        if (getPresetWordConfig()?.useSearchHint == true) {
            searchView.editText?.hint = searchHintText
        } else {
            searchView.editText?.hint = getPresetWordConfig()?.presetWord ?: ""
        }
    }

    override fun initListener() {
        super.initListener()
        // Both collectors run only while the lifecycle is at least CREATED and stop with
        // lifecycleScope.
        lifecycleScope.launchWhenCreated {
            launch {
                getViewModel().searchRequestFlow().collect { request ->
                    if (request != null) {
                        searchView.editText?.setText(request.keyword)
                        searchView.editText?.setSelection(request.keyword.length)
                        searchView.editText?.isCursorVisible = false
                        searchView.setActive(false)
                    }
                }
            }
            launch {
                getViewModel().inputTextFlow().collect { input ->
                    if (input.text.isNotEmpty() && isSugEnabled() && getSugFragment() != null) {
                        searchView.editText?.isCursorVisible = true
                    }
                }
            }
        }
        // A search key with typed text "  dog " searches "dog" from position
        // "pre_search_page_icon". With empty text and preset word "news" it searches "news" from
        // "pre_query". With both empty nothing happens, yet the action is still consumed.
        searchView.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = searchView.editText?.text.toString().trim()
                val presetWord = getPresetWordConfig()?.presetWord?.trim() ?: ""
                if (keyword.isNotEmpty()) {
                    getViewModel().setSearchPosition("pre_search_page_icon")
                    searchWithParam(SearchRequest(keyword, "icon", SearchActionSource.SEARCH_ICON))
                } else if (presetWord.isNotEmpty()) {
                    getViewModel().setSearchPosition("pre_query")
                    searchWithParam(SearchRequest(presetWord, "bar", SearchActionSource.SEARCH_ICON))
                }
                true
            } else {
                false
            }
        }
        searchView.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires on code-driven setText too, so every text change in this class reaches
                // inputTextFlow.
                getViewModel().inputTextFlow().value = BuzzUserInfo(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Returns false so the EditText still handles the touch. On a press over non-empty text
        // with the suggestion fragment hidden, it turns suggestions on and republishes the current
        // text.
        searchView.editText?.setOnTouchListener { _, motionEvent ->
            val text = searchView.editText?.text.toString()
            searchView.editText?.isCursorVisible = true
            if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN && text.isNotEmpty()) {
                val sugFragment = getSugFragment()
                if (sugFragment != null && !sugFragment.isVisible()) {
                    setCanShowSug(true)
                    getViewModel().inputTextFlow().value = BuzzUserInfo(text)
                }
            }
            false
        }
        searchView.setBackClickListener {
            onBackClick()
        }
        getViewModel().fillKeywordEvent().observe(viewLifecycleOwner, EventObserver<String> {
            fillKeyword(it)
        })
        // Clears the cursor before hiding the keyboard.
        getViewModel().hideKeyboardEvent().observe(viewLifecycleOwner, EventObserver<Unit> {
            searchView.editText?.isCursorVisible = false
            searchView.editText?.let { editText -> DimensUtils.hideKeyboard(editText) }
        })
        getViewModel().focusInputEvent().observe(viewLifecycleOwner, EventObserver<Unit> {
            // post runs the focus, cursor and keyboard steps after pending view work, once the
            // lifecycle is at least CREATED.
            lifecycleScope.launchWhenCreated {
                searchView.editText?.post {
                    searchView.editText?.requestFocus()
                    searchView.editText?.isCursorVisible = true
                    searchView.editText?.let { editText -> DimensUtils.showKeyboard(editText) }
                }
            }
        })
        getViewModel().topicClickEvent().observe(viewLifecycleOwner, EventObserver<Long> {
            openTopicDetail(it)
        })
        // The field's text is read before any change, so it is the input as it was when the event
        // arrived.
        getViewModel().stateEvent().observe(viewLifecycleOwner, Observer<SearchStateItem> { item ->
            val text = searchView.editText?.text?.toString() ?: ""
            val type = item.type
            // Types 1 and 2 publish a corrected request that keeps the prior text as its original
            // keyword. Type 3 with a non-empty keyword replaces the field text with suggestions
            // off, then writes the prior text into the current request's keyword.
            if (type == 1 || type == 2) {
                val requestFlow = getViewModel().searchRequestFlow()
                val request = CorrectedSearchRequest(item.keyword, "correct", item.type, item.extra)
                request.setOriginalKeyword(text)
                requestFlow.value = request
            } else if (type == 3 && item.keyword.isNotEmpty()) {
                setCanShowSug(false)
                searchView.editText?.setText(item.keyword)
                searchView.editText?.setSelection(item.keyword.length)
                searchView.setActive(false)
                getViewModel().searchRequestFlow().value?.keyword = text
            }
        })
    }

    override fun searchKeyword(keyword: String) {
        super.searchKeyword(keyword)
        searchView.editText?.isCursorVisible = false
    }

    /**
     * Does nothing when detached from an activity or when no intent is built. Launch failures are
     * logged instead of thrown, and the result comes back under request code 200.
     */
    private fun openTopicDetail(topicId: Long) {
        val forumName = searchView.editText?.text?.toString()
        val activity = activity
        if (activity != null) {
            val intent = Router.buildRoute(activity, "//supertopic/topic_detail")
                .withParam("topic_id", topicId)
                .withParam("topic_click_position", "search_hashtag")
                .withParam("is_trend", true)
                .withParam("forum_name", forumName)
                .buildIntent()
            if (intent != null) {
                try {
                    startActivityForResult(intent, 200)
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        }
    }

    /**
     * The event carries the text before replacement and then the new keyword, so it is sent before
     * setText.
     */
    private fun fillKeyword(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        BuzzEventBus.sendEvent(BuzzEvents.KeywordFillEvent(searchView.editText?.text.toString(), keyword))
        searchView.editText?.setText(keyword)
        searchView.editText?.setSelection(keyword.length)
    }

    /**
     * SEARCH_SUG pushes two states, PRE_SEARCH first and then SUG with the current text. Auto and
     * icon searches push PRE_SEARCH with the keyboard shown, model words push it hidden, and other
     * sources push nothing.
     */
    private fun handleBackPage(request: SearchRequest) {
        when (request.actionSource) {
            SearchActionSource.SEARCH_AUTO, SearchActionSource.SEARCH_ICON -> {
                val pageState = SearchPageState(BackPage.PRE_SEARCH, true)
                getBackPageManager().push(pageState)
            }
            SearchActionSource.MODEL_WORD -> {
                val pageState = SearchPageState(BackPage.PRE_SEARCH, false)
                getBackPageManager().push(pageState)
            }
            SearchActionSource.SEARCH_SUG -> {
                val text = searchView.editText?.text?.toString() ?: ""
                val preSearchState = SearchPageState(BackPage.PRE_SEARCH, true)
                val sugState = SearchPageState(BackPage.SUG, true, text)
                getBackPageManager().push(preSearchState)
                getBackPageManager().push(sugState)
            }
            else -> {
            }
        }
    }

    /**
     * The keyboard follows the state's flag first, then the field is rebuilt. PRE_SEARCH clears
     * it, SUG restores the keyword with a visible cursor, and SEARCH_RESULT restores it with the
     * cursor hidden and the bar inactive.
     */
    override fun showPage(item: SearchPageState) {
        super.showPage(item)
        if (item.keyboardVisible) {
            searchView.editText?.let { DimensUtils.showKeyboard(it) }
        } else {
            searchView.editText?.let { DimensUtils.hideKeyboard(it) }
        }
        when (item.page) {
            BackPage.PRE_SEARCH -> {
                searchView.editText?.setText("")
                searchView.editText?.isCursorVisible = true
            }
            BackPage.SUG -> {
                searchView.editText?.setText(item.keyword)
                searchView.editText?.setSelection(item.keyword.length)
                searchView.editText?.isCursorVisible = true
            }
            BackPage.SEARCH_RESULT -> {
                searchView.editText?.setText(item.keyword)
                searchView.editText?.setSelection(item.keyword.length)
                searchView.editText?.isCursorVisible = false
                searchView.setActive(false)
            }
            else -> {
            }
        }
    }

    /**
     * Empty or null keywords stop here, so no search runs and no back state is pushed. Otherwise
     * the back state is pushed after the base class starts the search.
     */
    override fun searchWithParam(param: SearchRequest) {
        if (TextUtils.isEmpty(param.keyword)) {
            return
        }
        super.searchWithParam(param)
        handleBackPage(param)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ya, container, false)
    }

    /**
     * The child pages that the base class manages are placed in this container from the inflated
     * layout.
     */
    override fun getContainerId(): Int {
        return R.id.container
    }

    // This page adds no extra event params
    override fun addEventParams(helper: EventParamHelper) {
    }
}
