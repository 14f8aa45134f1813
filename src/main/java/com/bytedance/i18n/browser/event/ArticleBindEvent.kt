package com.bytedance.i18n.browser.event

import com.ss.android.buzz.ArticleModel

/** Posted on the event bus when a card's action bar is bound to its article. */
class ArticleBindEvent(val article: ArticleModel?)
