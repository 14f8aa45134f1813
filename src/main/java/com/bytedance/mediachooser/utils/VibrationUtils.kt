/*
 * Vibrates once for 50 ms: with a VibrationEffect on Android 8 and later, and with the older call
 * below that.
 */
package com.bytedance.mediachooser.utils

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

fun Vibrator.vibrate() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        //deprecated in API 26
        vibrate(50)
    }
}
