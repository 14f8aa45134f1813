/*
 * Shows a banner image as a tappable entry dialog, registered as the ActionEntranceDialogContract
 * service and run under the call-of-layer system. setBanner must be called before initViews, which
 * takes bannerId from the banner's open URL and loads the banner image. onResume reports the show
 * event, and a tap on the image reports the click event. Both events carry bannerId and a source
 * name mapped from the entrance type. The cancel button and the image tap both close the dialog
 * through dismissSafely, which also notifies CallOfLayerManager.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.calloflayer.core.CallOfLayerManager
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.dismissLayerDialog
import com.bytedance.i18n.service.ServiceImpl
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.Banner
import com.ss.android.buzz.event.growth.ActionEntranceClickEvent
import com.ss.android.buzz.event.growth.ActionEntranceShowEvent
import com.ss.android.buzz.layer.LayerRegistryService
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.roundcorner.RoundCornerImageView
import world.social.group.video.share.R

@ServiceImpl(service = ActionEntranceDialogContract::class)
class ActionEntranceDialog : BuzzDialogFragment(), CallOfLayerDialog, ActionEntranceDialogContract {
    /**
     * Set only by setBanner; if it is still null when initViews runs, no image is loaded and
     * bannerId stays null.
     */
    private var banner: Banner? = null
    /**
     * Selects the source name for events; null maps to "unknown".
     */
    private var entranceType: Int? = null
    /**
     * Used as both the open target and the event id, with an empty string substituted while it is
     * null.
     */
    private var bannerId: String? = null
    private var hasReported = false

    override val feedTabs: List<String> = listOf("PopularFeedFragment", "FollowFeedFragment", "NearbyFeedFragment")

    override var sceneId: Int = 109

    override var layerState: LayerConfig = CallOfLayerState()

    override fun layerName(): String {
        return "ActionEntranceDialog"
    }

    override fun dismissLayer() {
        dismissLayerDialog()
    }

    override fun onResume() {
        super.onResume()
        // The show event is reported only once per dialog instance
        if (!hasReported) {
            hasReported = true
            AsyncEventReporter.report(getContext(), ActionEntranceShowEvent(bannerId ?: "", sourceName(entranceType)))
        }
    }

    /**
     * Both the cancel and the image click listeners call this, so every dismissal from the
     * dialog's own views releases the layer.
     */
    override fun dismissSafely() {
        super.dismissSafely()
        CallOfLayerManager.onLayerDismissed(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.pq
    }

    fun enableAnimation(): Boolean {
        return true
    }

    override fun onLayerHide() {
    }

    // Maps the entrance type to the source name used in the events
    private fun sourceName(entranceType: Int?): String {
        // For example, setBanner(banner, 4) gives "frequent_share", while 3 or a type never set
        // gives "unknown".
        return when (entranceType) {
            4 -> "frequent_share"
            2 -> "feed_campaign"
            else -> "unknown"
        }
    }

    override fun initViews(view: View) {
        view.findViewById<SSImageView>(R.id.action_entrance_dialog_cancel).setOnClickListener {
            dismissSafely()
        }
        view.findViewById<RoundCornerImageView>(R.id.action_entrance_dialog_view).setOnClickListener {
            val context = getContext()
            // With no context, neither the open call nor the click event happens, but the dialog
            // is still dismissed.
            if (context != null) {
                BuzzOpener.getInstance().open(context, bannerId ?: "")
                AsyncEventReporter.report(getContext(), ActionEntranceClickEvent(bannerId ?: "", sourceName(entranceType)))
            }
            dismissSafely()
        }
        val banner = this.banner
        if (banner != null) {
            try {
                // bannerId is assigned before the image view calls, so an exception thrown there
                // still leaves the open target set.
                bannerId = banner.openUrl.toString()
                val imageView = view.findViewById<RoundCornerImageView>(R.id.action_entrance_dialog_view)
                    .setPlaceholderRes(R.drawable.tm)
                imageView.loadUrl(banner.image?.url)
            } catch (e: Exception) {
                // Failures while binding the banner are ignored
            }
        }
    }

    fun setBanner(data: Banner, entranceType: Int) {
        this.banner = data
        this.entranceType = entranceType
    }

    /**
     * The manager argument goes unused, and this instance's banner is not passed on; only scId,
     * sceneId and the registry service reach the launcher.
     */
    override fun showDialog(manager: FragmentManager, scId: Int, sceneId: Int) {
        val service = ServiceLocator.getService(LayerRegistryService::class.java)
        ActionEntranceDialogLauncher.show(scId, service, sceneId)
    }

    class CallOfLayerState : LayerConfig {
        private val dismissible = false
        private val shownOnce = false

        fun isDismissable(): Boolean {
            return dismissible
        }

        fun isShownOnce(): Boolean {
            return shownOnce
        }
    }
}
