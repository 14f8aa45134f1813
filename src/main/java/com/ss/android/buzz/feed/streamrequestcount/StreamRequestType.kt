package com.ss.android.buzz.feed.streamrequestcount

sealed class StreamRequestType {
}
