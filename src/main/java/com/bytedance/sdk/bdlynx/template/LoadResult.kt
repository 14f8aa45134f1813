/*
 * Mutable outcome of a load; the defaults describe a failed load.
 */
package com.bytedance.sdk.bdlynx.template

class LoadResult {
    var success: Boolean = false
    var code = 0
    var elapsed : Long = 0
    var status = "fail"
    var message = ""
}
