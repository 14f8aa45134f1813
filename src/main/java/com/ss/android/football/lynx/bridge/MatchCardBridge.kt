/*
 * Serves the football.closeMatchCard bridge call for one feed cell. It parses the card's screen
 * rect and window position from JSON strings, dims the activity and shows a close popup beside the
 * card. Picking a close type in the popup reports it to the close_match_card endpoint on an IO
 * coroutine, dismisses the popup and removes the cell from the FeedViewModel by its id. Any
 * dismissal restores the window alpha through CloseDismissListener. The fragment supplies the view
 * model, rootView anchors and sizes the popup, and data provides the cell id.
 */
package com.ss.android.football.lynx.bridge

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.bytedance.sdk.bridge.model.d
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.buzz.feed.framework.base.FeedActions
import com.ss.android.buzz.feed.framework.base.FeedViewModel
import com.ss.android.football.event.send
import com.ss.android.football.feed.matchcard.analytics.CloseMatchCardEvent
import com.ss.android.football.feed.matchcard.analytics.MatchCardCloseEvent
import com.ss.android.football.feed.matchcard.view.FootballMatchCardClosePopup
import com.ss.android.utils.ExceptionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class MatchCardBridge(
    private val fragment: Fragment,
    private val rootView: View,
    private val data: JigsawCellModel
) {

    @com.bytedance.sdk.bridge.a.c(a = "football.closeMatchCard", c = "ASYNC")
    fun closeMatchCard(
        @com.bytedance.sdk.bridge.a.b context: d,
        @com.bytedance.sdk.bridge.a.d(a = "position") rectInScreen: String,
        @com.bytedance.sdk.bridge.a.d(a = "view_position") locationInWindow: String
    ): Unit {
        // Only an empty view_position string ends the call early, before anything is parsed or
        // shown.
        if (locationInWindow.isEmpty()) {
            return
        }
        // ViewModelProvider returns the fragment-scoped FeedViewModel, creating it if absent, so
        // the later removeItems call acts on that instance.
        val feedViewModel = ViewModelProvider(fragment).get(FeedViewModel::class.java)
        val rect =
            StringUtils2.toJsonObject(rectInScreen)
        val screenRectTop = rect.getDouble("top")
        val screenRectRight = rect.getDouble("right")
        val w = rect.getDouble("width")
        val h = rect.getDouble("height")

        val windowLocation =
            StringUtils2.toJsonObject(locationInWindow)
        val windowX = windowLocation.getDouble("x")
        val windowY = windowLocation.getDouble("y")

        // Each value is truncated to Int, with top passed as screenX and right as screenY. Nothing
        // is shown when the bridge context has no activity.
        context.activity?.let { act ->
            showClosePopup(
                act,
                feedViewModel,
                screenRectTop.toInt(),
                screenRectRight.toInt(),
                w.toInt(),
                h.toInt(),
                windowX.toInt(),
                windowY.toInt()
            )
        }
    }

    /**
     * Launches on a new scope over the IO pool without waiting, so the popup is dismissed and the
     * cell removed before the request finishes.
     */
    private fun reportClose(closeType: Int) {
        CoroutineScope(ThreadPools.io()).launch {
            // Computed outside the try so the success and fail events carry the same close type
            // name.
            val closeTypeName = MatchCardCloseEvent.describeCloseType(closeType)
            try {
                val urlBuilder =
                    Uri.parse(NetworkApiHolder.getUrl("/popular/close_match_card"))
                        .buildUpon()
                val paramsJson = JSONObject().apply {
                    put("close_type", closeType)
                    // gid is the cell id written as a string, while close_type stays an integer in
                    // the JSON body.
                    put("gid", "${data.id}")
                }
                val startTime = System.currentTimeMillis()
                val feedJson = FrameApiClient.postJsonString(
                    urlBuilder.toString(),
                    body = paramsJson.toString()
                )
                // Any exception from building the URL, the post or this check goes to the catch.
                // The catch sends a fail event with the message and with the stack trace as
                // errorCode.
                ExceptionUtils.check(feedJson)
                // cost covers only the post and the check; for example, a start at 1000 ms and a
                // finish at 1250 ms gives 250.
                val cost = System.currentTimeMillis() - startTime
                CloseMatchCardEvent(
                    "success",
                    closeTypeName,
                    cost
                ).send()
            } catch (e: Exception) {
                CloseMatchCardEvent(
                    "fail",
                    closeTypeName,
                    errorMsg = e.message.toString(),
                    errorCode = ExceptionUtils.getStackTraceString(e)
                ).send()
            }

        }

    }


    @Suppress("UNUSED_PARAMETER")
    private fun showClosePopup(activity: Activity,
                               viewModel: FeedActions,
                               screenX: Int,
                               screenY: Int,
                               w: Int,
                               h: Int,
                               windowX: Int,
                               windowY: Int) {
        //暗化背景
        val lp = activity.window.attributes
        // Half alpha dims the window until CloseDismissListener sets it back to 1.
        lp.alpha = 0.5f
        activity.window.attributes = lp

        //popup content view
        val contentView = FootballMatchCardClosePopup(activity)
        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Focusable with outside touches enabled lets a tap outside or the back key dismiss
            // the popup, and that dismissal also triggers the alpha reset.
            isFocusable = true
            isTouchable = true
            isOutsideTouchable = true
        }
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.update()

        //点击action handle
        contentView.bindAction { closeType ->
            reportClose(closeType)
            // Dismissing here runs the same dismiss listener, so the alpha is restored before the
            // cell is removed.
            popupWindow.dismiss()
            // Removal uses data.id, the same id sent as gid, so the close report and the feed
            // update refer to one cell.
            viewModel.removeItems(listOf(data.id))
        }

        //popup dismiss listener
        val dismissListener =
            CloseDismissListener(activity)
        popupWindow.setOnDismissListener(dismissListener)

        //target rect 右边框right = 屏幕宽 - rect.right
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Places the popup's left edge so its right edge sits screenY (the card rect's right
        // value) converted from dp in from rootView's right edge. For example, a width of 1080, a
        // popup of 400 and 16.dpToPx() of 48 give 632.
        val back =
            rootView.width - contentView.measuredWidth - screenY.dpToPx()
        // Raises the popup 8 dp above the view_position y; for example, windowY 600 with
        // 8.dpToPx() at 24 gives 576.
        val popupTopY =
            windowY - 8.dpToPx()
        // LEFT or TOP gravity makes both offsets count from the top-left corner of rootView's
        // window.
        popupWindow.showAtLocation(rootView, Gravity.LEFT or Gravity.TOP, back.toInt(), popupTopY.toInt())
    }

}
