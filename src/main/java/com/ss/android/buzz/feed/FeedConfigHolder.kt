/*
 * Wraps a map from string keys to configuration values of any type.
 */
package com.ss.android.buzz.feed

class FeedConfigHolder(val configs: Map<String, Any>)
