/*
 * A bundle writer that leaves the bundle untouched.
 */
package com.ss.android.buzz.commentrepostlist

import android.os.Bundle

internal object EmptyBundleWriter : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) = Unit
}
