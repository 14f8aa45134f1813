package com.ss.android.buzz.util.extensions

/** The component names, in their order, as the list that a feed's arguments carry. */
fun List<String>.toFeedComponentIds(): ArrayList<String> = ArrayList(this)
