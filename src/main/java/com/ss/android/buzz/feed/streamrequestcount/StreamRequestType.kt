package com.ss.android.buzz.feed.streamrequestcount

sealed class StreamRequestType {
}

/** Every stream request of a category. */
object StreamRequestTypeAll : StreamRequestType()

/** The stream requests of a category's feed only. */
object StreamRequestTypeFeed : StreamRequestType()
