package com.ss.android.buzz.commentrepostlist

import com.facebook.drawee.a.a.e

internal object DraweeFadeConfigurer : (e) -> Unit {
    override fun invoke(builder: e) {
        builder.b(true)
    }
}
