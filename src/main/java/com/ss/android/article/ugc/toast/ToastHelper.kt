package com.ss.android.article.ugc.toast

import com.ss.android.uilib.toast.Toaster

/** Short toasts of the UGC pages. */
object ToastHelper {
    fun show(resId: Int) = Toaster.show(resId)
}
