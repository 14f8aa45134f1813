package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.prefs.SettingsStore

/** The stored settings of the bubble that asks the user to follow a post's author. */
object BuzzFollowGuideSpModel : SettingsStore() {
    override fun getPrefsName() = "buzz_follow_guide_sp_model"

    /** Whether the bubble shows, how long after a page opens, and how many hours apart at least. */
    class FollowGuideConfig(
        @SerializedName("enable") val enable: Boolean = false,
        @SerializedName("delay_seconds") val delaySeconds: Int = 3,
        @SerializedName("interval_hours") val intervalHours: Int = 24
    )

    val followGuideConfig = GsonProperty<FollowGuideConfig, FollowGuideConfig>(
        "follow_guide_config",
        FollowGuideConfig(),
        object : CachedValue<TypeToken<FollowGuideConfig>>() {
            override fun compute() = object : TypeToken<FollowGuideConfig>() {}
        }
    )

    /** With this on, a signed-in user is asked through the follow action instead of the bubble. */
    val isUseDoFollowAction = BooleanProperty("is_use_do_follow_action", false)

    /** When the bubble last showed, in milliseconds. */
    val lastGuideTime = LongProperty("last_follow_guide_time", 0L)

    fun isGuideEnabled(): Boolean {
        val config = followGuideConfig.value
        return config.enable && System.currentTimeMillis() - lastGuideTime.value >= config.intervalHours * 3_600_000L
    }
}
