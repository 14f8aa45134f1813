/*
 * Connects calls from a hosted web page to native handlers. One method attaches lifecycle and
 * URL-load listeners when a Lifecycle is given. The other fills the caller's bridge-handler map
 * with handlers keyed by string names, most of them built from the supplied activity and
 * JsCallback. The class holds no fields, and neither method relies on the other having run.
 */
package com.ss.android.buzz.polaris.luckycat.config

import android.app.Activity
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.business.bridge.service.browser.webview.load.WebViewLoadService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.ug.sdk.luckycat.api.c.k
import com.ss.android.buzz.bridge.LifecycleEventListener
import com.ss.android.buzz.polaris.jsbridge.ActionResultBridge
import com.ss.android.buzz.polaris.jsbridge.ContactsPermissionBridge
import com.ss.android.buzz.polaris.jsbridge.FollowUserBridge
import com.ss.android.buzz.polaris.jsbridge.HasContactPermissionBridge
import com.ss.android.buzz.polaris.jsbridge.HasPermissionBridge
import com.ss.android.buzz.polaris.jsbridge.InsertCalendarBridge
import com.ss.android.buzz.polaris.jsbridge.PermissionJsHandler
import com.ss.android.buzz.polaris.jsbridge.PlatformInstallBridge
import com.ss.android.buzz.polaris.jsbridge.PostPageBridge
import com.ss.android.buzz.polaris.jsbridge.PublishContentBridge
import com.ss.android.buzz.polaris.jsbridge.ReadingTaskRewardBridge
import com.ss.android.buzz.polaris.jsbridge.ReadingTimerJsHandler
import com.ss.android.buzz.polaris.jsbridge.RateAlertJsHandler
import com.ss.android.buzz.polaris.jsbridge.SaveImageJsHandler
import com.ss.android.buzz.polaris.jsbridge.StepTimeJsHandler
import com.ss.android.buzz.polaris.jsbridge.TcAcceptJsHandler
import com.ss.android.buzz.polaris.jsbridge.TextJsHandler
import com.ss.android.buzz.polaris.jsbridge.TotalJsHandler
import com.ss.android.buzz.polaris.jsbridge.UnitShareJsHandler
import com.ss.android.buzz.polaris.jsbridge.widget.EverInstalledWidgetBridge
import com.ss.android.buzz.polaris.jsbridge.widget.InstalledWidgetCountBridge
import com.ss.android.buzz.polaris.jsbridge.widget.InstalledWidgetListBridge
import com.ss.android.buzz.polaris.jsbridge.widget.RequestPinWidgetBridge
import com.ss.android.buzz.polaris.jsbridge.widget.SupportPinWidgetBridge
import com.ss.android.framework.statistic.params.EventParamHelper
import java.lang.ref.WeakReference

class LuckyCatJsBridgeRegistry : k {
  override fun a(
      webView: WebView?,
      lifecycle: Lifecycle?
  ) {
    // Without a Lifecycle nothing is registered; the WebView argument is not used by this method.
    lifecycle?.let {
      // The listener receives an EventParamHelper built from null and this class's fully qualified
      // name.
      ClassRegistry.getService(LifecycleEventListener::class.java, 362, 2).addListenerOnceWebView(
          it,
          EventParamHelper(null, javaClass.name)
      )

      ClassRegistry.getService(WebViewLoadService::class.java, 588, 2).addLoadUrlWebViewListener(it)
    }
  }

  override fun a(
      activity: Activity?,
      webView: WebView?,
      bridgeHandlerMap: MutableMap<String, com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler>?,
      callback: com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback?
  ) {
    // Lets page media start playing without a user gesture; it is skipped when either the WebView
    // or its settings are null.
    webView?.run { settings?.mediaPlaybackRequiresUserGesture = false }
    // A null map registers nothing. Each put overwrites whatever handler the map already held
    // under that key, so a key repeated here or set earlier by the caller keeps only the last
    // handler.
    bridgeHandlerMap?.run {
      // This is the only handler here that gets no callback. It receives a WeakReference to the
      // activity, or null when there is no activity, so it does not keep the activity reachable by
      // itself.
      put("saveImage", SaveImageJsHandler(activity?.let { WeakReference(activity) }))
      // Handlers built from the callback alone, like this one, getClipBoard, getReadTotalTime,
      // followUser and the permission checks, get no activity. Those that receive the activity may
      // get a null one.
      put("app.getAppInfo", RateAlertJsHandler(callback))
      put("getClipBoard", TextJsHandler(callback))
      put("unite_share", UnitShareJsHandler(activity, callback))
      put("isPlatformInstall", PlatformInstallBridge(activity, callback))
      put("getReadTotalTime", TotalJsHandler(callback))
      put("followUser", FollowUserBridge(callback))
      put("hasContactPermission", HasContactPermissionBridge(callback))
      put("requestContactPermission", ContactsPermissionBridge(activity, callback))
      put("requestPermission", PermissionJsHandler(activity, callback))
      put("hasPermission", HasPermissionBridge(callback))
      put("publishContent", PublishContentBridge(activity, callback))
      put("insertCalendar", InsertCalendarBridge(activity, callback))
      put("openPostPage", PostPageBridge(activity, callback))
      put("actionResult", ActionResultBridge(activity, callback))
      put("setReadingTimerStatus", ReadingTimerJsHandler(activity, callback))
      put("setUserAcceptTCDialog", TcAcceptJsHandler(activity, callback))

      put("getReadStepTime", StepTimeJsHandler(callback))

      put("readingTaskGetReward", ReadingTaskRewardBridge(callback))

      // Widget bridges are only registered for a FragmentActivity host.
      if (callback != null) {
        (activity as? FragmentActivity)?.let {
          // The callback must also be non-null, which is why it can be passed here as a non-null
          // value. If either condition fails, none of the five app.* widget keys is added to the
          // map.
          put("app.supportPinWidget", SupportPinWidgetBridge(it, callback))
          put("app.requestPinWidget", RequestPinWidgetBridge(it, callback))
          put("app.getInstalledWidgetList", InstalledWidgetListBridge(it, callback))
          put("app.getInstalledWidgetCount", InstalledWidgetCountBridge(it, callback))
          put("app.checkEverInstalledWidget", EverInstalledWidgetBridge(it, callback))
        }
      }
    }
  }
}
