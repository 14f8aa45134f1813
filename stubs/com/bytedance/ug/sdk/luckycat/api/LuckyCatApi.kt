// Stand-in for the maker's reward-page SDK (LuckyCat): its entry point. It hands the host's
// delegates to the project's LuckyCatConfigManager, opens reward pages in the project's
// LuckyCatBrowserActivity, and sends task requests to the reward server through the project's
// LuckyCat requests, which go through the host's url config and the app's network stack
// (ttnet.base_url).
package com.bytedance.ug.sdk.luckycat.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bytedance.ug.sdk.luckycat.api.callback.FeedRewardCallback
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatApiCallback
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatRewardCallback
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatSdkConfig
import com.bytedance.ug.sdk.luckycat.api.model.CatRewardInfo
import com.bytedance.ug.sdk.luckycat.api.model.schema.LuckyCatOpenSchemaBuilder
import com.bytedance.ug.sdk.luckycat.impl.fetch.task.KeyedInfoTask
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatInviteManager
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatResponseUtils
import org.json.JSONObject
import kotlin.concurrent.thread

object LuckyCatApi {
    private const val BROWSER = "com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity"
    private var config: LuckyCatSdkConfig? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Gives the project's LuckyCat code the application, before the config comes. */
    fun preInit(context: Context) {
        LuckyCatConfigManager.getInstance().initContext(context.applicationContext as Application)
    }

    fun init(context: Context, config: LuckyCatSdkConfig) {
        this.config = config
        LuckyCatConfigManager.getInstance().init(context.applicationContext as Application, config.toAppBuilder())
        LuckyCatInviteManager.getInstance().setSettingsListener(config.configManager)
    }

    /** init hands the whole config over at once, so there is nothing left to set up here. */
    fun ensureInitialized() {
    }

    /** The stand-in keeps no session of its own: its requests carry the app's login through the network stack. */
    fun setLoginState(isLogin: Boolean) {
    }

    /** The task home page: the url config's host and home path, with the app's parameters. */
    fun openHomePage(activity: Activity, extra: JSONObject?) {
        val urls = config?.urlConfig ?: return
        openUrl(activity, LuckyCatConfigManager.getInstance().wrapUrl("${urls.a()}/${urls.b()}", true))
    }

    fun openUrl(context: Context, url: String) {
        val intent = Intent().setClassName(context, BROWSER).setData(Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** A web page opens in the reward browser; any other schema goes to the host's app config. */
    fun openSchema(context: Context, model: LuckyCatOpenSchemaBuilder.Model) {
        val schema = model.schema ?: return
        if (schema.startsWith("http")) openUrl(context, schema) else config?.appConfig?.a(context, schema)
    }

    /** Asks the reward server to finish the task taskKey; the callback hears its data or its error. */
    fun request(taskKey: String, params: JSONObject, callback: LuckyCatApiCallback?) {
        thread {
            val answer: () -> Unit = try {
                val manager = LuckyCatConfigManager.getInstance()
                val url = manager.wrapUrl(manager.baseUrl + taskKey, true)
                val json = JSONObject(manager.getEncodedDataWithBody(20480, url, params))
                if (LuckyCatResponseUtils.isSuccess(json)) {
                    { callback?.onSuccess(json.optJSONObject("data") ?: JSONObject()) }
                } else {
                    { callback?.onError(json.optInt("err_no", -1), json.optString("err_tips")) }
                }
            } catch (e: Exception) {
                { callback?.onError(-1, e.toString()) }
            }
            mainHandler.post(answer)
        }
    }

    fun requestReward(callback: LuckyCatRewardCallback) {
        redPacket(object : KeyedInfoTask.KeyedInfoListener {
            override fun onSuccess(rewardInfo: CatRewardInfo) = callback.onSuccess(rewardInfo, rewardInfo)

            override fun onFailure(code: Int, message: String?, data: String?) = callback.onFailure(code, message, data)
        })
    }

    fun requestFeedReward(callback: FeedRewardCallback) {
        redPacket(object : KeyedInfoTask.KeyedInfoListener {
            override fun onSuccess(rewardInfo: CatRewardInfo) = callback.onFeedLoaded(rewardInfo, rewardInfo)

            override fun onFailure(code: Int, message: String?, data: String?) = callback.onFeedError(code, data, message)
        })
    }

    /** The red packet: the project's KeyedInfoTask posts to its url off the main thread and answers on it. */
    private fun redPacket(listener: KeyedInfoTask.KeyedInfoListener) {
        thread { KeyedInfoTask(LuckyCatConfigManager.getInstance().redPacketDoneUrl, listener).run() }
    }
}
