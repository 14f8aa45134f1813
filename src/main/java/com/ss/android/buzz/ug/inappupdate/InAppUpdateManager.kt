/*
 * Drives an in-app update through the Play Core AppUpdateManager. checkForUpdate stores the
 * activity and filters, fetches AppUpdateInfo and reports whether the offered version passes the
 * type and version checks, after which startUpdate may launch the Play flow. The flow's outcome
 * comes back through onActivityResult, while download progress arrives on the install state
 * listener, which on DOWNLOADED shows a snackbar whose action calls completeUpdate. State lives in
 * mutable fields shared by these calls, so checkForUpdate must run and succeed before startUpdate.
 */
package com.ss.android.buzz.ug.inappupdate

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.Toast
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import com.ss.android.buzz.settings.IAppUpdateSettingsInUpdateSp
import com.ss.android.buzz.growth.GrowthCallback
import com.ss.android.buzz.ug.inappupdate.api.InAppUpdateHost
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R
import java.lang.ref.WeakReference

class InAppUpdateManager : InAppUpdateHost {

    /**
     * Held weakly so a finished activity is not kept alive; toasts, the snackbar and startUpdate
     * give up or log when it has been collected.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * app update info task
     */
    private var appUpdateInfoTask: Task<AppUpdateInfo>? = null

    /**
     * which update type to be allowed
     */
    @AppUpdateType
    private var updateType: Int = AppUpdateType.FLEXIBLE

    /**
     * whether the available update is allowed to be started
     */
    private var canUpdate = false

    /**
     * Created once and reused, so the same instance can be unregistered from an old manager in
     * initUpdate and after completeUpdate; it is registered only in startUpdate. Statuses other
     * than the four handled ones are ignored.
     */
    private val installStateListener: InstallStateUpdatedListener by lazy {
        InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADING -> {
                    showDownloadingToast()
                }
                InstallStatus.DOWNLOADED -> {
                    // after download success show a snackbar to ask user when to restart the
                    // app to apply update
                    logInstallSuccess()
                }
                InstallStatus.FAILED -> logInstallFailed()
                InstallStatus.CANCELED -> logInstallCancel()
            }
        }
    }

    /**
     * app update manager
     */
    private var appUpdateManager: AppUpdateManager? = null

    /**
     * Snackbar length in milliseconds; zero or below falls back to TIME_OUT.
     */
    private var snackbarDuration: Int = 0

    /**
     * A positive value names the one accepted versionProduction, -1 accepts any, and other values
     * accept only even ones; see isVersionAllowed.
     */
    private var versionFilter: Int = 0

    /**
     * Any versionProduction listed here is rejected by isVersionAllowed; null and empty reject
     * nothing.
     */
    private var allowedVersions: List<Int>? = null

    /**
     * check for update and report the result to the given callbacks
     */
    override fun checkForUpdate(activity: Activity, snackbarDuration: Int, versionFilter: Int,
                                allowedVersions: List<Int>?, onFailure: (() -> Unit)?, success: () -> Unit) {
        // Each check replaces the manager, activity and filters, so a later check overrides the
        // state left by an earlier one.
        initUpdate(activity, snackbarDuration, versionFilter, allowedVersions)

        // Returns without calling either callback when no manager or info task is available.
        val updateManager = appUpdateManager ?: return
        val updateInfoTask = updateManager.appUpdateInfo ?: return
        appUpdateInfoTask = updateInfoTask

        // When the installed status is already DOWNLOADED, neither callback is invoked and
        // canUpdate keeps its previous value; see onUpdateInfoReceived.
        updateInfoTask.addOnSuccessListener { info ->
            onUpdateInfoReceived(info = info, onFailure = onFailure, onSuccess = success)
        }
        updateInfoTask.addOnFailureListener {
            logAskUpdateInfoFailed(it)
            onFailure?.invoke()
        }
    }

    /// handle update info
    private fun onUpdateInfoReceived(info: AppUpdateInfo, onFailure: (() -> Unit)?, onSuccess: () -> Unit) {
        getLogger().onStateChanged("success", info.installStatus().toString())
        // If the update is downloaded but not installed,
        // notify the user to complete the update.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            // Returns before the availability checks, so no success or failure callback fires for
            // this case.
            installDownloadedUpdate()
            return
        }
        // canUpdate is the gate startUpdate checks, and it is set true only here, after the info
        // task has succeeded.
        if (isUpdateAllowed(info)) {
            canUpdate = true
            onSuccess()
        } else {
            canUpdate = false
            onFailure?.invoke()
        }
    }

    /**
     * Only UPDATE_AVAILABLE can yield true, and then only if checkUpdateAllowed agrees; every
     * other availability, including unlisted values, gives false.
     */
    private fun isUpdateAllowed(info: AppUpdateInfo): Boolean {
        return when (info.updateAvailability()) {
            UpdateAvailability.UNKNOWN -> {
                logUpdateUnavailable("update unknown")
                false
            }
            UpdateAvailability.UPDATE_AVAILABLE -> {
                checkUpdateAllowed(info.availableVersionCode(), info.isUpdateTypeAllowed(updateType))
            }
            UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                logUpdateUnavailable("update unavailable")
                false
            }
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                logUpdateUnavailable("update in progress")
                false
            }
            else -> false
        }
    }

    /**
     * start the update
     */
    override fun startUpdate(): Boolean {
        // Each precondition failure throws inside the try, so its message reaches onAction and the
        // caller gets false instead of an exception.
        return try {
            val infoTask = appUpdateInfoTask
            val updateManager = appUpdateManager
            if (infoTask == null) {
                CoreUtils.exceptionLogger.logException(Exception("appUpdateInfoTask is null!!!"))
                throw Exception("appUpdateInfoTask is null")
            }

            if (activityRef?.get() == null) {
                throw Exception("activity is null")
            }

            // canUpdate being true implies the info task succeeded, which is what makes
            // infoTask.result readable below.
            if (!canUpdate) {
                throw Exception("mCanUpdate is false")
            }
            
            getLogger().onShown()
            // Reset so the downloading toast appears once per started flow, not once per
            // DOWNLOADING event.
            toastShown = false
            
            // Registered before the flow starts so no install state update from this flow is
            // missed.
            updateManager?.registerListener(installStateListener)

            // The result comes back to onActivityResult under UPDATE_REQUEST_CODE; true means the
            // flow was requested, not that the user accepted.
            updateManager?.startUpdateFlowForResult(infoTask.result, updateType, activityRef?.get(), UPDATE_REQUEST_CODE)
            true
        } catch (e: Exception) {
            getLogger().onAction(e.message)
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // notice ui result
        if (requestCode == UPDATE_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> logUpdateNow()
                Activity.RESULT_CANCELED -> logLater()
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> logGpFailed()
            }
            // Clears only the info task and canUpdate, so another startUpdate needs a fresh
            // checkForUpdate; the manager and listener stay so download states keep arriving.
            reset()
        }
    }

    private fun initUpdate(activity: Activity, snackbarDuration: Int, versionFilter: Int, allowedVersions: List<Int>?) {
        this.snackbarDuration = snackbarDuration
        this.activityRef = WeakReference(activity)
        // Detaches the shared listener from the old manager before replacing it, so the old
        // manager stops delivering events to this object.
        this.appUpdateManager?.unregisterListener(installStateListener)
        this.appUpdateManager = AppUpdateManagerFactory.create(activity)
        this.versionFilter = versionFilter
        this.allowedVersions = allowedVersions
    }

    private fun checkUpdateAllowed(versionCode: Int, typeAllowed: Boolean): Boolean {
        getLogger().onReported("success", versionCode.toString())
        // Either failed condition throws so its message is logged via onAction, then false is
        // returned.
        return try {
            if (!typeAllowed) {
                throw Exception("update type not allowed")
            }

            if (!isVersionAllowed(versionCode)) {
                throw Exception("update version check failed")
            }

            true
        } catch (e: Exception) {
            getLogger().onAction(e.message)
            false
        }
    }

    private fun isVersionAllowed(versionCode: Int): Boolean {
        // Drops the last two digits, e.g. 81600 becomes 816 and 81501 becomes 815.
        val versionProduction = versionCode / 100
        // The else branch covers the whole || expression. With versionFilter 0, 816 passes as even
        // and 815 fails as odd; with versionFilter 815 only 815 passes; with -1 both pass. A match
        // in allowedVersions makes the result false in every case.
        return !isInAllowedList(versionProduction) &&
                if (versionFilter > 0) versionFilter == versionProduction else versionFilter == -1 || versionProduction % 2 == 0
    }

    private fun isInAllowedList(versionProduction: Int): Boolean {
        if ((allowedVersions?.isEmpty() == true) || (allowedVersions == null)) return false
        allowedVersions?.forEach {
            if (it == versionProduction) {
                return true
            }
        }
        return false
    }

    /**
     * Reset in startUpdate and set once the downloading toast is actually shown.
     */
    private var toastShown = false
    private fun showDownloadingToast() {
        if (toastShown) 
            return
        val activity = activityRef?.get()
        if (activity != null) {
            ToastUtils.showMessage(activity.getString(R.string.a73), Toast.LENGTH_SHORT)
            toastShown = true
        }
    }
    
    private fun installDownloadedUpdate() {
        val settings = obtainSettings(IAppUpdateSettingsInUpdateSp::class)
        // The settings flag chooses between completing the install at once and showing the restart
        // snackbar first.
        if (settings.installWithoutPermission) {
            installUpdate(true)
        } else {
            askForCompleteUpdate(false)
        }
    }

    private fun installUpdate(installWithoutPermission: Boolean) {
        completeInstall(installWithoutPermission)
    }

    private fun completeInstall(installWithoutPermission: Boolean) {
        getLogger().onVisibilityChanged(installWithoutPermission)
        // The safe-call chain is null only when appUpdateManager is null, which is when the elvis
        // branch logs.
        appUpdateManager?.completeUpdate()
            ?.addOnSuccessListener { 
                logInstallResult(installWithoutPermission)
            }
            ?.addOnFailureListener {
                logInstallFailure(installWithoutPermission, it)
            }
            ?.addOnCompleteListener { 
                // Runs after completeUpdate succeeds or fails, dropping the activity and manager,
                // so any further update needs checkForUpdate again.
                activityRef?.clear()
                activityRef = null

                appUpdateManager?.unregisterListener(installStateListener)
                appUpdateManager = null
            } ?: CoreUtils.exceptionLogger.logException(Exception("appUpdateManager is null"))
    }

    /**
     * Leaves the activity, manager and filters untouched.
     */
    private fun reset() {
        appUpdateInfoTask = null
        canUpdate = false
    }

    private fun logUpdateNow() {
        getLogger().onClicked("update_now")
    }

    private fun logLater() {
        getLogger().onClicked("later")
    }

    private fun logGpFailed() {
        getLogger().onAction("gp failed")
    }

    /**
     * Reached on the DOWNLOADED status, so besides logging it offers the restart snackbar.
     */
    private fun logInstallSuccess() {
        getLogger().onError("success")
        askForCompleteUpdate(false)
    }

    private fun logInstallFailed() {
        getLogger().onError("failed")
    }

    private fun logInstallCancel() {
        getLogger().onError("cancel")
    }

    private fun logInstallResult(installWithoutPermission: Boolean) {
        getLogger().sendInstallStateEvent(installWithoutPermission, "success")
    }

    private fun logInstallFailure(installWithoutPermission: Boolean, e: Exception) {
        getLogger().sendInstallStateEvent(installWithoutPermission, "failed", e.message)
    }

    private fun askForCompleteUpdate(installWithoutPermission: Boolean) {
        val activity = activityRef?.get()
        if (activity != null) {
            val msg = activity.resources.getString(R.string.am5)
            val action = activity.resources.getString(R.string.am4)
            // E.g. snackbarDuration 0 gives an 8000 ms snackbar, while 5000 stays 5000.
            var duration = if (snackbarDuration <= 0) TIME_OUT else snackbarDuration
            // Anchored to the first child of the content view; the action logs and then completes
            // the install.
            Snackbar.make(
                activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0), msg,
                duration
            )
                .setAction(action) {
                    getLogger().onReset()
                    installUpdate(installWithoutPermission)
                }
                .show()
            getLogger().onDismissed()
        } else {
            CoreUtils.exceptionLogger.logException(Exception("activity is null when askForCompleteUpdate!!!"))
        }
    }

    private fun logUpdateUnavailable(msg: String?) {
        getLogger().onAction("update not available")
        getLogger().onReported("failed", msg)
    }

    private fun logAskUpdateInfoFailed(e: Exception?) {
        getLogger().onAction("ask update info failed")
        getLogger().onStateChanged("failed", e?.message)
    }

    private fun getLogger(): GrowthCallback {
        // Looked up on each call rather than cached in a field.
        return ClassRegistry.require(GrowthCallback::class.java, 569, 2)
    }

    companion object {
        /**
         * Ties onActivityResult back to the flow launched in startUpdate.
         */
        private const val UPDATE_REQUEST_CODE = 10086
        private const val TIME_OUT = 8000
    }
}
