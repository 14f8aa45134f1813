package com.ss.android.buzz.uggather.ug.actionentrancedialog

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.buzz.layer.LayerRegistryService
import com.ss.android.network.threadpool.SSDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Fetches the banner of an entrance type and shows it in an [ActionEntranceDialog] over the page in front. */
object ActionEntranceDialogLauncher {
    fun show(entranceType: Int, service: LayerRegistryService, sceneId: Int) {
        GlobalScope.launch(SSDispatchers.main()) {
            // No banner for the type, or no page in front once it arrives: nothing shows.
            val banner = withContext(SSDispatchers.io()) { service.queryBanner(entranceType) } ?: return@launch
            val activity = ActivityStack.getResumedActivity() as? FragmentActivity ?: return@launch
            val dialog = ActionEntranceDialog()
            dialog.setBanner(banner, entranceType)
            dialog.sceneId = sceneId
            dialog.show(activity.supportFragmentManager, dialog.layerName())
        }
    }
}
