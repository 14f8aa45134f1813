package com.ss.android.buzz.section.interactionbar.refactor.view

import com.ss.android.buzz.section.interactionbar.refactor.view.digview.DigActionModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** An action of the interaction bar shows disabled whenever it is, selected or not. */
class ActionStateMapperTest {
    @Test
    fun disabledWinsOverSelection() {
        val mapper = ActionStateMapper()
        assertEquals("state_disable", mapper.mapState(DigActionModel(false, true, false, 0)))
        assertEquals("state_selected", mapper.mapState(DigActionModel(true, true, false, 0)))
        assertEquals("state_un_selected", mapper.mapState(DigActionModel(true, false, true, 0)))
    }
}
