package com.ss.android.buzz.kolheader

/** Posted on the EventBus when the follow feed's header of people to follow is to be reloaded. */
class KolHeaderRefreshEvent
