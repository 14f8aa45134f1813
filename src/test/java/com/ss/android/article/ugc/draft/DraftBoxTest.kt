/*
 * Tests the drafts page end to end. A draft is saved through DraftService on an IO thread, then
 * UgcDraftActivity is opened and the test waits until its list holds two items. The list is then
 * laid out so that view holders exist. One test long-presses the draft row, confirms in the delete
 * dialog, and checks that the store is empty and the list is hidden; the other taps the row and
 * checks that the editor activity was started. An @After step deletes every stored draft, so each
 * test starts from an empty store.
 */
package com.ss.android.article.ugc.draft

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.draft.UgcPostToDraftParams
import com.ss.android.article.ugc.draft.room.DraftDao
import com.ss.android.article.ugc.draft.ui.DraftDeleteDialog
import com.ss.android.article.ugc.draft.ui.UgcDraftActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class DraftBoxTest {
    /**
     * This is a getter, so every use asks the registry again instead of holding on to one DAO.
     */
    private val drafts: DraftDao
        get() = ClassRegistry.require(DraftDao::class.java, 323, 1)

    /**
     * runBlocking on Dispatchers.IO keeps the DAO query off the main thread while the test waits
     * for its result.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { drafts.getAllDrafts() }

    @Before
    fun init() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun clear() {
        runBlocking(Dispatchers.IO) { drafts.getAllDrafts().forEach { drafts.deleteById(it.id) } }
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    // Saves a text draft through the draft service and opens the drafts page on it.
    private fun openPageWithADraft(): Pair<UgcDraftActivity, RecyclerView> {
        runBlocking(Dispatchers.IO) {
            ClassRegistry.require(DraftService::class.java, 416, 2).saveDraft(UgcPostToDraftParams(
                UgcTraceParams(traceId = "draft-trace", ugcType = UgcType.IMAGE_GALLERY, clickBy = "test"),
                UgcPublishPoemParams(titleBean = UgcTitleBean("a saved draft", emptyList()))
            ))
        }
        val page = Robolectric.buildActivity(UgcDraftActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.draft_recycler_view)
        // With one saved draft the adapter counts two items, and the draft's row is at position 1,
        // which both tests read. If the count never reaches 2, the wait gives up after 10 s and
        // the lookups that follow fail.
        waitUntil { list.adapter?.itemCount == 2 }
        // Measuring and laying out the list at 1080×1920 binds its visible rows, so
        // findViewHolderForAdapterPosition can return a holder for position 1.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return page to list
    }

    @Test
    fun aSavedDraftIsListedAndDeletingItRemovesItFromTheStore() {
        val (page, list) = openPageWithADraft()
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("a saved draft", row.findViewById<TextView>(R.id.tv_draft_text).text.toString())

        // A long press asks whether to delete the draft; its delete button removes it.
        row.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("draft_delete_dialog") as DraftDeleteDialog
        dialog.requireView().findViewById<View>(R.id.draft_delete_bottom).performClick()
        // Deletion finishes asynchronously, so the wait needs both the store to be empty and the
        // adapter to be back to one item.
        waitUntil { stored().isEmpty() && list.adapter?.itemCount == 1 }

        assertTrue(stored().isEmpty())
        // Once no drafts are left, the list view itself is hidden.
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun tappingADraftOpensItInTheEditor() {
        val (page, list) = openPageWithADraft()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity returns the intent the page started, and its component names the
        // activity that was opened.
        val started = shadowOf(page).nextStartedActivity
        assertEquals(UgcPublishActivity::class.java.name, started.component!!.className)
    }
}
