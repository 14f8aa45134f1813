/*
 * Share-SDK observer that acts only on failures and on channel selection. A failed share shows a
 * short toast. Selecting a channel either bumps a story action that ShareProvider already holds
 * for that channel, or, when none matches, puts a registry action carrying the channel's id, name
 * and icon at position 0. The remaining callbacks do nothing.
 */
package com.ss.android.application.article.share.refactor.event2

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.share.ShareActionRegistry
import com.ss.android.application.article.share.base.ShareActionListener
import com.ss.android.application.article.share.base.ShareProvider
import com.ss.android.share.ShareChannelInfo
import com.ss.android.uilib.toast.ToastUtils
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.model.ShareChannelData
import com.ss.i18n.share.service.PollenShareObserver
import com.ss.i18n.share.service.PollenShareService
import world.social.group.video.share.R
import java.util.Locale

@ServiceBinding(value = PollenShareObserver::class)
class DetailActionShareHandler : PollenShareObserver {

    override fun onShareStart(eventMap: Map<String, Any?>, shareContext: PollenShareService) {
    }

    override fun onEnterShareSdk(eventMap: Map<String, Any?>, shareContext: PollenShareService, model: IPollenModel?) {
        super.onEnterShareSdk(eventMap, shareContext, model)
    }

    override fun onShareSdkResult(eventMap: Map<String, Any?>, shareContext: PollenShareService, model: IPollenModel?) {
    }

    override fun onShareSdkFailed(eventMap: Map<String, Any?>, exception: Throwable, shareContext: PollenShareService, model: IPollenModel?) {
        ToastUtils.showResource(R.string.b_r, Toast.LENGTH_SHORT)
    }

    override fun onShareCancelled(eventMap: Map<String, Any?>, cancelReason: Throwable, shareContext: PollenShareService, model: IPollenModel?) {
    }

    override fun onPrepareLanding(eventMap: Map<String, Any?>, shareContext: PollenShareService, pollenModel: IPollenModel, shareProxyActivity: Activity) {
    }

    /**
     * Returns false for a null id, and also when a story action's channel name matches the id. The
     * id is trimmed of leading and trailing characters up to space and compared ignoring case, so
     * " WhatsApp " matches "whatsapp". Actions with empty names never match. On a match the action
     * is bumped and the loop stops, so the caller skips insertion. With no match it returns true.
     */
    private fun isShareAllowed(channelId: String?, shareProvider: ShareActionListener): Boolean {
        if (channelId == null) {
            return false
        }

        ShareProvider.inst().getStoryActions()!!.forEach {
            val chanelName = it.channelName
            if (!TextUtils.isEmpty(chanelName) && chanelName.equals(channelId.trim { it <= ' ' }.toLowerCase(Locale.ENGLISH), ignoreCase = true)) {
                shareProvider.bumpAction(it)
                return false
            }
        }

        return true
    }

    override fun onShareChannelSelected(eventMap: Map<String, Any?>, shareContext: PollenShareService, channelData: ShareChannelData?, model: IPollenModel?) {
        if (channelData != null) {
            // A selection without a channel id is ignored.
            val channelId = channelData.channelId ?: return
            val provider = ShareProvider.inst()
            if (!isShareAllowed(channelId, provider)) {
                return
            }

            // The registry action is given the selected channel's info and placed first in the
            // provider's list.
            val result = ShareActionRegistry.getShareAction(8)!!
            result.shareInfo = ShareChannelInfo(channelData.channelId, channelData.channelName, channelData.iconRes)
            provider.insertAction(result, 0)
        }
    }
}
