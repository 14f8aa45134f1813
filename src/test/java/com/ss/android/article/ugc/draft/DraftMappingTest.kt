/*
 * Builds DraftEntity rows by hand, with the draft's parameters stored as Gson JSON under a type
 * name. It checks that toDraftToPostParams rebuilds the same parameter class and sets its draftId
 * to the row's id.
 */
package com.ss.android.article.ugc.draft

import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.draft.room.DraftEntity
import com.ss.android.article.ugc.draft.room.UgcDraftPostBean
import com.ss.android.utils.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DraftMappingTest {
    /**
     * draftTypeName gives the name stored for the params' class, and the entity's first argument
     * is the row id that the mapping must copy into draftId.
     */
    private fun stored(id: Long, params: IUgcDraftParams) = DraftEntity(
        id, "1", "trace", 0L,
        UgcDraftPostBean(
            draftTypeName(params),
            UgcTraceParams(traceId = "trace", ugcType = UgcType.IMAGE_GALLERY, clickBy = "draft_box"),
            GsonProvider.getDefaultGson().toJson(params),
            ""
        )
    )

    @Test
    fun aStoredDraftReadsBackAsItsOwnTypeUnderItsRowId() {
        // Row 7, holding pictures params, must read back as pictures params equal to the input
        // with draftId 7 added.
        val pictures = stored(7L, UgcPublishPicturesParams(showKeyboard = true)).toDraftToPostParams()!!.toPostParams
        assertEquals(UgcPublishPicturesParams(showKeyboard = true, draftId = 7L), pictures)

        val poem = stored(8L, UgcPublishPoemParams(showKeyboard = false)).toDraftToPostParams()!!.toPostParams
        assertEquals(UgcPublishPoemParams(showKeyboard = false, draftId = 8L), poem)
    }
}
