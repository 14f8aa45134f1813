/*
 * A keyword search that also carries a startPos–endPos range and a mutable currentText, which
 * starts empty.
 */
package com.ss.android.buzz.model

public class KeywordSearchInfo(
    private val query: String,
    private val enterType: String,
    val startPos: Int,
    val endPos: Int
) : KeywordSearchParam(query, enterType) {
    var currentText = ""
}
