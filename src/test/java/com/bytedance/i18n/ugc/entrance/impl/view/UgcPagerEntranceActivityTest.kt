/*
 * Checks the post entrance flow: the entrance service, called from a host activity, starts the
 * pager entrance activity, which opens with the media chooser as the child of its entrance
 * fragment. The started intent is taken from the host's shadow and used to build the second
 * activity, so whatever extras the service put on it reach that screen.
 */
package com.bytedance.i18n.ugc.entrance.impl.view

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.entrance.service.EntranceService
import com.bytedance.mediachooser.view.MediaChooserFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class UgcPagerEntranceActivityTest {
    @Test
    fun theEntranceOpensOnThePictureChooser() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ClassRegistry.require(EntranceService::class.java)
            .enter(host, UgcTraceParams(clickBy = "bottom_bar_center"), EventParamHelper(null, "test"), Bundle())
        // Robolectric records started activities instead of launching them; this takes the next
        // one, or null if none was started.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(UgcPagerEntranceActivity::class.java.name, intent?.component?.className)

        val activity = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java, intent).setup().get()
        // Lets the nested fragment commits finish before the child container is read.
        shadowOf(Looper.getMainLooper()).idle()
        val entrance = activity.supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment) as UgcPagerEntranceFragment
        assertTrue(entrance.childFragmentManager.findFragmentById(R.id.fragment_container) is MediaChooserFragment)
    }
}
