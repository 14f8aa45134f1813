/*
 * Keeps one shared list of download tasks, each identified by its media key, and starts them
 * through a BuzzMediaDownloader that is created lazily and given this object. Callers go through
 * download, which checks permissions first and asks the top activity for them when they are
 * missing. Once permission is settled, addTask queues a new task and starts every task still in
 * the unstarted state. A task leaves the list when it completes, is cancelled, or fails with a
 * retry count above one. download, cancelDownload and startTask are synchronized on this object;
 * the other methods that change the list are not.
 */
package com.ss.android.buzz.mediadownloader

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.business.video.facade.service.event.VideoDownloadFailEvent
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.application.app.permission.PermissionHelper
import com.ss.android.application.article.video.api.DownloadApi
import com.ss.android.application.article.video.api.DownloadListener
import com.ss.android.application.article.video.api.DownloadTask
import com.ss.android.application.article.video.api.VideoApi
import com.ss.android.bean.MediaItemData
import com.ss.android.bean.TaskState
import com.ss.android.bean.event.PermissionDenyEvent
import com.ss.android.buzz.videodowload.BuzzVideoDownloadTask
import com.ss.android.framework.permission.PermissionsResultAction
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

object MediaDownloadManager : DownloadApi, VideoApi {
    /**
     * The downloader is built on first use and is passed this manager, so nothing is constructed
     * until a task actually starts.
     */
    private val downloader: BuzzMediaDownloader by lazy { BuzzMediaDownloader(this) }
    /**
     * A task stays in this list from queueing until completion, cancellation or a dropped failure.
     * addTask adds a new task only when no task with the same key is present.
     */
    private val pendingTasks: ArrayList<DownloadTask> by lazy { ArrayList<DownloadTask>() }

    /**
     * This only drops the task from the list; unlike cancelDownload, it does not touch the
     * download id or notify listeners.
     */
    fun removeTask(taskPakage: DownloadTask) {
        pendingTasks.remove(taskPakage)
    }

    override fun onTaskComplete(taskPakage: DownloadTask) {
        pendingTasks.remove(taskPakage)
    }

    // Starts every queued task that has not been started yet.
    private fun startPendingTasks(context: Context) {
        // Only tasks still in UNKNOW are picked, so adding one task does not restart downloads
        // already running. The filter also iterates over a copy of the list.
        val unstartedTasks = pendingTasks.filter { it.state == TaskState.UNKNOW }
        for (task in unstartedTasks) {
            startTask(task, context)
        }
    }

    override fun findTask(mediaKey: String): DownloadTask? {
        // Returns the first task whose media key matches, or null when there is none.
        return pendingTasks.filter { it.mediaData.key == mediaKey }.firstOrNull()
    }

    @Synchronized
    private fun startTask(task: DownloadTask, context: Context) {
        downloader.startDownload(task, context)
    }

    /**
     * The event carries result "fail", the current network type and the given reason, and is sent
     * asynchronously.
     */
    private fun sendFailEvent(context: Context, failResult: String) {
        val name = javaClass.name
        val eventHelper = EventParamHelper(null, name)
        val event = VideoDownloadFailEvent(eventHelper)
        val params: MutableMap<String, Any> = HashMap()
        params["result"] = "fail"
        params["network"] = NetworkUtils.getNetworkType()
        params["fail_result"] = failResult
        event.addParams(params)
        AsyncEventDispatcher.sendEvent(context, event)
    }

    // A failed task is restarted while its retry count allows it, otherwise it is dropped.
    override fun onTaskFail(taskPakage: DownloadTask, context: Context) {
        // The same task object is restarted while its retry count is at most one: for example,
        // counts 0 and 1 restart, while 2 drops the task and passes its download id on.
        if (taskPakage.retryCount <= 1) {
            startTask(taskPakage, context)
        } else {
            pendingTasks.remove(taskPakage)
            com.ss.android.socialbase.downloader.downloader.g.b(context).b(taskPakage.downloadId)
        }
    }

    private fun addTask(
        mediaData: MediaItemData,
        downloadListener: DownloadListener,
        context: Context,
        eventHelper: EventParamHelper
    ) {
        val sameTasks = pendingTasks.filter { it.mediaData.key == mediaData.key }
        if (sameTasks.isEmpty()) {
            pendingTasks.add(BuzzVideoDownloadTask(mediaData, downloadListener, this, context, eventHelper))
            startPendingTasks(context)
        } else {
            val task = sameTasks.firstOrNull()
            // An existing task gains the new listener only when its download type differs. A
            // request with the same key and type attaches nothing.
            if (task != null && task.mediaData.downloadType != mediaData.downloadType) {
                task.listeners.add(downloadListener)
            }
        }
    }

    @Synchronized
    override fun download(
        mediaData: MediaItemData,
        downloadListener: DownloadListener,
        context: Context,
        eventHelper: EventParamHelper
    ) {
        // When the permission check passes, the task is queued at once with no activity needed.
        if (PermissionHelper.hasPermissions(intArrayOf())) {
            addTask(mediaData, downloadListener, context, eventHelper)
            return
        }
        // The activity on top of the stack is preferred, falling back to the given context if it
        // is an Activity. With neither, the request ends with an "activity_deny" fail event.
        val activity = ActivityStack.getTopActivity() ?: context as? Activity
        if (activity != null) {
            PermissionHelper.requestPermissions(activity, object : PermissionsResultAction() {
                override fun onGranted() {
                    addTask(mediaData, downloadListener, context, eventHelper)
                }

                override fun onDenied(permissions: List<String>) {
                    // A denial is reported both as an analytics event and as a PermissionDenyEvent
                    // on the default EventBus.
                    sendFailEvent(activity.applicationContext, "permission_deny")
                    org.greenrobot.eventbus.EventBus.getDefault().post(PermissionDenyEvent("permission_deny"))
                }
            }, intArrayOf())
            return
        }
        sendFailEvent(context, "activity_deny")
    }

    @Synchronized
    override fun cancelDownload(mediaKey: String, context: Context, message: String?, code: Short?) {
        val task = findTask(mediaKey)
        if (task != null) {
            // Raising the retry count keeps a later failure callback from restarting the task.
            task.retryCount = task.retryCount + 5
            com.ss.android.socialbase.downloader.downloader.g.b(context).b(task.downloadId)
            pendingTasks.remove(task)
            // Listeners hear of an unsuccessful finish only when both a message and a code are
            // supplied; otherwise the cancel is silent.
            if (message != null && code != null) {
                task.onDownloadFinished(mediaKey, false, message, code)
            }
        }
    }

    /**
     * Starting needs no bookkeeping here, because the task is already in the list before startTask
     * runs.
     */
    override fun onTaskStart(taskPakage: DownloadTask) {
    }
}
