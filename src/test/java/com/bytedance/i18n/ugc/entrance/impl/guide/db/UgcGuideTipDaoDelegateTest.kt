/*
 * Checks the guide tip store through its DAO delegate. Tips come back ordered by start time
 * whatever the insert order. A tip marked shown is skipped by getNextTip but still kept by
 * getTips, and publish records can be inserted and then removed by group id. The app context is
 * set first, and the DAO calls run on the IO dispatcher inside runBlocking.
 */
package com.bytedance.i18n.ugc.entrance.impl.guide.db

import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.ugc.guide.UgcGuideQueueModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UgcGuideTipDaoDelegateTest {
    /**
     * Builds a tip whose other ids are derived from id and whose end is 1000 after its start.
     */
    private fun tip(id: String, start: Long) = UgcGuideQueueModel(
        contentId = id, objectId = "o$id", forumName = "forum", contentType = 1, contentText = "text $id",
        startTime = start, endTime = start + 1000, link = "link", iconUrl = "icon", resourceId = "r$id"
    )

    @Test
    fun queuedTipsAreStoredAndShownOnceInStartOrder() = runBlocking {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        withContext(Dispatchers.IO) {
            val dao = UgcGuideTipDaoDelegate()
            dao.insertTip(tip("late", 200).toEntity())
            // Inserted after the late tip, so the ordering below comes from start time, not insert
            // order.
            dao.insertTip(tip("early", 100).toEntity())

            assertEquals(listOf("early", "late"), dao.getPendingTips().map { it.contentId })
            val next = dao.getNextTip()!!
            // Converting back gives a model equal to the one built, so the entity round trip keeps
            // every field that equals compares.
            assertEquals(tip("early", 100), next.toUgcGuideQueueModel())

            // Stores a copy flagged as shown, and that flag is what moves getNextTip on to the
            // late tip.
            dao.updateTip(next.copy(hasShown = true))
            assertEquals("late", dao.getNextTip()!!.contentId)
            assertEquals(2, dao.getTips().size)

            dao.insertPublish(UgcLatestPublishEntity(groupId = 7L, isEffect = true, isTopic = false, publishTime = 5L))
            assertEquals(listOf(7L), dao.getPublishes().map { it.groupId })
            // The group id is passed as a string here, though it was stored as the number 7.
            dao.deleteByGroupId("7")
            assertEquals(0, dao.getPublishes().size)
        }
    }
}
