/*
 * Stores app settings in one private SharedPreferences file named "buzz_settings", each behind a
 * Setting that holds its key and default. A Setting's default decides how it is read: booleans,
 * longs, ints and strings use the matching preference type, and lists and other objects are stored
 * as Gson JSON and parsed back by the default's class. Writes pick the preference type by the
 * written value and are applied at once in memory. A few accessors return fixed values or freshly
 * built configs that never touch the preferences.
 */
package com.ss.android.buzz

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.google.gson.Gson

/**
 * Facade over the app's local settings: each value is kept in the "buzz_settings" preference file
 * under its key, and reads its default until it is first written.
 */
object BuzzSettings {
    /**
     * One Gson instance shared by every Setting, both for writing JSON and for parsing it.
     */
    private val gson = Gson()

    /**
     * Looked up on each access rather than held, so the preferences are resolved through the app
     * context only when a Setting is read or written.
     */
    private val prefs
        get() = AppContextHolder.getInstance().getContext().getSharedPreferences("buzz_settings", Context.MODE_PRIVATE)

    /**
     * One stored value. Objects that are no primitive are kept as JSON of the default's class.
     */
    class Setting<T>(private val key: String, private val default: T) {
        // Covers the unchecked cast of each read branch to T.
        @Suppress("UNCHECKED_CAST")
        var value: T
            get() {
                // Read once so that contains and the typed get below use the same preferences.
                val prefs = prefs
                // An unwritten key returns the default instance itself, so a change to a default
                // object, such as accountCounter's count, is seen by later reads but is not stored
                // until it is written.
                if (!prefs.contains(key)) return default
                // The branch follows the default's runtime type, not T: a Setting<Any> with a
                // ShareSettingModel default falls to the last branch and is parsed back as a
                // ShareSettingModel, and JSON that parses to null also gives the default.
                return when (default) {
                    is Boolean -> prefs.getBoolean(key, default)
                    is Long -> prefs.getLong(key, default)
                    is Int -> prefs.getInt(key, default)
                    is String -> prefs.getString(key, default)
                    is List<*> -> gson.fromJson(prefs.getString(key, null), ArrayList::class.java) ?: default
                    else -> gson.fromJson(prefs.getString(key, null), (default as Any).javaClass) ?: default
                } as T
            }
            set(value) {
                val editor = prefs.edit()
                // The branch follows the written value's type: a Long goes to putLong, while any
                // object or list goes in as its JSON string, which the getter parses back by the
                // default's class.
                when (value) {
                    is Boolean -> editor.putBoolean(key, value)
                    is Long -> editor.putLong(key, value)
                    is Int -> editor.putInt(key, value)
                    is String -> editor.putString(key, value)
                    else -> editor.putString(key, gson.toJson(value))
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after this sees the new value.
                editor.apply()
            }

        // set, read and write all go through the value property, so each behaves as the getter and
        // setter above.
        fun set(value: T) {
            this.value = value
        }

        fun read(): T = value

        fun write(value: T) {
            this.value = value
        }
    }

    class ShareSettingModel(val shareConfig: String? = null)

    class BannerUrlSetting(private val enable: Boolean? = false) {
        fun isEnable(): Boolean? = enable
    }

    class TopicActionBarStyleConfig(val styleMap: Map<String, String>? = null)

    class AccountCounter(var count: Int = 0)

    class UpdateDialogShowRecord(var showCount: Int = 0)

    class SearchHintConfig(val collapsedLines: Int? = null, val expandedLines: Int? = null)

    class InTopicSearchHintConfig(val specialTopicHint: String? = null, val normalTopicHint: String? = null)

    class SearchBarHintConfig(private val categoryPrefixEnabled: Boolean? = false) {
        fun isCategoryPrefixEnabled(): Boolean? = categoryPrefixEnabled
    }

    class FeatureSwitch(private val enabled: Boolean = false) {
        fun isEnabled(): Boolean = enabled
    }

    class PresetSearchWordsConfig(private val config: FeatureSwitch? = null) {
        fun getConfig(): FeatureSwitch? = config
    }

    class TrendsConfig(private val searchTrendsEnabled: Boolean = false) {
        fun isSearchTrendsEnabled(): Boolean = searchTrendsEnabled
    }

    class FeedbackConfig(private val pageType: Int = 0) {
        fun getPageType(): Int = pageType
    }

    class FeatureSettings {
        /**
         * Declared Boolean? but read through getBoolean, because the false default picks that
         * branch.
         */
        val videoCardLayout = Setting<Boolean?>("video_card_layout", false)
    }

    /**
     * Returns this object, so BuzzSettings.instance and BuzzSettings reach the same settings.
     */
    val instance: BuzzSettings get() = this
    val featureSettings = FeatureSettings()
    /**
     * Typed Any, yet stored as JSON and read back as the default's model class.
     */
    val shareSetting = Setting<Any>("share_setting", ShareSettingModel())
    val topicActionBarStyle = Setting<Any>("topic_action_bar_style", TopicActionBarStyleConfig())
    val accountCounter = Setting<Any>("account_counter", AccountCounter())
    val updateDialogShowRecord = Setting("update_dialog_show_record", UpdateDialogShowRecord())
    /**
     * The 0L default makes this a Setting<Long> stored with putLong; a plain 0 would make it a
     * Setting<Int>.
     */
    val lastUpdateDialogShowTime = Setting("last_update_dialog_show_time", 0L)
    val searchHintConfig = Setting("search_hint_config", SearchHintConfig())
    val inTopicSearchHintConfig = Setting("in_topic_search_hint_config", InTopicSearchHintConfig())
    val topicLabelConfig = Setting("topic_label_config", false)
    val ugcChallengeFabClicked = Setting("ugc_challenge_fab_clicked", false)
    val findContactVisited = Setting("find_contact_visited", false)
    val enableUgcChallenge = Setting("enable_ugc_challenge", false)
    val immersiveVideoMute = Setting("immersive_video_mute", true)
    val topicBackgroundTip = Setting("topic_background_tip", false)
    val lastLowFollowRecommendShowTime = Setting("last_low_follow_recommend_show_time", 0L)

    private val topicSubtitleSetting = Setting<Any>("topic_subtitle_setting", BannerUrlSetting())
    private val musicEntryClicked = Setting("music_entry_clicked", false)
    private val searchBarHintConfig = Setting("search_bar_hint_config", SearchBarHintConfig())
    /**
     * Kept as a JSON array string; it reads back as an ArrayList parsed without its element type.
     */
    private val cityTabNames = Setting<List<String>>("city_tab_names", emptyList())
    private val byteWebViewEnabled = Setting("byte_web_view_enabled", false)
    private val webViewMonitorConfig = Setting("web_view_monitor_config", com.bytedance.bytewebview.monitor.MonitorConfig())
    private val galleryGifTimeout = Setting("gallery_gif_timeout", 0L)

    fun getTopicSubtitleSetting(): Setting<Any> = topicSubtitleSetting

    fun getVideoMuteSetting(): Setting<Boolean> = immersiveVideoMute

    fun musicEntryClicked(): Setting<Boolean> = musicEntryClicked

    /**
     * Built fresh on each call from their defaults and not read from the preferences, so the
     * switch is off, search trends are off and the page type is 0.
     */
    fun musicSettings(): FeatureSwitch = FeatureSwitch()

    fun presetSearchWordsConfig(): PresetSearchWordsConfig = PresetSearchWordsConfig()

    fun trendsConfig(): TrendsConfig = TrendsConfig()

    fun getConfig(): FeedbackConfig = FeedbackConfig()

    fun getByteWebViewEnabled(): Setting<Boolean> = byteWebViewEnabled

    fun getWebViewMonitorConfig(): Setting<com.bytedance.bytewebview.monitor.MonitorConfig> = webViewMonitorConfig

    fun searchBarHintConfig(): Setting<SearchBarHintConfig> = searchBarHintConfig

    fun cityTabNames(): Setting<List<String>> = cityTabNames

    fun lowFollowRecommendShowTime(): Setting<Long> = lastLowFollowRecommendShowTime

    fun galleryGifTimeout(): Setting<Long> = galleryGifTimeout

    /**
     * Returns null for every category name.
     */
    fun getActionBarStyle(categoryName: String?): String? = null

    fun isCookieSyncDisabled(): Boolean = false
}
