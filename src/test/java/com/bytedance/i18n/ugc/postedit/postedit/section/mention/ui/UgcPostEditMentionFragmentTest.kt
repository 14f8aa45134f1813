/*
 * Adds UgcPostEditMentionFragment without a view to a bare activity and reads TitleViewModel from
 * that activity's ViewModelProvider. The test seeds a title state, calls insertMention directly
 * and reads the state back.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.mention.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.postedit.postedit.bean.TitleState
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.TitleViewModel
import com.ss.android.article.ugc.bean.TitleRichContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A user picked after an '@' typed in the post's title becomes a mention in the shared title state. */
@RunWith(RobolectricTestRunner::class)
class UgcPostEditMentionFragmentTest {
    @Test
    fun aTypedMentionReplacesTheAtAndMovesTheSpansAfterIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = UgcPostEditMentionFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "mention").commitNow()
        val titleViewModel = ViewModelProvider(activity).get(TitleViewModel::class.java)
        // In "hi @ #news ", the '@' is at index 3, the cursor at 4, and a topic span starts at 5
        // on the '#'.
        val typed = TitleState("hi @ #news ", cursorPosition = 4)
        typed.richContents.add(TitleRichContent(name = "news", richType = 2, start = 5, end = 6, topicId = 9L))
        titleViewModel.titleLiveData.value = typed

        // Inserting "ann " at the cursor shifts everything from index 4 by four characters. The
        // topic start goes from 5 to 9 and the cursor from 4 to 8. The mention starts at the '@',
        // index 3, and has length 5.
        fragment.insertMention(7L, "ann", false)

        val title = titleViewModel.titleLiveData.value!!
        assertEquals("hi @ann  #news ", title.text)
        assertEquals(listOf(3, 9), title.richContents.map { it.start })
        val mention = title.richContents[0]
        assertTrue(mention.isMention())
        assertEquals(7L, mention.userId)
        assertEquals(5, mention.length)
        assertEquals(8, title.cursorPosition)
        assertTrue(title.isChanged)
    }
}
