package com.ss.android.buzz.hobbies

import android.content.Context

/** A view of the interest picker, driven by its presenter. */
interface InterestView {
    val ctx: Context

    var presenter: InterestContract.Presenter
}
