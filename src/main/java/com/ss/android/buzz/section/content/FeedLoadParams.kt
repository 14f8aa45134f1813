/*
 * Carries feed loading options: enabled flag, limit, position, scene and extras.
 */
package com.ss.android.buzz.section.content

class FeedLoadParams(
        val enabled : Boolean = true,
        val limit : Int = 5,
        val position : Int,
        val feedScene : String,
        var extras : Map<String, Any>? = null
)
