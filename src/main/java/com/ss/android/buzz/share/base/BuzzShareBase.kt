package com.ss.android.buzz.share.base

import java.io.Serializable

/** The base of everything that can be shared: articles, topics, profiles, matches and the like. */
open class BuzzShareBase : Serializable
