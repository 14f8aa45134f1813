/*
 * Offers a red packet, asks the user to log in, claims the feed reward and then shows either a
 * success dialog or a failure dialog. onConfirm fills the packet views from getModel() and binds
 * the close and claim clicks. The claim click runs PolarisTaskManager.requireLoginThen and, if
 * login succeeds, calls LuckyCatApi.requestFeedReward with a LuckycatCallback. That callback keeps
 * the activity and a Bundle holding "from"="feed". It writes its own keys into that same Bundle
 * and passes it as the arguments of PackageRewardDialog or FailedRewardDialog, which it shows on
 * the main dispatcher. This dialog is already dismissed by then, so only the callback's activity
 * reference carries the flow forward.
 */
package com.ss.android.buzz.polaris.dialog.redpacket

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.bytedance.ug.sdk.luckycat.api.callback.FeedRewardCallback
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatLoginCallback
import com.bytedance.ug.sdk.luckycat.api.model.CatRewardInfo
import com.bytedance.ug.sdk.luckycat.impl.model.redpacket.BigRedPacketModel
import com.ss.android.buzz.polaris.dialog.DialogData
import com.ss.android.buzz.polaris.dialog.PolarisBaseDialog
import com.ss.android.buzz.polaris.statistics.PolarisStatReporter
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.utils.GsonProvider
import com.ss.android.uilib.base.SSTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import world.social.group.video.share.R

class LuckyPackageRewardDialog : PolarisBaseDialog() {

    override fun getRequestCode(): Int {
        return R.layout.polaris_package_dialog_br
    }

    override fun onConfirm() {
        val model = getModel()
        requireView().findViewById<SSTextView>(R.id.polaris_package_content)?.let {
            // A null model and a blank content string both fall back to the b4n resource text; the
            // other fields fall back to an empty string.
            it.text =
                if (model?.getContent().isNullOrBlank()) resources.getText(R.string.b4n)
                else model?.getContent()
        }
        requireView().findViewById<SSTextView>(R.id.polaris_money_unit)?.text = model?.getMoneyUnit() ?: ""
        requireView().findViewById<SSTextView>(R.id.polaris_money)?.text = model?.getMoney() ?: ""
        requireView().findViewById<SSTextView>(R.id.polaris_package_button_text)?.text = model?.getButtonText() ?: ""
        requireView().findViewById<SimpleImageView>(R.id.polaris_package_dialog_cancel)?.setOnClickListener {
            // Any Throwable thrown by the report is swallowed, so the close button still dismisses
            // the dialog.
            try {
                PolarisStatReporter.reportCountdownClick("close", layer = CallOfLayer.getCurrentLayer())
            } catch (t: Throwable) {
            }
            dismiss()
        }

        // Money and unit are read back from the views set above, so a null model gives empty
        // strings here; a missing view would give the text "null", because toString() is called on
        // a null text.
        val money = requireView().findViewById<SSTextView>(R.id.polaris_money)?.text.toString()
        val unit = requireView().findViewById<SSTextView>(R.id.polaris_money_unit)?.text.toString()
        bindGetMoneyClick(money, unit)

        onDismissed()
    }

    private fun bindGetMoneyClick(money: String, moneyUnit: String) {
        // Unlike the close click, this report is not wrapped in a try block, so a throw here stops
        // the login step.
        requireView().findViewById<View>(R.id.polaris_package_bg).setOnClickListener { v: View? ->
            PolarisStatReporter.reportCountdownClick("get_money", layer = CallOfLayer.getCurrentLayer())

            // Both login outcomes dismiss the dialog; only a successful login goes on to request
            // the reward.
            PolarisTaskManager.requireLoginThen(activity, "z_lucky_reward", object : LuckyCatLoginCallback {
                override fun onFail(code: Int, errorMsg: String?) {
                    dismiss()
                }

                override fun onSuccess() {
                    dismiss()
                    fetchFeedReward(activity, money, moneyUnit)
                }
            })
        }
    }


    /**
     * A new Bundle is made for each request, and it becomes the arguments of whichever result
     * dialog the callback shows.
     */
    private fun fetchFeedReward(activity: FragmentActivity?, money: String, moneyUnit: String) {
        val bundle = Bundle()
        bundle.putString("from", "feed")
        LuckyCatApi.requestFeedReward(LuckycatCallback(activity, bundle))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds a nullable activity; when it is null, neither result dialog is shown.
     */
    class LuckycatCallback constructor(
        private val activity: FragmentActivity?, val bundle: Bundle
    ) : FeedRewardCallback {
        override fun onFeedStatus(feedStatus: Int, description: String?) {
        }

        override fun onFeedLoaded(firstObtained: CatRewardInfo?, reward: CatRewardInfo?) {
            // Success is reported before the payload is parsed, so it is reported even when no
            // popup follows.
            PolarisStatReporter.reportReadingTaskSuccess(CallOfLayer.getCurrentLayer(), "feed")

            val data = firstObtained?.getData()
            // Example: data {"popup":{…},"libra":{"biz_ab":{"new_redpack":true}}} opens the
            // popup's action url. If new_redpack is false or missing, or there is no libra object,
            // PackageRewardDialog is shown instead. Nothing is shown when data is null or cannot
            // be parsed, when there is no popup object, or when Gson returns null.
            val json: JSONObject? = data?.let { StringUtils2.toJsonObject(it) }
            json?.optJSONObject("popup")?.let { obj ->
                GsonProvider.getInstance().fromJson(obj.toString(), DialogData::class.java)?.let { dialogData ->
                    val libId = json.optJSONObject("libra")
                    // A/B test: the new red packet style opens the action url, otherwise the old dialog is shown
                    if (libId?.optJSONObject("biz_ab")?.optBoolean("new_redpack") == true) {
                        dialogData.getActionUrl()?.let { url ->
                            url.openUrlSimple()
                        }
                    } else {
                        // Showing the dialog is moved onto the main dispatcher, because fragment
                        // transactions must run on the main thread.
                        CoroutineScope(ThreadPools.getMainDispatcher()).launch {
                            activity?.supportFragmentManager?.let { fm ->
                                PackageRewardDialog().apply {
                                    val description = dialogData.getTitle()
                                    val actionDescription = dialogData.getActionDesc()
                                    val earnings = dialogData.getReward()?.getAmount()
                                    val earningsPrefix = dialogData.getReward()?.getAmountType()
                                    // The four popup fields are added to the same bundle that
                                    // already carries "from"; null values are stored as null.
                                    bundle.putString("earnings_prefix", earningsPrefix)
                                    bundle.putString("earnings", earnings)
                                    bundle.putString("description", description)
                                    bundle.putString("action_description", actionDescription)
                                    arguments = bundle
                                    show(fm, "getRewardSuccessDialog")
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onFeedError(statusCode: Int, bonusLeft: String?, bonusError: String?) {
            PolarisStatReporter.reportReadingTaskStatus(statusCode, CallOfLayer.getCurrentLayer(), "feed")
            // Like the success path, the failure dialog is shown from the main dispatcher and is
            // skipped when the activity or its fragment manager is null.
            CoroutineScope(ThreadPools.getMainDispatcher()).launch {
                activity?.supportFragmentManager?.let { fm ->
                    FailedRewardDialog().apply {
                        // The status code goes into the shared bundle under "error_code" before
                        // the bundle becomes the failure dialog's arguments.
                        bundle.putInt("error_code", statusCode)
                        arguments = bundle
                        show(fm, "getRewardFailedDialog")
                    }
                }
            }
        }

        override fun onFeedEvent(bigRedPacketModel: BigRedPacketModel?) {
        }

    }


}
