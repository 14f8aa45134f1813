package com.ss.android.uilib.toast

/** Shows text in a toast for duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
fun showToast(text: String, duration: Int) = ToastUtils.showToast(text, duration)

fun showToastRes(resId: Int, duration: Int) = ToastUtils.showToast(resId, duration)
