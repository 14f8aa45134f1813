package com.bytedance.i18n.calloflayer.core

import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallOfLayerTest {
    private val shown = ArrayList<String>()

    private inner class Layer(
        override val name: String,
        override val priority: Int,
        override val showPaths: List<String> = emptyList(),
        managed: Boolean = true
    ) : CallOfLayerDialog {
        override val config: DialogConfig = object : DialogConfig {
            override val isManaged: Boolean = managed
        }

        override fun show() {
            shown.add(name)
        }
    }

    @After
    fun tearDown() {
        CallOfLayer.currentLayer()?.let { CallOfLayer.dismiss(it) }
        CallOfLayer.setCurrentHostId()
    }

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
}
