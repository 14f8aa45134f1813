package com.ss.android.buzz.eventbus

/**
 * Posted on the EventBus when a pin or unpin of the user's own post went through, so the profile
 * of that user reloads its posts.
 */
class PinPostResultEvent(val userId: Long)
