package com.ss.android.buzz.settings;

/**
 * Emoji bar state contract; EmptyEmojiBarSetting ignores every setter and returns fixed values.
 */
public interface EmojiBarSetting {
    public int getRetryCount();
    
    public void setRetryCount(int retryCount);
    
    public void setLastTimestamp(long lastTimestamp);
    
    public void setEnabled(boolean enabled);
    
    public int getMaxCount();
    
    public void setMaxCount(int maxCount);
    
    public void setIntervalMillis(long intervalMillis);
    
    public void setVisible(boolean visible);
    
    public int getStatus();
    
    public void setStatus(int status);
    
    public void setCompleted(boolean completed);
    
    /**
     * Takes a timestamp; the empty implementation never reports expiry.
     */
    public boolean isExpired(long timestamp);
    
    public int getPriority();
    
    public void setPriority(int priority);
    
    public void setDelayMillis(long delayMillis);
    
    public void setActive(boolean active);
    
    public long getTimestamp();
    
    public void setLevel(int level);
    
    public void setTimestamp(long timestamp);
    
    public void setChecked(boolean checked);
    
    public int getLevel();
    
    public void setNotified(boolean notified);
    
    public boolean isSupported();
    
    public boolean isAvailable();
    
    public boolean isReady();
    
    public boolean isAllowed();
    
    public int getVersion();
    
    public void reset();
    
    public boolean isPending();
    
    public boolean isDisabled();

    /** The device store that the emoji bar's guide state below is kept in. */
    static android.content.SharedPreferences guideStore() {
        return com.bytedance.i18n.sdk.context.AppContextHolder.getInstance().getApplication()
                .getSharedPreferences("emoji_bar_setting", android.content.Context.MODE_PRIVATE);
    }

    default boolean isEmojiGuideShown() {
        return guideStore().getBoolean("emoji_guide_shown", false);
    }

    default void setEmojiGuideShown(boolean shown) {
        guideStore().edit().putBoolean("emoji_guide_shown", shown).apply();
    }

    default boolean isReactionsShown() {
        return guideStore().getBoolean("reactions_shown", false);
    }

    default void setReactionsShown(boolean shown) {
        guideStore().edit().putBoolean("reactions_shown", shown).apply();
    }

    /** How many emojis a guest has picked on topic pages. */
    default int getEmojiClickCount() {
        return guideStore().getInt("emoji_click_count", 0);
    }

    default void increaseEmojiClickCount() {
        guideStore().edit().putInt("emoji_click_count", getEmojiClickCount() + 1).apply();
    }

    default void setFollowGuideShown(boolean shown) {
        guideStore().edit().putBoolean("follow_guide_shown", shown).apply();
    }

    /** Whether the guide after following a topic has been shown. */
    default boolean isAfterFollowGuideShown() {
        return guideStore().getBoolean("follow_guide_shown", false);
    }

    default boolean isFollowGuideShown() {
        return isAfterFollowGuideShown();
    }

    /** Whether the tip over the topic page's follow button has been shown. */
    default boolean isFollowTipShown() {
        return guideStore().getBoolean("follow_tip_shown", false);
    }

    default void setFollowTipShown(boolean shown) {
        guideStore().edit().putBoolean("follow_tip_shown", shown).apply();
    }

    /** How often the trends topic page's participate tip has shown. */
    default int getShowCount() {
        return guideStore().getInt("participate_tip_show_count", 0);
    }

    default void setShowCount(int count) {
        setParticipateTipShowCount(count);
    }

    /** How often the topic page's guide has been clicked. */
    default int getClickCount() {
        return guideStore().getInt("guide_click_count", 0);
    }

    default void setClickCount(int count) {
        guideStore().edit().putInt("guide_click_count", count).apply();
    }

    /** When the participate tip last showed, in milliseconds. */
    default long getLastShowTime() {
        return guideStore().getLong("participate_tip_last_show_time", 0L);
    }

    default int getParticipateTipShowCount() {
        return getShowCount();
    }

    default void setParticipateTipShowCount(int count) {
        guideStore().edit().putInt("participate_tip_show_count", count).apply();
    }

    default long getParticipateTipLastShowTime() {
        return getLastShowTime();
    }

    default void setParticipateTipLastShowTime(long time) {
        guideStore().edit().putLong("participate_tip_last_show_time", time).apply();
    }

    /** Counts one more visit of the topic's page. */
    default void recordTopicVisit(long topicId) {
        guideStore().edit().putInt("topic_visit_" + topicId, guideStore().getInt("topic_visit_" + topicId, 0) + 1).apply();
    }

    /** The follow guide is offered on a topic visited before, until it has reminded of that topic. */
    default boolean canShowFollowGuide(long topicId) {
        return guideStore().getInt("topic_visit_" + topicId, 0) > 0 && guideStore().getLong("follow_guide_topic_id", 0L) != topicId;
    }

    /** Records the topic that the follow guide last reminded of. */
    default void setTopicId(long topicId) {
        guideStore().edit().putLong("follow_guide_topic_id", topicId).apply();
    }
}
