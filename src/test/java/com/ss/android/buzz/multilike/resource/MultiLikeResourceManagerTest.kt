/*
 * Checks resolveLikeType. Type 1 gives the built-in resource with one frame, the title love and
 * the label from R.string.avq, and type 5 gives surprise. Type 9, or a null type, gives no
 * resource.
 */
package com.ss.android.buzz.multilike.resource

import com.bytedance.i18n.sdk.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

/** A like type picks the built-in resource with that frame count: its event name and its shown label. */
@RunWith(RobolectricTestRunner::class)
class MultiLikeResourceManagerTest {
    @Test
    fun likeTypeResolvesToTheBuiltInResourceAndAnUnknownOneToNone() {
        val app = RuntimeEnvironment.getApplication()
        // The holder is set to the test application, and the label is compared with that
        // application's string resource.
        AppContextHolder.init(app)

        val love = MultiLikeResourceManager.resolveLikeType(1, null, false)!!
        assertEquals(1, love.getFrameCount())
        assertEquals("love", love.getTitle())
        assertEquals(app.getString(R.string.avq), love.getEmojiName())
        assertEquals("surprise", MultiLikeResourceManager.resolveLikeType(5, null, true)!!.getTitle())
        assertNull(MultiLikeResourceManager.resolveLikeType(9, null, false))
        assertNull(MultiLikeResourceManager.resolveLikeType(null, null, false))
    }
}
