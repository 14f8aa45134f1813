package com.ss.android.buzz.util.extensions

/** The component names, in their order, as the list that a feed's arguments carry. */
fun List<String>.toFeedComponentIds(): ArrayList<String> = ArrayList(this)

/** The names without repeats, each at its first place. */
fun ArrayList<String>.ensureUnique(): ArrayList<String> = ArrayList(LinkedHashSet(this))

/** The ids of the feed components named, in their order. */
fun fromNames(names: List<String>): ArrayList<String> = names.toFeedComponentIds()
