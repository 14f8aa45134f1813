/*
 * Bundle receiver lambda that sets the tab and type string entries.
 */
package com.ss.android.buzz.communitystatus

import android.os.Bundle

val ShowStatusInvalidDialogIntent: Bundle.() -> Unit = {
    putString("tab", "Notification")
    putString("type", "509")
}
