package com.ss.android.buzz.eventbus

/** Something that happened to the user a profile page shows, for the page's observers. */
class UserEvent
