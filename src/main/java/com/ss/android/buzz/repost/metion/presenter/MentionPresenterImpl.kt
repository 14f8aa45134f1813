/*
 * start resets the list and loads from cursor 0, while loadMore continues from the loader's own
 * cursor. The loading and hasMore flags turn both calls into no-ops while a page is in flight or
 * after the last page. Each page is fetched on the IO dispatcher inside the activity's lifecycle
 * scope, so a fetch ends if the activity is destroyed. The row list is then rebuilt and handed to
 * the view on the main thread.
 */
package com.ss.android.buzz.repost.metion.presenter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.search.ugc.pick.UgcSelectionResultHelper
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.repost.metion.MentionFollowingLoader
import com.ss.android.buzz.repost.metion.model.BuzzFollowingUser
import com.ss.android.buzz.repost.metion.model.MentionListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pages the viewer's following list into the view: the search header, the users, then a loading
 * row while more pages remain. Picking a user returns it to the caller as the search page does.
 */
class MentionPresenterImpl(
    private val activity: FragmentActivity,
    private val view: MentionContract.MentionView,
    private val loader: MentionFollowingLoader,
    private val traceId: String
) : MentionContract.MentionPresenter {
    /**
     * Collects the users of every page in order; each update builds a fresh row list from it.
     */
    private val users = mutableListOf<BuzzUser>()
    private var hasMore = true
    /**
     * Set before the launch and cleared when the page returns, so only one request runs at a time.
     */
    private var loading = false

    override fun start() {
        users.clear()
        hasMore = true
        // Cursor 0 asks for the first page.
        load(0L)
    }

    override fun loadMore() {
        load(null)
    }

    /** A null cursor goes on from the loader's last one. */
    private fun load(cursor: Long?) {
        if (loading || !hasMore) return
        loading = true
        activity.lifecycleScope.launch {
            val page = withContext(Dispatchers.IO) {
                if (cursor == null) loader.loadFollowing(activity) else loader.loadFollowing(activity, cursor)
            }
            loading = false
            // A null page from a failed load sets hasMore to false, so loadMore stops until start
            // is called again.
            hasMore = page?.hasMore == true
            page?.users?.mapTo(users) { it.toBuzzUser() }
            view.setItems(items())
        }
    }

    private fun items(): List<Any> {
        // The search header always comes first.
        val items = mutableListOf<Any>(MentionListItem.HeaderItem)
        when {
            // With no users, the empty row is shown in place of the end row, even when hasMore is
            // true.
            users.isEmpty() -> items.add(MentionListItem.EmptyItem)
            else -> {
                items.addAll(users)
                // For example, 3 users with hasMore true give 5 rows: the header, the 3 users and
                // a loading row.
                items.add(if (hasMore) MentionListItem.LoadingItem else MentionListItem.NoMoreResultItem)
            }
        }
        return items
    }

    override fun onHeaderClick(view: View) {
        this.view.openSearchView(view)
    }

    override fun onUserSelected(user: BuzzUser) {
        UgcSelectionResultHelper().finishWithUser(activity, user)
    }

    /**
     * avatarUrl fills both the plain URL field and the UrlListItem avatar.
     */
    private fun BuzzFollowingUser.toBuzzUser() = BuzzUser(
        userId = id,
        name = name,
        description = description,
        avatarUrl = avatarUrl,
        avatar = UrlListItem(avatarUrl),
        pendantUrl = pendant,
        authInfo = authInfo
    )
}
