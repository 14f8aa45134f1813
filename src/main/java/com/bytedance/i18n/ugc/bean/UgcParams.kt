package com.bytedance.i18n.ugc.bean

import android.os.Parcelable

/**
 * Parameters handed from one posting page to the next.
 */
interface UgcParams : Parcelable
