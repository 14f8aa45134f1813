package com.ss.android.buzz.main

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.application.article.feed.view.FeedView
import com.ss.android.buzz.BzImage

/**
 * Main screen state. Plain fields are exposed through the MainViewState overrides; coverImage,
 * unreadCount and refreshing are observable LiveData.
 */
class MainViewModel : ViewModel(), MainViewState {

    private var backKeyPressed = false
    private var visible = false
    private var refreshingFlag = false
    private var pageTitle = ""
    private var pageSubtitle = ""
    private var pageSource = ""

    private val _coverImage = MutableLiveData<BzImage>()
    override fun getCoverImage(): MutableLiveData<BzImage> = _coverImage

    private val flagState = MutableLiveData<Boolean>()

    /** The avatar of the user just followed from the popular feed. */
    val followAvatar = MutableLiveData<String?>()

    override fun getTitle(): String = pageTitle

    override fun getChannel(): String = pageSubtitle

    override fun isHomeVisible(): Boolean = visible

    val isRefreshing: Boolean get() = refreshingFlag

    private val _unreadCount = MutableLiveData<Int>()
    override fun getUnreadCount(): MutableLiveData<Int> = _unreadCount

    private val _refreshing = MutableLiveData<Boolean>()
    override fun getRefreshing(): MutableLiveData<Boolean> = _refreshing

    override fun getSource(): String
        {
            // Reading source consumes the back-key flag. The first read after
            // setBackKeyPressed(true) returns "back_key"; later reads return "click_tab".
            return if (backKeyPressed) {
                backKeyPressed = false
                "back_key"
            } else {
                "click_tab"
            }
        }

    private var mFeedView: FeedView? = null

    private var mSelectedIndex: Int? = null

    override fun onCleared() {
        super.onCleared()
        // Drops pending postDelayed blocks so none of them runs after the ViewModel is cleared.
        handler.removeCallbacksAndMessages(null)
    }

    fun getSelectedIndex() = mSelectedIndex

    fun getPageSource() = pageSource

    fun getFeedView() = mFeedView

    fun setSelectedIndex(index: Int?) {
        mSelectedIndex = index
    }

    override fun setTitleVisible(isVisible: Boolean) {
        refreshingFlag = isVisible
    }

    override fun setCoverVisible(isVisible: Boolean) {
        visible = isVisible
    }

    fun setPageSource(pageSource: String) {
        this.pageSource = pageSource
    }

    fun setPageTitle(pageTitle: String) {
        this.pageTitle = pageTitle
    }

    fun setPageSubtitle(pageSubtitle: String) {
        this.pageSubtitle = pageSubtitle
    }

    fun setBackKeyPressed(isBackKeyPressed: Boolean) {
        this.backKeyPressed = isBackKeyPressed
    }

    fun setFeedView(feedView: FeedView?) {
        mFeedView = feedView
    }

    /**
     * Bound to the main looper, so posted blocks run on the UI thread whichever thread calls
     * postDelayed.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun postDelayed(delayMillis: Long, block: () -> Unit) {
        handler.postDelayed(InvokeRunnable(block), delayMillis)
    }

    // Nothing on the main page names a target category or page yet.
    private val targetCategory = ""
    private val targetUrl = ""
    private var resetCategory = false
    private val categoryHandled = MutableLiveData<Boolean>()
    private val stateData = MutableLiveData<Any>()

    override fun getTargetCategory(): String = targetCategory

    override fun getTargetUrl(): String = targetUrl

    override fun isResetCategory(): Boolean = resetCategory

    override fun setResetCategory(reset: Boolean) {
        resetCategory = reset
    }

    override fun getCategoryHandled(): MutableLiveData<Boolean> = categoryHandled

    override fun getStateData(): MutableLiveData<Any> = stateData
}
