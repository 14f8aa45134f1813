/*
 * Wraps one EffectMediaItem as a media list entry for display.
 */
package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

import com.ss.android.article.ugc.bean.EffectMediaItem

data class SimpleMediaItem(val item: EffectMediaItem) : MediaItemBase()
