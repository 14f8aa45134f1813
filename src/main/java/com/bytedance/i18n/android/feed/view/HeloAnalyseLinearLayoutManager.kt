package com.bytedance.i18n.android.feed.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The pages whose lists a HeloAnalyseLinearLayoutManager lays out. */
enum class Scene {
    IMMERSIVE
}

/**
 * The feeds' linear list layout, which keeps the scene of the page whose list it lays out; a
 * feed's own list gives none.
 */
class HeloAnalyseLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    val scene: Scene? = null
) : LinearLayoutManager(context)
