package com.ss.android.buzz.immersive.data

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.ArticleModel

/**
 * Tells the immersive page that the post in front changed; a null article leaves the page to read
 * its current item instead.
 */
class ArticleChangeAction(val article: ArticleModel?) : HeloAction(false)
