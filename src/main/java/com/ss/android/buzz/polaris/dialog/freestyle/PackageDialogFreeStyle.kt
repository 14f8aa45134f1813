/*
 * Shows a free-style red packet dialog and, when its button is tapped, claims a reward through
 * LuckyCatApi, asking for login first unless model.isFollow is true. RewardRequestCallback handles
 * the reply. It parses the region-specific popup JSON into DialogData and reports the result, then
 * takes one of several paths: open an action URL, prefetch two images and show
 * GetRewardDialogFreeStyle, show Brazil-only success or failure dialogs, or start
 * RedPacketGuideActivity. Each request makes one Bundle, which starts with "from" and gains keys
 * on whichever path runs. Image prefetching runs on the background dispatcher, and every dialog is
 * shown from the main dispatcher.
 */
package com.ss.android.buzz.polaris.dialog.freestyle

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatLoginCallback
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatRewardCallback
import com.bytedance.ug.sdk.luckycat.api.model.CatRewardInfo
import com.bytedance.ug.sdk.luckycat.impl.redpacket.model.BigRedPacketModel
import com.ss.android.buzz.polaris.PolarisHost
import com.ss.android.buzz.polaris.activity.RedPacketGuideActivity
import com.ss.android.buzz.polaris.dialog.DialogData
import com.ss.android.buzz.polaris.dialog.PolarisBaseDialog
import com.ss.android.buzz.polaris.dialog.redpacket.FailedRewardDialog
import com.ss.android.buzz.polaris.dialog.redpacket.PackageRewardDialog
import com.ss.android.buzz.polaris.statistics.PolarisStatReporter
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.buzz.polaris.view.reward.RewardAccountInfo
import com.ss.android.buzz.polaris.view.reward.RewardResultInfo
import com.ss.android.utils.GsonProvider
import kotlinx.android.synthetic.main.polaris_package_dialog_free_style_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import world.social.group.video.share.R
import java.util.Locale

/**
 * The views package_bg, package_button and package_cancel are synthetic references into the layout
 * whose id getRequestCode returns.
 */
class PackageDialogFreeStyle : PolarisBaseDialog() {

    /**
     * Returns the layout resource id, so the request code and the inflated layout share one value.
     */
    override fun getRequestCode(): Int {
        return R.layout.polaris_package_dialog_free_style_layout
    }

    /**
     * The two images are set only when both URLs are non-null; if either is missing, neither is
     * set. The click handlers are still bound either way.
     */
    override fun onConfirm() {
        val packageBgUri = model?.packageBgUrl?.let { Uri.parse(it) }
        val buttonBgUri = model?.buttonBgUrl?.let { Uri.parse(it) }
        if (packageBgUri != null && buttonBgUri != null) {
            package_bg.setImageUri(packageBgUri, {
                // The image is decoded at the companion's pixel sizes, 298 by 368 for the
                // background, rather than at its full source size.
                this.setResizeOptions(com.facebook.imagepipeline.common.ResizeOptions(bgWidth2, bgHeight))
            })
            package_button.setImageUri(buttonBgUri, {
                this.setResizeOptions(com.facebook.imagepipeline.common.ResizeOptions(buttonWidth, buttonHeight))
            })
        }

        // The report call is wrapped so that a reporting failure still lets the dialog close.
        package_cancel?.setOnClickListener {
            try {
                PolarisStatReporter.reportCountdownClick("close", callOfLayer = CallOfLayer.currentLayer())
            } catch (ignore: Throwable) {

            }
            dismiss()
        }
        // Passing isFollow as a nullable value means that both null and false take the login path.
        bindButtonClick(model?.isFollow)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every tap reports "get_money" first. The reward request is sent only after login succeeds,
     * or straight away when isFollow is true.
     */
    private fun bindButtonClick(isFollow: Boolean?) {
        package_button.setOnClickListener {
            PolarisStatReporter.reportCountdownClick("get_money", callOfLayer = CallOfLayer.currentLayer())
            if (isFollow == true) {
                fetchRewardInfo(activity)
                dismiss()
            } else {
                PolarisTaskManager.requireLoginThen(activity, "z_lucky_reward", object : LuckyCatLoginCallback {
                    override fun onSuccess() {
                        dismiss()
                        fetchRewardInfo(activity)
                    }

                    // When login fails, the dialog only closes and no reward is requested.
                    override fun onFail(code: Int, msg: String?) {
                        dismiss()
                    }
                })
            }
        }
    }

    /**
     * A fresh Bundle is made for each request. The callback adds keys to it later, so no state is
     * carried between taps.
     */
    private fun fetchRewardInfo(activity: FragmentActivity?) {
        val args = Bundle().apply {
            putString("from", "feed")
        }
        LuckyCatApi.requestReward(RewardRequestCallback(activity, args))
    }

    /**
     * This is an inner class so that it can call the outer parseRewardModel, reportRewardResult,
     * showRewardDialog and startRedPacketActivity.
     */
    inner class RewardRequestCallback(
        private val activity: FragmentActivity?,
        private val bundle: Bundle
    ) : LuckyCatRewardCallback {
        override fun onSuccess(result: CatRewardInfo?, extra: CatRewardInfo?) {
            // If the raw response, the JSON parse or the DialogData parse gives null, nothing is
            // reported or shown. For example, a region other than BR, ID or VN makes
            // parseRewardModel return null.
            result?.rawResponse()?.let { data ->
                StringUtils2.toJsonObject(data)?.let { json ->
                    parseRewardModel(json)?.let { model ->
                        reportRewardResult(model)

                        // 命中 new_redpack 实验时直接打开 action_url
                        if (json.optJSONObject("libra")?.optJSONObject("biz_ab")?.optBoolean("new_redpack") == true) {
                            // On this path no dialog or activity is shown. If actionUrl is null,
                            // nothing visible happens at all.
                            model.actionUrl?.let { openUrlSimple(it) }
                            return
                        }

                        // Both reward image URLs must be non-empty before the custom dialog path
                        // is tried; otherwise the region-based fallback below runs.
                        if (model.rewardBgUrl.isNotEmpty() && model.rewardButtonBgUrl.isNotEmpty()) {
                            // The two prefetches run one after the other on a background thread,
                            // and each await suspends until its image is ready or null.
                            CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
                                val packageBg = ImagePrefetcher.prefetch(
                                    Uri.parse(model.rewardBgUrl)
                                ).await()
                                val buttonBg = ImagePrefetcher.prefetch(
                                    Uri.parse(model.rewardButtonBgUrl)
                                ).await()
                                // Back on the main thread, the dialog is shown only if both images
                                // loaded and the activity still has a fragment manager; otherwise
                                // nothing appears.
                                launch(ThreadPools.mainDispatcher()) {
                                    if (packageBg != null && buttonBg != null) {
                                        activity?.supportFragmentManager?.let {
                                            val dialog = GetRewardDialogFreeStyle()
                                            // The success flag depends only on errCode being 0.
                                            // For example, errCode 1003 gives get_reward_success
                                            // false, but the dialog still opens.
                                            bundle.putBoolean("get_reward_success", model.errCode == 0)
                                            bundle.putString("package_bg_url", model.rewardBgUrl)
                                            bundle.putString("button_bg_url", model.rewardButtonBgUrl)
                                            bundle.putString("action_url", model.actionUrl)
                                            dialog.arguments = this@RewardRequestCallback.bundle
                                            dialog.show(it, "PolarisGetRewardDialogFreeStyle")
                                        }
                                    }
                                }
                            }
                        } else {
                            // parseRewardModel gives a model only for BR, ID or VN, so the else
                            // branch here handles ID and VN replies.
                            when (RegionHelper.getRegion(AppContextHolder.get().context())?.uppercase(Locale.getDefault())) {
                                "BR" -> showRewardDialog(model, bundle)
                                else -> {
                                    // The amount strings are read from the top-level response, not
                                    // from the parsed popup, and become empty strings when absent.
                                    val amountType = json.optString("amount_type") ?: ""
                                    val amountStr = json.optString("amount_str") ?: ""
                                    val isSuccess = model.errCode == 0

                                    startRedPacketActivity(
                                        rewardResultInfo = RewardResultInfo(
                                            isSuccess,
                                            model.errCode,
                                            model.errMsg,
                                            model.actionUrl ?: ""
                                        ),
                                        rewardAccountInfo = RewardAccountInfo(
                                            amountStr,
                                            amountType
                                        )
                                    )
                                }
                            }

                        }
                    }
                }
            }
        }

        /**
         * The failure code is always reported first. After that, only BR and ID show anything to
         * the user.
         */
        override fun onFailure(code: Int, message: String?, result: String?) {
            PolarisStatReporter.reportReadingTaskStatus(code, CallOfLayer.currentLayer(), "feed")
            when (RegionHelper.getRegion(AppContextHolder.get().context())?.uppercase(Locale.getDefault())) {
                "BR" -> {
                    CoroutineScope(ThreadPools.mainDispatcher()).launch {
                        activity?.supportFragmentManager?.let {
                            // 请求失败
                            val dialog = FailedRewardDialog()
                            // The same Bundle that holds "from" gets error_code added before it
                            // becomes the failure dialog's arguments.
                            bundle.putInt("error_code", code)
                            dialog.arguments = this@RewardRequestCallback.bundle
                            dialog.show(it, "getRewardFailedDialog")
                        }
                    }
                }
                "ID" -> {
                    // No account info is passed, so the activity gets the result extras but no
                    // money mark or account extras.
                    startRedPacketActivity(
                        rewardResultInfo = RewardResultInfo(false, code, message ?: "", "")
                    )
                }
                else -> {
                    // 什么都不做
                }
            }
        }

        override fun onEvent(event: BigRedPacketModel?) {
        }

        override fun onError(errCode: Int, errMsg: String?) {
        }
    }

    /**
     * BR prefers tips.popup and falls back to a top-level popup. ID and VN accept only tips.popup.
     * Any other region returns null without calling Gson.
     */
    private fun parseRewardModel(json: JSONObject): DialogData? {
        // 根据地区不同，将通弹弹窗的内容进行解析
        val region = RegionHelper.getRegion(AppContextHolder.get().context())
        var modelStr: String? = null
        when (region?.uppercase(Locale.getDefault())) {
            "BR" -> {
                val tips = json.optJSONObject("tips")
                val popupInfo = tips?.optJSONObject("popup")
                modelStr = popupInfo?.toString() ?: json.optJSONObject("popup")?.toString()
            }
            "ID", "VN" -> {
                modelStr = json.optJSONObject("tips")?.optJSONObject("popup")?.toString()
            }
            else -> {}
        }
        return modelStr?.let {
            // The popup object is turned back into a string so that Gson can map it onto
            // DialogData.
            GsonProvider.get().fromJson(it, DialogData::class.java)
        }
    }

    /**
     * errCode 0 counts as success. Any other value is reported as a reading-task status carrying
     * that code.
     */
    private fun reportRewardResult(model: DialogData) {
        if (model.errCode == 0) {
            PolarisStatReporter.reportSettingsResult(CallOfLayer.currentLayer(), "feed")
        } else {
            PolarisStatReporter.reportReadingTaskStatus(model.errCode, CallOfLayer.currentLayer(), "feed")
        }
    }

    /**
     * The dialog is attached to the top activity from ActivityStack, not to the activity captured
     * by the callback. If the top activity is not a FragmentActivity, nothing is shown.
     */
    private fun showRewardDialog(
        result: DialogData,
        bundle: Bundle
    ) {
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            (ActivityStack.getTopActivity() as? FragmentActivity)?.supportFragmentManager?.let {
                if (result.errCode == 0) {  // 领红包成功
                    showRewardSuccessDialog(result, bundle, it)
                } else {
                    // 请求成功,领红包失败
                    val dialog = FailedRewardDialog()
                    bundle.putInt("error_code", result.errCode)
                    dialog.arguments = bundle
                    dialog.show(it, "getRewardFailedDialog")
                }
            }
        }
    }

    /**
     * The title goes under the "description" key and actionDesc goes under "action_description".
     * Amount fields become null when the reward is null.
     */
    private fun showRewardSuccessDialog(
        result: DialogData,
        bundle: Bundle,
        fm: FragmentManager
    ) {
        val dialog = PackageRewardDialog()
        val title = result.title
        val description = result.actionDesc
        val earningsPrefix = result.reward?.amountType
        val earnings = result.reward?.amount

        bundle.putString("earnings_prefix", earningsPrefix)
        bundle.putString("earnings", earnings)
        bundle.putString("description", title)
        bundle.putString("action_description", description)

        dialog.arguments = bundle
        dialog.show(fm, "getRewardSuccessDialog")
    }

    /**
     * The account extras are added only when rewardAccountInfo is given, which the ID failure path
     * leaves out.
     */
    private fun startRedPacketActivity(rewardResultInfo: RewardResultInfo, rewardAccountInfo: RewardAccountInfo? = null) {
        try {
            val activity = ActivityStack.getTopActivity()
            // If there is no top activity, no activity starts, but the event below is still
            // reported.
            if (activity != null) {
                val intent = Intent(ActivityStack.getTopActivity(), RedPacketGuideActivity::class.java)
                intent.putExtra("from", "feed")
                intent.putExtra("get_package_reward_error_code", rewardResultInfo.errCode)
                intent.putExtra("get_package_reward_success", rewardResultInfo.success)
                intent.putExtra("get_package_reward_msg", rewardResultInfo.errMsg)
                intent.putExtra("action_url", rewardResultInfo.actionUrl)
                if (rewardAccountInfo != null) {
                    intent.putExtra("get_package_reward_money_mark", rewardAccountInfo.moneyMark)
                    intent.putExtra("get_package_reward_account", rewardAccountInfo.account)
                }
                activity.startActivity(intent)
            }
        } catch (t: Throwable) {
            // If starting the activity throws, the method returns early, so the event report below
            // is skipped.
            LogUtils.logException(CoreUtils.logger, t, true)
            return
        }
        // 上报一下
        try {
            // The report records the process name and the top activity's string form at report
            // time, which may differ from the activity that was started.
            val params = JSONObject().apply {
                put("process", CoreUtils.processInfo.currentProcessName())
                put("cur_activity", ActivityStack.getTopActivity().toString())
            }
            ClassRegistry.require(PolarisHost::class.java, 211, 2).reportEvent("rd_polaris_start_redpacket_activity", params)
        } catch (ignore: Throwable) {

        }
    }

    /**
     * The dimensions are converted to pixels once, when the companion is first initialized, and
     * are reused by every dialog instance.
     */
    companion object Companion {
        private val bgWidth2 = 298.toPx().toInt()
        private val bgHeight = 368.toPx().toInt()
        private val buttonWidth = 262.toPx().toInt()
        private val buttonHeight = 48.toPx().toInt()
    }
}
