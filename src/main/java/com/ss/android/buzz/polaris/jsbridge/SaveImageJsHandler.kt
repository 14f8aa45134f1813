/*
 * Downloads the image named by the page's "url" param through FrescoImageLoader and reports the
 * outcome in a toast. handle collects the url and the optional success and failure texts. It
 * passes them, with the still-live activity, to a SaveImageCallback. The callback uses the page's
 * text when it is given. Otherwise it uses app strings filled with the saved file's parent
 * directory or the failure message.
 */
package com.ss.android.buzz.polaris.jsbridge

import android.app.Activity
import android.text.TextUtils
import com.android.ss.fresco.FrescoImageLoader
import com.bytedance.i18n.sdk.fresco.callback.ImageDownloadCallback
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.ss.android.uilib.toast.ToastUtils
import java.io.File
import java.lang.ref.WeakReference
import org.json.JSONObject
import world.social.group.video.share.R

class SaveImageJsHandler(val activityRef: WeakReference<Activity>?) : BridgeHandler {

    override fun handle(call: BridgeCall?, requestJson: JSONObject?): Boolean {
        // 获取要保存的图片
        val params = call?.params ?: return false
        val url = params.optString("url")
        val succText = params.optString("success_text")
        val failText = params.optString("fail_text")


        // The activity is held weakly, so if it has been collected no download starts and no toast
        // appears.
        val activity = activityRef?.get() ?: return false

        // 开始下载并保存图片
        val callback = SaveImageCallback(activity, url, succText, failText)
        // handle returns before the download ends, and the page gets no reply; the outcome shows
        // only as a toast.
        FrescoImageLoader.downloadImage(activity, url, callback, true)
        return false
    }

    override fun onAttach() {

    }

    override fun onDetach() {}

    /**
     * Keeps a strong reference to the activity until the download reports back.
     */
    class SaveImageCallback(
        val activity: Activity,
        val url: String,
        val successText: String,
        val failText: String
    ) : ImageDownloadCallback {

        override fun onSuccess(file: File) {
            // An empty or absent success_text, which optString turns into "", selects the app
            // string with file.parent filled in.
            ToastUtils.showMessage(
                if (TextUtils.isEmpty(successText)) activity.getString(R.string.bft, file.parent) else successText,
                0
            )
        }

        /**
         * message may be null, in which case the format argument is null.
         */
        override fun onFailure(message: String?, t: Throwable?) {
            ToastUtils.showMessage(
                if (TextUtils.isEmpty(failText)) activity.getString(R.string.a70, message) else failText,
                0
            )
        }
    }
}
