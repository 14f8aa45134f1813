package com.ss.android.article.ugc.base

/**
 * The base fragment of the UGC pages, under the name that its newer pages use.
 */
typealias UgcBaseFragment = AbsUgcFragment
