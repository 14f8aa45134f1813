package com.ss.android.emoji.model

/**
 * One emoji of the emoji config: its numeric code, the text token that stands for it in a post,
 * such as "[:lol]", and the bundled drawable that shows it (0 when it is drawn from a downloaded
 * file).
 */
class EmojiModel {
    var code: Int = 0
    var value: String = ""
    var resId: Int = 0

    /** The text token, as comment inputs insert it. */
    val text: String
        get() = value
}
