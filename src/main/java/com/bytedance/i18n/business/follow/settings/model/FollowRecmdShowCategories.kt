package com.bytedance.i18n.business.follow.settings.model

/**
 * The categories that show the follow recommendations; the server sends them as an object.
 */
class FollowRecmdShowCategories
