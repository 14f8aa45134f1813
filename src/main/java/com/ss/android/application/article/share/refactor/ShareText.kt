/*
 * Builds share text. With no template it returns defaultText. Otherwise it fills {title} in the
 * template, cutting any title longer than 100 characters to its first 100 plus an ellipsis.
 */
package com.ss.android.application.article.share.refactor

fun ShareContext.buildShareText(template: String?, title: String?, defaultText: String): String {
    return if (template == null) {
        defaultText
    } else {
        if (title == null) {
            // A null title leaves any {title} placeholder in the text as it is.
            template
        } else {
            if (title.length > 100) {
                template.replace("{title}", "${title.substring(0, 100)}......")
            } else {
                template.replace("{title}", title)
            }
        }
    }
}
