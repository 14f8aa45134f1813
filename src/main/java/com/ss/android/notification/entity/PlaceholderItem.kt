package com.ss.android.notification.entity

/** The placeholder text of an empty list, as the collection list names it. */
typealias PlaceholderItem = PlaceHolderInfo
