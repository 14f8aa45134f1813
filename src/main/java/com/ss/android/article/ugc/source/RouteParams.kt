/*
 * Carries a route's url, keys, enabled flag and optional extras, which stay mutable.
 */
package com.ss.android.article.ugc.source

import android.os.Bundle

open class RouteParams(
    open val url: String,
    open val key: String,
    open val moduleKey : String,
    open val enabled: Boolean,
    open var extras : Bundle? = null
) {

}
