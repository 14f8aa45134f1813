package com.bytedance.i18n.sdk.core.utils.encoding

import android.util.Base64

/** These bytes as Base64 text on one line. */
fun ByteArray.encodeBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)
