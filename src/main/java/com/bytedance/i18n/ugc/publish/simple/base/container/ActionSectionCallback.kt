package com.bytedance.i18n.ugc.publish.simple.base.container

import android.view.View

/**
 * The action section of a simple publish page: its post and exit buttons.
 */
interface ActionSectionCallback {
    fun getBtnPost(): View

    fun getBtnExit(): View
}
