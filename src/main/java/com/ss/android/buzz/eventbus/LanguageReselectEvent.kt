package com.ss.android.buzz.eventbus

/** Posted, sticky, when the user has chosen the app's language again. */
class LanguageReselectEvent
