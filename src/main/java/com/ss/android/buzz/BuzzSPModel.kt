package com.ss.android.buzz

import com.ss.android.framework.prefs.SettingsStore

/** The main screen's stored values. */
object BuzzSPModel : SettingsStore() {
    override fun getPrefsName() = "buzz_sp_model"

    /** 1 gives the post button a sized slot of its own in the bottom bar. */
    val ugcEntranceStyle = IntProperty("ugc_entrance_style", 0)
    val appliedUgcEntranceStyle = IntProperty("applied_ugc_entrance_style", 0)

    /** Where the post button's icon comes from; empty for the built-in one. */
    val ugcEntranceIcon = StringProperty("ugc_entrance_icon", "")
    val appliedUgcEntranceIcon = StringProperty("applied_ugc_entrance_icon", "")

    val bottomTabAddText = BooleanProperty("bottom_tab_add_text", true)

    /** Only a stored false makes the main screen wait for the device id; nothing stored skips it. */
    val hasDeviceId = BooleanProperty("has_device_id", true)

    /** Whether comments may carry a GIF: the comment bars then show their GIF button. */
    val isEnableGifComment = BooleanProperty("is_enable_gif_comment", true)

    /** How often the comment list has shown its guide to the GIF button; it shows once. */
    val gifCommentGuideShowCount = IntProperty("gif_comment_guide_show_count", 0)
}
