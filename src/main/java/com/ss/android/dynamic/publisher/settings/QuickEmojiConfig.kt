package com.ss.android.dynamic.publisher.settings

import com.google.gson.annotations.SerializedName

/**
 * Where the quick emojis are offered: under the comment bar, on the emoji board and in the panel.
 */
class QuickEmojiConfig(
    @SerializedName("bar_enable")
    val isBarEnabled: Boolean = false,
    @SerializedName("board_enable")
    val isBoardEnabled: Boolean = false,
    @SerializedName("panel_enable")
    val isPanelEnabled: Boolean = false
)
