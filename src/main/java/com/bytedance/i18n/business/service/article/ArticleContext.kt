package com.bytedance.i18n.business.service.article

/** The article a page shows, as a new post may refer to it. */
class ArticleContext(val groupId: Long, val itemId: String)
