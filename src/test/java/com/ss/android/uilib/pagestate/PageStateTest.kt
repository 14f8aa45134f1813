/*
 * Checks the two paths that turn list state items into views. PageStateFactory inflates one
 * page-state view and binds three items into it in turn: the contacts error item, a topic no-data
 * item and a topic loading item. After each bind the test checks which content block, image, title
 * and retry text show. FooterItemBinder is registered on a MultiTypeAdapter for both footer types.
 * Binding a loading footer calls onLoadMore, and the error footer's retry calls onRetry. The
 * shared listener appends each callback name to calls, so the assertions also check the order and
 * that nothing else fired.
 */
package com.ss.android.uilib.pagestate

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.buzz.home.category.follow.contacts.view.ErrorFooterState
import com.ss.android.buzz.home.category.follow.contacts.view.LoadErrorPageState
import com.ss.android.buzz.home.category.follow.contacts.view.LoadingFooterState
import com.ss.android.buzz.topic.usertopic.ProfileTopicListAbnormalPageState
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

/** Page states and list footers render the list's state items and pass the user's taps on. */
@RunWith(RobolectricTestRunner::class)
class PageStateTest {
    private val context = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(context)
    /**
     * A new list for each test, because JUnit creates a fresh instance per test.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : PageStateListener {
        override fun onRetry() { calls += "retry" }
        override fun onLoading() { calls += "loading" }
        override fun onLoadMore() { calls += "more" }
    }

    @Test
    fun pageStateShowsTheItemAndRetries() {
        // The same view is reused for all three binds, so each bind must reset what the previous
        // one showed.
        val pageStateView = PageStateFactory.inflateView(inflater, FrameLayout(context))
        val view = pageStateView.view

        // The contacts list's error item passes its text and button under its own names.
        PageStateFactory.bind(LoadErrorPageState.INSTANCE, pageStateView, listener)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.page_error_content).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.page_loading_content).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.state_img).visibility)
        // Title and retry text are compared with string resources looked up by id.
        assertEquals(context.getString(R.string.acn), view.findViewById<TextView>(R.id.state_title).text.toString())
        assertEquals(context.getString(R.string.k7), view.findViewById<TextView>(R.id.retry_text).text.toString())
        // A tap on the retry text reaches onRetry.
        view.findViewById<View>(R.id.retry_text).performClick()
        assertEquals(listOf("retry"), calls)

        // An item without an image or a button hides them.
        PageStateFactory.bind(ProfileTopicListAbnormalPageState(IPageState.PageState.PageState_NODATA, textResId = R.string.acg), pageStateView, listener)
        assertEquals(View.GONE, view.findViewById<View>(R.id.state_img).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.retry_text).visibility)

        // Binding a loading state calls onLoading straight away, with no tap.
        PageStateFactory.bind(ProfileTopicListAbnormalPageState(IPageState.PageState.PageState_LOADING), pageStateView, listener)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.page_loading_content).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.page_error_content).visibility)
        assertEquals(listOf("retry", "loading"), calls)
    }

    @Test
    fun footerLoadsMoreAndRetriesOnError() {
        val adapter = MultiTypeAdapter()
        // A single binder instance serves both footer item types.
        val binder = FooterItemBinder(listener)
        adapter.register(LoadingFooterState::class.java, binder)
        adapter.register(ErrorFooterState::class.java, binder)
        adapter.items = listOf(LoadingFooterState.INSTANCE, ErrorFooterState.INSTANCE)
        val parent = FrameLayout(context)

        // View holders are created and bound directly through the adapter, with no RecyclerView
        // involved.
        val loading = adapter.createViewHolder(parent, adapter.getItemViewType(0))
        adapter.bindViewHolder(loading, 0)
        // Binding the loading footer calls onLoadMore by itself.
        assertEquals(listOf("more"), calls)
        assertEquals(View.VISIBLE, loading.itemView.findViewById<View>(R.id.ss_loading).visibility)
        assertEquals(context.getString(R.string.acg), loading.itemView.findViewById<TextView>(R.id.ss_text).text.toString())

        val error = adapter.createViewHolder(parent, adapter.getItemViewType(1))
        adapter.bindViewHolder(error, 1)
        val footer = error.itemView
        assertEquals(View.GONE, footer.findViewById<View>(R.id.ss_loading).visibility)
        assertEquals(View.VISIBLE, footer.findViewById<View>(R.id.ss_retry).visibility)
        assertEquals(context.getString(R.string.acw), footer.findViewById<TextView>(R.id.ss_retry).text.toString())
        // The click goes to the footer's content container, not the retry text, and it still
        // reaches onRetry.
        footer.findViewById<View>(R.id.ss_footer_content).performClick()
        assertEquals(listOf("more", "retry"), calls)
    }
}
