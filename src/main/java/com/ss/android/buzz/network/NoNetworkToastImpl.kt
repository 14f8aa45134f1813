/*
 * Binds the NoNetworkToast service and uses a new presenter for each call, so no toast state
 * carries over between calls.
 */
package com.ss.android.buzz.network

import android.app.Activity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.ImmersiveVerticalKitaConfig
import com.ss.android.buzz.feed.framework.NoNetworkToast

@ServiceBinding(NoNetworkToast::class)
class NoNetworkToastImpl : NoNetworkToast {
  override fun showNoNetworkToast(
      activity: Activity, useLightBackground: Boolean, callback: ImmersiveVerticalKitaConfig
  ) {
    NoNetworkToastPresenter().showNoNetworkToast(activity, useLightBackground, callback)
  }
}
