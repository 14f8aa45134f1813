/*
 * A browser fragment hosted as a panel inside a parent DialogFragment. Its JS bridge modules let
 * the web page resize the panel and, when a dialog parent exists, close the dialog. The back
 * button also dismisses that dialog, and the title text comes from the "title" argument.
 */
package com.ss.android.buzz.feedback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.business.bridge.service.BridgeService
import com.bytedance.i18n.business.bridge.service.module.common.close.CloseModule
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.ss.android.buzz.bridge.module.view.impl.PanelHeightModule
import com.ss.android.buzz.browser.BuzzBrowserFragment
import com.ss.android.buzz.util.clickWithDebounce
import com.ss.android.uilib.toast.Toaster
import com.ss.android.uilib.utils.DimensionUtils
import kotlinx.android.synthetic.main.k0.*
import world.social.group.video.share.R

class BuzzServiceSatisfyBrowserFragment : BuzzBrowserFragment() {

    override fun readBundleArguments() {
        super.readBundleArguments()
        // JS 回调面板高度
        JsBridgeManager.register(PanelHeightModule(this::onPanelHeightChanged), lifecycle)
        // When the fragment has no DialogFragment parent, the close module is never registered.
        val dialogFragment = this.getParentFragment() as? DialogFragment ?: return
        val closeListenerModule = ServiceLocator.getService(BridgeService::class.java)
            .getModule(CloseModule::class.java)
            .also { it.setCloseAction { dialogFragment.dismiss() } }
        JsBridgeManager.register(closeListenerModule, lifecycle)
    }

    /**
     * JS回调，更改容器高度
     */
    private fun onPanelHeightChanged(height: Int) {
        root_view.apply {
            // The root height becomes the JS height plus 48dp, and it is only updated when that
            // total differs. For example, 300 px at density 2 gives 300 + 96 = 396. Negative
            // heights are never applied; they only trigger a toast in debug builds.
            if (height >= 0 && height + DimensionUtils.dip2Px(48).toInt() != layoutParams.height) {
                layoutParams = layoutParams.apply { this.height = height + DimensionUtils.dip2Px(48).toInt() }
            } else if (height < 0 && AppGlobals.isDebug) {
                Toaster.show(
                    "Panel Height JSB return incorrect height: $height, current height: ${layoutParams.height}",
                    1
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        back.apply {
            clickWithDebounce {
                (this@BuzzServiceSatisfyBrowserFragment.getParentFragment() as? DialogFragment)?.dismiss()
            }
        }
        title_bar.apply {
            clickWithDebounce {
                // 空回调，仅拦截点击事件
            }
        }
        title.apply {
            // A missing "title" argument shows empty text.
            text = arguments?.getString("title") ?: ""
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.k0
    }
}
