/*
 * Tests the global CallOfLayer manager with fake layers whose show() only records their name. The
 * tests cover priority queueing of managed layers, gating by the current host id, interceptors
 * that block a show or delay a dismissal, and the layer initializer's rule for layers without
 * server config. CallOfLayer keeps its state between tests, so tearDown dismisses whatever layer
 * is current and clears the host id.
 */
package com.bytedance.i18n.calloflayer.core

import com.bytedance.i18n.business.helolayer.impl.CallOfLayerInitializer
import com.bytedance.i18n.calloflayer.core.config.ControllerCareConfigModel
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.core.interceptor.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallOfLayerTest {
    /**
     * Names of the layers in the order CallOfLayer called show on them.
     */
    private val shown = ArrayList<String>()

    /**
     * Inner class, so show() can write to the test's shown list. managed and serverConfig together
     * decide which kind of config the layer gets.
     */
    private inner class Layer(
        override val name: String,
        override val priority: Int,
        override val showPaths: List<String> = emptyList(),
        managed: Boolean = true,
        serverConfig: Boolean = true
    ) : CallOfLayerDialog {
        // A managed layer shows only with its config from the server (the layer manager's init).
        override val config: DialogConfig = if (managed && serverConfig) {
            ControllerCareConfigModel(priority, false, showPaths, false)
        } else {
            // Used for unmanaged layers and for managed layers without server config; the only
            // thing this config states is whether the layer is managed.
            object : DialogConfig {
                override val isManaged: Boolean = managed
            }
        }

        // Records the call only; no view is built, so show order is all the tests can observe.
        override fun show() {
            shown.add(name)
        }
    }

    @After
    fun tearDown() {
        // Only the current layer is dismissed here; setCurrentHostId with no argument resets the
        // host id set by the path test.
        CallOfLayer.currentLayer()?.let { CallOfLayer.dismiss(it) }
        CallOfLayer.setCurrentHostId()
    }

    /**
     * Trace: first (5) shows because nothing is current. low (1) and high (9) queue behind it.
     * unmanaged shows at once even though first is still up. Dismissing first brings high before
     * low, and dismissing high brings low.
     */
    @Test
    fun managedLayersShowOneAtATimeHighestPriorityFirst() {
        val first = Layer("first", 5)
        val low = Layer("low", 1)
        val high = Layer("high", 9)
        CallOfLayer.show(first)
        CallOfLayer.show(low)
        CallOfLayer.show(high)
        CallOfLayer.show(Layer("unmanaged", 0, managed = false))
        assertEquals(listOf("first", "unmanaged"), shown)

        CallOfLayer.dismiss(first)
        assertEquals(high, CallOfLayer.currentLayer())
        CallOfLayer.dismiss(high)
        CallOfLayer.dismiss(low)
        assertEquals(listOf("first", "unmanaged", "high", "low"), shown)
    }

    /**
     * With the host set to FeedFragment, a layer allowed only on TopicDetailFragment waits.
     * Changing the host id alone, with no further show call, is enough to display it.
     */
    @Test
    fun aLayerWaitsForAPathItAllows() {
        CallOfLayer.setCurrentHostId("FeedFragment")
        val topicTip = Layer("topic", 1, listOf("TopicDetailFragment"))
        CallOfLayer.show(topicTip)
        assertEquals(emptyList<String>(), shown)

        CallOfLayer.setCurrentHostId("TopicDetailFragment")
        assertEquals(listOf("topic"), shown)
        assertEquals(topicTip, CallOfLayer.currentLayer())
    }

    /**
     * blocked has priority 9, but interceptShow refuses it, so kept (1) is shown. The first
     * dismissal of kept is deferred and kept stays current; once the flag is cleared, the second
     * dismissal goes through.
     */
    @Test
    fun interceptorsBlockAShowAndDeferADismissal() {
        val blocked = Layer("blocked", 9)
        val kept = Layer("kept", 1)
        var deferDismissal = true
        CallOfLayer.addInterceptor(object : Interceptor {
            override fun interceptShow(view: CallOfLayerDialog) = view === blocked

            override fun interceptHide(view: CallOfLayerDialog) = false

            override fun interceptDismiss(view: CallOfLayerDialog) = view === kept && deferDismissal
        })
        CallOfLayer.show(blocked)
        CallOfLayer.show(kept)
        assertEquals(listOf("kept"), shown)

        CallOfLayer.dismiss(kept)
        assertEquals(kept, CallOfLayer.currentLayer())
        deferDismissal = false
        CallOfLayer.dismiss(kept)
        assertEquals(null, CallOfLayer.currentLayer())
    }

    /**
     * After the initializer runs, a managed layer with priority 9 but no server config is held
     * back, while a configured layer with priority 1 shows.
     */
    @Test
    fun layerManagerInitHoldsBackAManagedLayerWithoutServerConfig() {
        CallOfLayerInitializer().init()
        CallOfLayer.show(Layer("unconfigured", 9, serverConfig = false))
        CallOfLayer.show(Layer("configured", 1))
        assertEquals(listOf("configured"), shown)
    }
}
