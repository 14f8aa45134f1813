/*
 * Unit-tests buildRepostContentParam, which turns the repost box's state into the param passed on.
 * repostOf gives it an editor that opened with origin and now holds typed, along with a fixed id
 * array. The tests check the title, the ids in the pass-through bundle, and whether the trace type
 * counts the repost as with or without text.
 */
package com.bytedance.i18n.ugc.publish.simplerepost

import android.os.Bundle
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepostParamsTest {
    @Before
    fun init() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    // The repost box opens with origin in its editor and the writer leaves typed there.
    private fun repostOf(origin: String, typed: String) = buildRepostContentParam(
        UgcTraceParams(clickBy = "test"),
        PublishTitleInfo.from(UgcTitleBean(origin, emptyList())).apply { title = typed },
        null,
        longArrayOf(7L),
        false,
        Bundle()
    )

    @Test
    fun aRepostCarriesTheTypedTextAndTheIdsAndCountsAsWithText() {
        // An empty origin with typed text differs from what the editor opened with, so the type
        // becomes REPOST_WITH_TEXT; the id 7 must come back under the ids key of the pass-through
        // bundle.
        val param = repostOf("", "nice post")

        assertEquals("nice post", param.titleBean.title)
        assertEquals(UgcType.REPOST_WITH_TEXT, param.traceParam.ugcType)
        assertArrayEquals(longArrayOf(7L), param.passThroughBundle.getLongArray("ids"))
    }

    @Test
    fun aRepostWhoseTextIsLeftAsItOpenedCountsAsWithoutText() {
        // The typed text equals origin exactly, so the result is REPOST_WITHOUT_TEXT even though
        // the text is not empty.
        assertEquals(UgcType.REPOST_WITHOUT_TEXT, repostOf("//@a: hi", "//@a: hi").traceParam.ugcType)
    }
}
