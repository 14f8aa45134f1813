/*
 * Declares the topic settings read by feature code: nine typed configuration objects, two strings,
 * four integer styles and five boolean switches, each returned by its own getter.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.settings.TopicDetailSettingsConfig;
import com.ss.android.buzz.settings.EmojiGuideSettings;
import com.ss.android.buzz.settings.TrendsTopicParticipateConfig;
import com.ss.android.buzz.settings.TrendsTopicParticipateNewConfig;
import com.ss.android.buzz.settings.TopicUgcHintConfig;
import com.ss.android.buzz.settings.TopicDetailGuideSettings;

/**
 * This value is the prefix of the key under which the implementation records its version, token
 * and migration state.
 */
@SettingsKey(value = "topic_settings_model_v2")
public interface ITopicSettings extends ISettings {
	EmojiGuideSettings getLongTimeTopicEmojiConfig();
	
	TopicUgcHintConfig getLongTimeTopicUgcHintConfig();
	
	/**
	 * The implementation pins the first returned value for the object's lifetime.
	 */
	TopicDetailAsyncStream getTopicDetailAsyncStream();
	
	TopicDetailSettingsConfig getTopicDetailConfig();
	
	TopicDetailGuideSettings getTopicDetailTipsConfig();
	
	EmojiGuideSettings getTrendsTopicEmojiConfig();
	
	TrendsTopicParticipateConfig getTrendsTopicParticipateConfig();
	
	TrendsTopicParticipateNewConfig getTrendsTopicParticipateNew();
	
	TopicUgcHintConfig getTrendsTopicUgcHintConfig();
	
	String getCreateTopicRulePageLink();
	
	int getLongTimeTopicRepostAndPkCardStyle();
	
	String getTopicRevertType();
	
	int getTrendsTopicRepostAndPkCardStyle();
	
	boolean getTrendsTopicUgcBarShowGifEntry();
	
	int getTrendsTopicUgcOptimizeConfig();
	
	int getTrendsTopicUgcTarget();
	
	/**
	 * The implementation pins each enable switch after its first read.
	 */
	boolean enableNewTopicDecorationStyle();
	
	boolean enableTopicPageRequestPreload();
	
	boolean enableTopicStreamSourceCategoryFix();
	
	boolean enableTopicUgcBarSwipeToDisappear();
}
