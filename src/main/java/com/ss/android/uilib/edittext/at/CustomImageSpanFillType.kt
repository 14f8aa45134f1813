package com.ss.android.uilib.edittext.at

/** How an image span fills its line. */
enum class CustomImageSpanFillType {
    WRAP
}
