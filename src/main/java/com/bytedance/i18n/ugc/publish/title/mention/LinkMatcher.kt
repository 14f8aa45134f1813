/*
 * Finds every match of each given regular expression in a text and reports the matched text with
 * its start offset.
 */
package com.bytedance.i18n.ugc.publish.title.mention

import java.util.regex.Pattern

class LinkMatcher constructor(linkRegex: List<String>) {
    class LinkMatch constructor(val name: String, val start: Int)

    /**
     * Patterns are compiled once at construction, so an invalid expression throws
     * PatternSyntaxException here rather than in findLinks.
     */
    private val patterns = linkRegex.map {
        Pattern.compile(it)
    }

    /**
     * Scans the whole text with each pattern in list order, so results are grouped by pattern
     * rather than sorted by position, and overlapping matches from different patterns all appear.
     */
    fun findLinks(charSequence: CharSequence): List<LinkMatch> {
        val result = arrayListOf<LinkMatch>()
        patterns.forEach { pattern ->
            val matcher = pattern.matcher(charSequence)
            while (matcher.find()) {
                result.add(
                    LinkMatch(
                        name = matcher.group(),
                        start = matcher.start()
                    )
                )
            }
        }

        return result;
    }
}
