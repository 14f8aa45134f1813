package com.ss.android.ugc.effectmanager.effect.model

/** Stand-in for the effect SDK's icon address: the urls that one image may be fetched from. */
open class UrlModel(var urlList: List<String>? = null)
