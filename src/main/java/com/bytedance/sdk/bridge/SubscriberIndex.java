package com.bytedance.sdk.bridge;

/** The other name under which generated indexes implement IBridgeIndex. */
public interface SubscriberIndex extends IBridgeIndex {
}
