/*
 * Extends a_2 and overrides six of its callbacks. Each override calls super first, and five of
 * them then report an event name with a channel or group, a version and, for failures, the
 * throwable message to GeckoEventReporter. Every report carries the scene given at construction,
 * which is "default" when none is passed. The two-map override only delegates to super.
 */
package com.bytedance.i18n.foundation.update.listener

import android.util.Pair
import com.bytedance.geckox.d.a_2
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.foundation.gecko.report.GeckoEventReporter
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils

class GeckoUpdateListener(private val scene: String = "default") : a_2() {

    private val tag = "GeckoXUpdateListener"

    override fun b(up: UpdatePackage?) {
        super.b(up)
        // When this setting is on, the resource of the channel just activated is deleted, and a
        // null package passes a null channel.
        if (TempSettings.geckoOptConfig.deleteResourceOnActivate()) {
            OfflineResourceManager.deleteResource(up?.channel)
        }
        // The log uses the fixed tag, while reports use the scene instead.
        CoreUtils.logger.info(tag, "geckoX onActivateSuccess: ${up?.channel} , version : ${up?.version}")
        GeckoEventReporter.reportUpdate(scene, "onActivateSuccess", up?.channel, up?.version)
    }

    override fun c(up: UpdatePackage?) {
        super.c(up)
        CoreUtils.logger.info(tag, "geckoX onDownloadSuccess: ${up?.channel}, version : ${up?.version}")
        GeckoEventReporter.reportUpdate(scene, "onDownloadSuccess", up?.channel, up?.version)
    }

    override fun a(map: MutableMap<String, MutableList<Pair<String, Long>>>?,
            map1: MutableMap<String, MutableList<UpdatePackage>>?) {
        super.a(map, map1)
    }

    /**
     * Sends the group in the channel position, with no error message and no log line.
     */
    override fun a(group: String?, version: Long) {
        super.a(group, version)
        GeckoEventReporter.reportUpdate(scene, "onUpdateSuccess", group, version)
    }

    /**
     * Failure reports add e?.message, so a null throwable reports a null message.
     */
    override fun a(up: UpdatePackage?, e: Throwable?) {
        super.a(up, e)
        CoreUtils.logger.info(tag, "geckoX onActivateFail: ${up?.channel}")
        GeckoEventReporter.reportUpdate(scene, "onActivateFail", up?.channel, up?.version, e?.message)
    }

    /**
     * This mirrors the activate-failure path but reports the event under onDownloadFail.
     */
    override fun b(up: UpdatePackage?, e: Throwable?) {
        super.b(up, e)
        CoreUtils.logger.info(tag, "geckoX onDownloadFail: ${up?.channel}")
        GeckoEventReporter.reportUpdate(scene, "onDownloadFail", up?.channel, up?.version, e?.message)
    }


}
