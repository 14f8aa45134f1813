package com.bytedance.i18n.android.feed.settings.config

/**
 * How videos play in each feed category; the server sends it as an object.
 */
class FeedCategoryPlayConfig
