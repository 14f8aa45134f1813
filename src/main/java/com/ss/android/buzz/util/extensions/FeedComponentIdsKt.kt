package com.ss.android.buzz.util.extensions

/** The component names, in their order, as the list that a feed's arguments carry. */
fun List<String>.toFeedComponentIds(): ArrayList<String> = ArrayList(this)

/** The names without repeats, each at its first place. */
fun ArrayList<String>.ensureUnique(): ArrayList<String> = ArrayList(LinkedHashSet(this))
