/*
 * Opens the search screen from a feed fragment, animating the search bar's icon, text field, clear
 * button and background as shared elements when the platform allows. The route is given the search
 * style, the source, whether a transition is used, the helper's trace_id and the scene.
 * EventLogger then attaches the helper's parameters, and the resulting intent is started for a
 * result. The plain function lets callers pass the fragment directly, leaving scene and uri at
 * their defaults.
 */
package com.ss.android.buzz.util

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

fun BuzzBaseFragment.navigateToSearchPage(
    searchView: View,
    helper: EventParamHelper,
    searchStyle: Int,
    from: String = "",
    requestCode: Int,
    scene: String = "",
    uri: String = "//buzz/search"
) {
    // Does nothing when the fragment is not attached to an activity.
    val activity = this.activity ?: return
    var activityOptionsCompat: ActivityOptionsCompat? = null
    // Options are built only on API 22 and above. Below that, activityOptionsCompat stays null,
    // the transition flag is false and no options bundle is passed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        // For the shared-element animation, the opened page needs views with these same transition
        // names.
        val icon = Pair.create<View, String>(
            searchView.findViewById(R.id.search_icon),
            "buzz_search_input_view_icon"
        )

        val editText = Pair.create<View, String>(
            searchView.findViewById(R.id.search_edit_text),
            "buzz_search_input_view_text"
        )

        val clear = Pair.create<View, String>(
            searchView.findViewById(R.id.search_clear),
            "buzz_search_input_view_clear"
        )
        val bg = Pair.create<View, String>(
            searchView.findViewById(R.id.search_bg),
            "buzz_search_input_view_bg"
        )

        activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity, icon, editText, clear, bg
        )
    }

    var openAppOpt = SmartRouter.buildRoute(context, uri).a("style", searchStyle)
        .a("from", from)
        .a("transition", activityOptionsCompat != null)
        .a(
            Bundle().apply {
                putString("trace_id", helper.getParam("trace_id"))
            }
        )
        .a("scene", scene)
    openAppOpt = EventLogger.attachHelper(openAppOpt, helper)
    val intent = openAppOpt.b()
    // search_from is always rec_card, whatever from holds.
    intent.putExtra("search_from", "rec_card")
    // The result comes back to this fragment's onActivityResult with requestCode.
    startActivityForResult(intent, requestCode, activityOptionsCompat?.toBundle())
}

/** The same, for the callers that hand in the fragment. */
fun navigateToSearchPage(fragment: BuzzBaseFragment, searchView: View, helper: EventParamHelper, searchStyle: Int, from: String, requestCode: Int) =
    fragment.navigateToSearchPage(searchView, helper, searchStyle, from, requestCode)
