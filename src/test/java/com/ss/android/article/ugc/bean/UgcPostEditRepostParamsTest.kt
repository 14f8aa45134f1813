package com.ss.android.article.ugc.bean

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UgcPostEditRepostParamsTest {
    private val repost = UgcRepostBundle(
        rootGid = 1L, parentGid = 2L, content = "repost text", richContent = emptyList(),
        originContent = "origin", originRichSpan = emptyList(), originUri = null,
        buzzTopics = emptyList(), clickBy = "click", eventExtra = "{}", metaExtra = "{}",
        repostAndComment = 0, repostType = 0, userName = "user", rootEnableShare = true,
        rootEnableSave = true, itemId = 3L, rootArticleContent = "root", aggType = 0
    )

    @Test
    fun repostParamsCrossAParcelAndTakeTheirTitleFromTheDraftOrTheRepost() {
        val fresh = UgcPostEditRepostParams(enableComment = true, repostBundle = repost)
        assertEquals("repost text", fresh.resolveTitle())

        val parcel = Parcel.obtain()
        fresh.copy(titleInDraft = "draft title", draftId = 7L).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read: IUgcDraftParams = UgcPostEditRepostParams.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(7L, read.draftId)
        read as UgcPostEditRepostParams
        assertEquals("draft title", read.resolveTitle())
        assertEquals(null, read.resolveRichSpans())
        assertEquals(3L, read.repostBundle.itemId)
    }
}
