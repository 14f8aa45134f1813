package com.ss.android.buzz.kolheader

/** Posted on the EventBus when the user selects the tab that shows the follow feed. */
class TabSelectedEvent
