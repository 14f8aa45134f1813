/*
 * Chooses and runs a text packer for share content. packShareText maps the content's type to a
 * packer id. loadTextPacker then scans the classes registered for TextPacker and returns the one
 * whose packerId matches. The chosen packer's packText produces the Deferred text. Content of any
 * other type, or an id with no registered packer, is logged as an error and yields null instead of
 * a Deferred.
 */
package com.ss.android.application.article.share.refactor.textpacker

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.error
import com.ss.android.application.article.share.refactor.content.FormattedTextContent
import com.ss.android.application.article.share.refactor.content.ShareBaseContent
import com.ss.android.application.article.share.refactor.content.TextOnlyShareContent
import kotlinx.coroutines.Deferred

@Suppress("UNCHECKED_CAST")
fun ClassRegistry.loadTextPacker(id: String): TextPacker<ShareBaseContent>? {
    for(clazz in ClassRegistry.iterator(TextPacker::class.java, 270, 2)) {
        val processor = clazz as TextPacker<ShareBaseContent>
        // The first match in iteration order is returned, so if two packers share an id, the later
        // one is never reached.
        if(processor.packerId == id) {
            if (processor is TextPacker<*>) {
                return processor
            }
        }
    }
    return null
}

@Suppress("UNCHECKED_CAST")
fun ShareBaseContent.packShareText(context: Context): Deferred<String?>? {
    val shareInfo = this
    val packer: TextPacker<ShareBaseContent>? =
        when {
            (shareInfo is FormattedTextContent) -> ClassRegistry.loadTextPacker("common_text_packer")
            (shareInfo is TextOnlyShareContent) -> ClassRegistry.loadTextPacker("pure_text_packer")
            else -> null
        }

    if(packer == null) {
        CoreUtils.TAG.error(Exception("can't find text packer"), true)
    }
    return packer?.packText(context, shareInfo)
}

/**
 * Packs the share text of one kind of content; packShareText finds a packer by its packerId among
 * those bound to this interface.
 */
interface TextPacker<T : ShareBaseContent> {
    val packerId: String

    fun packText(context: Context, shareInfo: T): Deferred<String>
}
