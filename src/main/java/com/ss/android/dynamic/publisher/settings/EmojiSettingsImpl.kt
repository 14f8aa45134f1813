/*
 * Implements the EmojiSettings service. The emoji list and the recording of recent emojis are
 * handed to RecentEmojiManager, and the three quick-emoji flags read the quick emoji config.
 */
package com.ss.android.dynamic.publisher.settings

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.dynamic.publisher.emoji.manager.RecentEmojiManager
import com.ss.android.emoji.EmojiSettings
import com.ss.android.emoji.model.EmojiModel

@ServiceBinding(EmojiSettings::class)
class EmojiSettingsImpl : EmojiSettings {
    override fun getEmojiList(): List<EmojiModel> {
        return RecentEmojiManager.getMergedEmojis()
    }

    /**
     * Each getter obtains the settings again on every read, so this class stores no flag values of
     * its own.
     */
    override val isQuickEmojiBarEnabled: Boolean
        get() = obtainSettings(IQuickEmojiSettings::class).quickEmojiConfig().isBarEnabled

    override val isQuickEmojiBoardEnabled: Boolean
        get() = obtainSettings(IQuickEmojiSettings::class).quickEmojiConfig().isBoardEnabled

    override val isQuickEmojiPanelEnabled: Boolean
        get() = obtainSettings(IQuickEmojiSettings::class).quickEmojiConfig().isPanelEnabled

    override fun addRecentEmoji(emojiModel: EmojiModel) {
        RecentEmojiManager.addRecentEmoji(emojiModel)
    }
}
