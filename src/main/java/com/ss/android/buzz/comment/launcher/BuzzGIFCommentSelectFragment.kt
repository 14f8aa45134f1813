/*
 * A bottom-anchored dialog where the user picks a GIF for a comment, either from tabbed pages
 * loaded in the background or from a keyword search list. The custom show(...) stores a listener
 * and writes group, item and aggregation-type values into the arguments, and onCreate rebuilds a
 * CommentContext from those arguments. onViewCreated wires the close button and the search box,
 * then loads tabs off the main thread and binds the pager adapter and tab strip on the main
 * thread. A pick from either the tab pages or the lazily attached search list goes through
 * onSuchGifClickSelect, which dismisses and hands the choice to the listener. Stopping posts
 * dismiss and close events and reports the last search keyword.
 */
package com.ss.android.buzz.comment.launcher

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.comment.launcher.CommentContext
import com.ss.android.buzz.comment.launcher.CommentItem
import com.ss.android.buzz.comment.launcher.CommentListener
import com.ss.android.buzz.comment.framework.CommentRootView
import com.ss.android.buzz.comment.framework.FrameworkCommentContext
import com.ss.android.buzz.comment.gif_comment.BuzzGIFSearchListFragment
import com.ss.android.buzz.comment.launcher.GifCommentAdapter
import com.ss.android.buzz.comment.gif_comment.GifTabProvider
import com.ss.android.buzz.eventbus.comment.CommentCloseEvent
import com.ss.android.buzz.view.BuzzSearchInputView
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.uilib.tablayout.SlidingTabLayoutFitNPLViewPager
import com.ss.android.uilib.viewpager.NoPreLoadViewPager
import com.ss.android.uilib.viewpager.NoPreLoadViewPagerFixCrash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

class BuzzGIFCommentSelectFragment : AbsDialogFragment(), CommentRootView.OnDragListener,
    CommentDetailPresenter.CommentDetailView {

    companion object {

        /**
         * The group id stored here is overwritten by the one from the CommentContext when show
         * merges its bundle, e.g. newInstance(7, 100) followed by show with groupId 200 leaves
         * group_id at 200 while CreatorId stays 7.
         */
        fun newInstance(
            creatorId: Long,
            groupId: Long
        ): BuzzGIFCommentSelectFragment {
            val fragment = BuzzGIFCommentSelectFragment()
            fragment.arguments = Bundle().apply {
                putLong("CreatorId", creatorId)
                putLong("group_id", groupId)
            }
            return fragment
        }
    }

    private lateinit var commentRootView: CommentRootView
    /**
     * Filled by the background coroutine in updateAllTabsAndViewPager and read on the main thread
     * by the adapter, the tab strip and onSuchGifClickSelect, which maps the pager's current page
     * back to a tab name.
     */
    val gifItems = ArrayList<CommentItem>()
    private var gifAdapter: GifCommentAdapter? = null
    /**
     * Updated on every text change, including clearing to empty, and reported once in
     * onFragmentStop.
     */
    private var searchKeyword = ""
    /**
     * Created on first access, which happens on the first non-empty search text. It starts with an
     * empty keyword, is attached to the child fragment manager in the results container and makes
     * that container visible, so the fragment's view must already exist.
     */
    val searchResultFragment: BuzzGIFSearchListFragment by lazy {
        BuzzGIFSearchListFragment.newInstance("") { id, keyword, width, height, strUrl, coverStrUrl ->
            onSuchGifClickSelect(id, keyword, width, height, strUrl, coverStrUrl)
        }.also {
            childFragmentManager.beginTransaction()
                .b(
                    R.id.search_list_fragment_container,
                    it
                ).c()
            requireView().findViewById<FrameLayout>(R.id.search_list_fragment_container).visibility =
                View.VISIBLE
        }
    }

    /**
     * Set only in onCreate; when it is null the fragment dismisses itself and onCreateView returns
     * no view.
     */
    var commentContext: CommentContext? = null
        private set
    private var commentListener: CommentListener? = null
    /**
     * Returned by isImmersive; the immersive parameter of show goes into the arguments as
     * is_vertical_immersive and does not change this field.
     */
    var immersive: Boolean = false

    override fun provideFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun isImmersive() = immersive

    private val pageListener = PageChangeListener(this)

    fun show(
        manager: FragmentManager,
        commentContext: CommentContext,
        windowFullscreen: Boolean = false,
        needShowInputMethod: Boolean = false,
        immersive: Boolean = true,
        commentListener: CommentListener? = null
    ) {
        // The listener is held in a field rather than in the arguments, so it is not carried over
        // if the system recreates the fragment.
        this.commentListener = commentListener
        // Arguments are attached after this call, which relies on the show transaction running
        // later, before onCreate reads them.
        super.show(manager, "gif_select")
        val args = Bundle()
        putCommentArgs(args, commentContext)
        args.putBoolean("window_fullscreen", windowFullscreen)
        args.putBoolean("show_input", needShowInputMethod)
        args.putBoolean("is_vertical_immersive", immersive)
        // Merging keeps values already set by newInstance, such as CreatorId, while the keys
        // written here replace any with the same name.
        if (arguments == null) {
            arguments = args
        } else {
            arguments?.putAll(args)
        }
    }

    // Only the show(...) taking a CommentContext may be used.
    override fun show(manager: FragmentManager, tag: String?) {
        // The custom show calls super.show directly, so it bypasses this override and only outside
        // callers reach the exception.
        throw RuntimeException()
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw RuntimeException()
    }

    /**
     * Writes exactly the keys that buildCommentContext reads back, so the two must stay in step.
     */
    private fun putCommentArgs(
        args: Bundle,
        commentContext: CommentContext,
    ) {
        args.putAll(Bundle().apply {
            putLong("group_id", commentContext.groupId)
            putLong("group_id", commentContext.groupId)
            putLong("item_id", commentContext.itemId)
            putInt("aggr_type", commentContext.aggrType)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null result here means no arguments bundle at all; missing keys only default to 0.
        commentContext = buildCommentContext(arguments)
        if (commentContext == null) {
            // super.onCreate runs on both paths before returning, as the fragment lifecycle
            // requires.
            super.onCreate(savedInstanceState)
            dismissSafely()
            return
        }
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it sits in onCreate.
        applyStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (commentContext == null) {
            return null
        }
        // Returning null above leaves the fragment without a view while the dismiss requested in
        // onCreate completes.
        return inflater.inflate(R.layout.f3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentRootView = view.findViewById(R.id.comment_root_view)
        commentRootView.setOnDragListener(this)
        // Starts the asynchronous tab load; the adapter and tabs appear later, once the items are
        // back on the main thread.
        updateAllTabsAndViewPager()
        requireView().findViewById<IconFontImageView>(R.id.btn_close).setOnClickListener {
            dismissSafely()
        }

        requireView().findViewById<BuzzSearchInputView>(R.id.search_text).setCatchKeyEvent(true)
        // The clear button starts hidden because the box is empty; the text watcher below toggles
        // it.
        requireView().findViewById<BuzzSearchInputView>(R.id.search_text).clear.visibility =
            View.INVISIBLE
        requireView().findViewById<BuzzSearchInputView>(R.id.search_text).editText.setTextColor(Color.parseColor("#131422"))

        requireView().findViewById<BuzzSearchInputView>(R.id.search_text).editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    setSearchKeyword(s.toString())
                    // Empty text hides the results container and the clear button but keeps the
                    // search fragment; non-empty text shows both and pushes the keyword. Typing
                    // "c" for the first time creates the search fragment with "" and then sets
                    // "c".
                    if (TextUtils.isEmpty(s.toString())) {
                        requireView().findViewById<FrameLayout>(R.id.search_list_fragment_container).visibility =
                            View.INVISIBLE
                        requireView().findViewById<BuzzSearchInputView>(R.id.search_text).clear.visibility =
                            View.INVISIBLE
                    } else {
                        requireView().findViewById<FrameLayout>(R.id.search_list_fragment_container).visibility =
                            View.VISIBLE
                        requireView().findViewById<BuzzSearchInputView>(R.id.search_text).clear.visibility =
                            View.VISIBLE
                        searchResultFragment.setSearchKeyword(s.toString());
                    }
                }
            }
        )
        // Paired with the CommentListDismissEvent posted in onFragmentStop, carrying the same
        // three values.
        commentContext?.let {
            EventBus.getDefault().post(
                CommentListShowEvent(
                    it.groupId,
                    it.itemId,
                    it.aggrType
                )
            )
        }

    }

    /**
     * Called from the background dispatcher inside updateAllTabsAndViewPager.
     */
    suspend fun loadGifItems(): List<CommentItem> {
        return GifTabProvider.getTabs()
    }

    private fun updateAllTabsAndViewPager() {
        // This scope is not tied to the fragment lifecycle; if the view is gone when the
        // main-thread block runs, requireView throws IllegalStateException, which the catch below
        // swallows.
        CoroutineScope(ThreadPoolHelper.backgroundDispatcher()).launch {
            val items = loadGifItems()
            gifItems.clear()
            gifItems.addAll(items)
            withContext(ThreadPoolHelper.mainDispatcher()) {
                try {
                    // The adapter is built only once; later runs reuse it and only replace its
                    // items. It receives the pager's view id, or 0 when no view is found.
                    if (gifAdapter == null) {
                        gifAdapter = GifCommentAdapter(
                            view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.gif_list_viewpager)?.id
                                ?: 0,
                            eventParamHelper,
                            childFragmentManager
                        ) { gif_id, name, width, height, thumb_url, preview_url ->
                            onSuchGifClickSelect(
                                gif_id,
                                name,
                                width,
                                height,
                                thumb_url,
                                preview_url,
                            )
                        }
                        view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.gif_list_viewpager)?.adapter =
                            gifAdapter
                    }
                    gifAdapter?.setItems(gifItems)
                    view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.gif_list_viewpager)
                        ?.addOnPageChangeListener(pageListener)

                    bindTabs(gifItems)
                    // Equal tab spacing only for two or three tabs, e.g. one or four tabs give
                    // false.
                    requireView().findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.gif_select_sliding_tabs)
                        .setTabSpaceEqual(if (gifItems.size in 2..3) true else false)
                    requireView().findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.gif_select_sliding_tabs)
                        .notifyDataSetChanged()
                } catch (e: IllegalStateException) {
                    // Ignored: the fragment or its views may already be gone.
                }
            }
        }
    }

    /**
     * Reached from the close button, a GIF pick, onCreate without a context and visibility changes
     * of the root view.
     */
    override fun dismissSafely() {
        if (getParentFragmentManager() != null) {
            dismiss()
        }
    }

    private fun buildCommentContext(bundle: Bundle?): CommentContext? {
        bundle?.run {
            val groupId = getLong("group_id", 0)
            val itemId = getLong("item_id", 0)
            val aggrType = getInt("aggr_type", 0)
            // Returns as soon as a bundle exists, so null comes back only for a missing bundle.
            return CommentParams(groupId, itemId, aggrType)
        }
        return null
    }

    private fun applyStyle() {
        val theme = R.style.af
        setStyle(STYLE_NO_FRAME, theme)
    }

    override fun onResume() {
        super.onResume()
        // The let yields null only when there is no window, and in that case the safe-call
        // assignment is skipped. Otherwise the window is pinned to the bottom at full width and
        // height on every resume.
        dialog?.window?.attributes =
            dialog?.let {
                if (it.window != null && it.window != null && it.window?.attributes != null) {
                    it.window?.attributes?.apply {
                        gravity = Gravity.BOTTOM
                        width =
                            WindowManager.LayoutParams.MATCH_PARENT
                        height =
                            WindowManager.LayoutParams.MATCH_PARENT
                    }
                } else {
                    return@let null
                }
            }
    }

    override fun onFragmentStop() {
        super.onFragmentStop()
        // Nothing is posted or reported when the context is null, which matches the early dismiss
        // in onCreate.
        commentContext?.let {
            EventBus.getDefault().post(
                CommentListDismissEvent(
                    it.groupId,
                    it.itemId,
                    it.aggrType
                )
            )
            EventBus.getDefault().post(CommentCloseEvent(it.groupId))
            // The keyword is the last text seen by the watcher and may be empty.
            AsyncEventReporter.report(GifSearchEvent(searchKeyword))
        }
    }

    /**
     * Titles are built in the same order as gifItems, which is the order handed to the adapter, so
     * tab and page positions line up.
     */
    private fun bindTabs(items: List<CommentItem>) {
        val tabNames = ArrayList<String>()
        items.forEach {
            tabNames.add(it.name.toString())
        }
        requireView().findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.gif_select_sliding_tabs)
            .setTabs(
                requireView().findViewById<NoPreLoadViewPagerFixCrash>(R.id.gif_list_viewpager),
                tabNames
            )
    }

    private fun onSuchGifClickSelect(
        gif_id: String?,
        name: String?,
        width: Int,
        height: Int,
        thumb_url: String?,
        preview_url: String?,
    ) {
        // Dismissing comes before the null check, so the dialog closes even when the pick carries
        // no id or name.
        dismissSafely()
        if (gif_id == null || name == null) return
        // The tab name is taken from gifItems at the pager's current page, or "" when that index
        // is out of range, and the search text is trimmed, e.g. page 1 of [A, B] gives B and "
        // cat " gives "cat".
        commentListener?.onGifCommentSelected(
            gif_id,
            name,
            width,
            height,
            gifItems.getOrNull(requireView().findViewById<NoPreLoadViewPagerFixCrash>(R.id.gif_list_viewpager).currentItem)?.name ?: "",
            requireView().findViewById<BuzzSearchInputView>(R.id.search_text).editText.text.toString()
                .trim()
        )
    }

    fun setSearchKeyword(str: String) {
        searchKeyword = str
    }

    /**
     * Registered on the GIF pager in updateAllTabsAndViewPager and holds the fragment to reach
     * gifItems.
     */
    class PageChangeListener(val fragment: BuzzGIFCommentSelectFragment) :
        NoPreLoadViewPager.OnPageChangeListener {

        override fun onPageSelected(position: Int) {
            fragment.gifItems.size
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }

    /**
     * Holds the three values read by buildCommentContext and serves as the fragment's
     * CommentContext.
     */
    class CommentParams(
        override val groupId: Long,
        override val itemId: Long,
        override val aggrType: Int
    ) : FrameworkCommentContext

    /**
     * The keyword is serialized under gif_search and reported under the event name below.
     */
    class GifSearchEvent(@SerializedName("gif_search") val gifSearch: String = "") : AsyncEvent() {
        override fun getEventName() = "gif_comment_search"
    }

    /**
     * Any visibility change reported by the root view closes the dialog.
     */
    override fun onVisibilityChanged(visibility: View) {
        dismissSafely()
    }

    /**
     * Always false, so the root view never hands a drag to this fragment.
     */
    override fun interceptDrag(view: View) = false

    /**
     * Show and dismiss events carry identical fields so a subscriber can match an opening with its
     * closing.
     */
    data class CommentListShowEvent(
        val groupId: Long,
        val itemId: Long,
        val aggrType: Int
    )

    data class CommentListDismissEvent(
        val groupId: Long,
        val itemId: Long,
        val aggrType: Int
    )
}
