/*
 * Installs layer configs as the server would send them and checks that each sign-in guide reads
 * its title, description and show rules from its layer, and keeps its last show time.
 */
package com.ss.android.buzz.login.userguide.action

import com.bytedance.i18n.calloflayer.core.config.LayerManagerConfigModel
import com.bytedance.i18n.calloflayer.extensions.config.CallOfLayerConfig
import com.google.gson.Gson
import com.ss.android.buzz.login.userguide.UserAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in guides take their texts and show rules from the layers the server configured. */
@RunWith(RobolectricTestRunner::class)
class UserGuideConfigTest {
    /**
     * Parses the JSON with Gson into the layer model and installs it as the current layer config.
     */
    private fun serverGives(json: String) =
        CallOfLayerConfig.update(Gson().fromJson(json, LayerManagerConfigModel::class.java))

    /**
     * Installing null clears the config, so later tests do not see these layers.
     */
    @After
    fun clear() = CallOfLayerConfig.update(null)

    @Test
    fun guidesReadTheirLayersAndRememberWhenTheyShowed() {
        serverGives(
            """{"items":[
              {"layer_id":142,"business":{"config":{"refresh_time_interval":86400},"data":{"title":"Follow friends"}}},
              {"layer_id":156,"business":{"data":{"title":"Welcome","description":"Sign in"}}}]}"""
        )

        val follow = UserGuideConfig.create(UserAction.FOLLOW)
        assertEquals("Follow friends", follow.title)
        assertEquals(86400L, follow.showConfig?.refreshTimeInterval)
        // The show time survives into a config created afresh, so it is kept outside the instance.
        follow.setLastShowTime(1234L)
        assertEquals(1234L, UserGuideConfig.create(UserAction.FOLLOW).lastShowTime)

        // The launch guide falls back to layer 156 when layer 144 is missing.
        val launch = UserGuideConfig.create(UserAction.LAUNCH)
        assertEquals(156, launch.type)
        assertEquals("Welcome", launch.title)
        assertEquals("Sign in", launch.description)
        // Layer 156 has no config block, so the launch guide gets no show config.
        assertNull(launch.showConfig)
    }
}
