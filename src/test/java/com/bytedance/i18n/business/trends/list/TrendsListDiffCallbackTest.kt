/*
 * Feeds two successive hot word lists to the diff callback and checks that a row keeps its
 * identity by id while changed text marks its contents as different.
 */
package com.bytedance.i18n.business.trends.list

import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TrendsListDiffCallbackTest {
    /**
     * Only text and id vary per word; every other field is fixed, so two versions of a word differ
     * in text alone.
     */
    private fun word(id: Long, text: String) = BuzzHotWordsData(
        text, null, null, null, null, id,
        null, null, null, null, null, null, null, null, null, null, null, null,
        false, false, false, false, 1
    )

    @Test
    fun anEditedHotWordStaysTheSameRowWithNewContents() {
        val callback = TrendsListDiffCallback()
        // The first list is the old one and the second the new one; the checks below pass old then
        // new positions.
        callback.map(listOf(word(1, "old")))
        callback.map(listOf(word(1, "new"), word(2, "other")))
        assertTrue(callback.areItemsTheSame(0, 0))
        assertFalse(callback.areContentsTheSame(0, 0))
        assertFalse(callback.areItemsTheSame(0, 1))
    }
}
