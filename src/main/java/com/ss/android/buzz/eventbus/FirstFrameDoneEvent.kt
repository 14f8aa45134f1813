package com.ss.android.buzz.eventbus

/**
 * Posted on the EventBus once the home feed has drawn its first frame.
 */
class FirstFrameDoneEvent
