/*
 * Acts as an invisible pass-through screen: it unwraps an Intent carried in the extra_data extra
 * and launches it for a result when every matching activity is exported, and finishes otherwise.
 * When the launched screen returns cancelled, it may open the invite route before finishing.
 */
package com.ss.android.buzz.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Parcelable
import com.bytedance.router.Router
import com.ss.android.application.app.InviteWindowHelper
import com.ss.android.framework.AppInit

class TransparentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launching intent takes the same path as later intents delivered to onNewIntent.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        (intent.getParcelableExtra<Parcelable>("extra_data") as? Intent)?.let {
            var resolvable = false
            try {
                val list: List<ResolveInfo>? = packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY)
                // A null or empty match list, or any match that is not exported, leaves resolvable
                // false.
                if (list != null && list.size > 0 && list.all { info -> info.activityInfo?.exported == true }) {
                    resolvable = true
                }
            } catch (e: Throwable) {
                // a failed lookup counts as not resolvable
            }
            if (resolvable) {
                // The wrapped intent's extra_from becomes the request code, or 0 when it is
                // absent.
                startActivityForResult(it, it.getIntExtra("extra_from", 0))
                return
            }
        }

        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_CANCELED) {
            if (InviteWindowHelper.shouldShow(1)) {
                //show invite friend window
                Router.buildRoute(AppInit.app, "//buzz/invite")
                        .withParam("extra_from", "invite_friend_window")
                        .open()
            }
        }

        // Finishes after any result, so the activity does not stay open once the launched screen
        // returns.
        finish()
    }

    companion object
}
