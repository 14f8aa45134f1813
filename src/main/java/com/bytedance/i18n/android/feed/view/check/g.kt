package com.bytedance.i18n.android.feed.view.check

/** A config of the feed's view check that names view classes by their full names, in two lists. */
interface g {
    fun a(): List<String>

    fun b(): List<String>
}
