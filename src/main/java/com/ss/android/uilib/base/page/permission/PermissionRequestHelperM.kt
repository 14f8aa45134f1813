/*
 * Serializes runtime permission requests so that only one platform request is in flight at a time,
 * and suspends each caller on a CompletableDeferred until its result arrives. Both
 * requestPermissions overloads call requestPerms with a lambda that starts the platform request.
 * requestPerms queues a PendingRequest and, when the queue was empty, first records a fresh
 * request code and the start time. onRequestPermissionsResult drains the whole queue and completes
 * every waiter. Permissions that stay denied with no rationale then open
 * SystemPermissionDialogActivity, and the final answer comes from a host pause/resume pair or from
 * a one-second timer.
 */
package com.ss.android.uilib.base.page.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlin.random.nextInt

class PermissionRequestHelperM(
    context: Context,
    private val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver, PermissionRequester {
    /**
     * Callers waiting on the in-flight request; the first entry issued the platform call, and
     * later ones joined because they overlap its permissions.
     */
    private val pendingRequests = mutableListOf<PendingRequest>()
    /**
     * Code of the in-flight request, compared only when a result arrives with empty arrays.
     */
    private var requestCode = 0
    /**
     * elapsedRealtime when the in-flight request was issued; a queue older than 60 seconds is
     * treated as stale.
     */
    private var lastRequestTime = 0L

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    // 随机生成 1000..10000 之间的 requestCode
    private fun generateRequestCode(): Int {
        return Random.nextInt(1000..10000)
    }


    override suspend fun requestPermissions(
        activity: Activity,
        permissions: Array<out String>,
        message: (context: Context, permissions: Array<out String>) -> String
    ): BooleanArray {
        return requestPerms(
            activity,
            permissions,
            { perms, code ->
                ActivityCompat.requestPermissions(activity, perms, code)
                // 返回true表示请求已启动
                true
            },
            message
        )
    }

    override suspend fun requestPermissions(
        fragment: Fragment,
        permissions: Array<out String>,
        message: (context: Context, permissions: Array<out String>) -> String
    ): BooleanArray {
        // A fragment that is not attached to an activity yields all false, and nothing is
        // requested.
        return fragment.activity?.let {
            requestPerms(it, permissions, { perms, code ->
                fragment.requestPermissions(perms, code)
                // 这里需要返回true表示请求已经发出
                true
            }, message)
        } ?: BooleanArray(permissions.size) { false }
    }


    override fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 当 grantResults 为空时，返回最新权限状态
        val isValidResults = permissions.isNotEmpty() && grantResults.isNotEmpty()
        // With no waiter, results are ignored.
        if (pendingRequests.isEmpty()) return
        // Empty arrays carrying a different request code are dropped, and the waiters keep
        // waiting.
        if (!isValidResults) {
            // 第一步：检查是否同一批次的请求
            if (this.requestCode == requestCode) {
                // 安全地获取并清空等待列表
                val currentRequests = pendingRequests.toList()
                pendingRequests.clear()

                // 处理所有待处理请求
                currentRequests.forEach { request ->
                    request.deferred.complete(PermissionChecker.check(context, request.permissions))
                }
            }
            return
        }

        // 安全地获取并清空等待列表
        val currentRequests = pendingRequests.toList()
        pendingRequests.clear()

        // 处理所有待处理请求
        currentRequests.forEach { request ->
            val permissionResult = request.permissions.map { groupPermission ->
                val index = permissions.indexOf(groupPermission)
                // A permission missing from the result arrays falls back to its current state,
                // e.g. waiter [CAMERA, RECORD_AUDIO] with results [CAMERA]=[GRANTED] gets [true,
                // check(RECORD_AUDIO)].
                if (index == -1) PermissionChecker.check(context, groupPermission)
                else grantResults[index] == PackageManager.PERMISSION_GRANTED
            }.toBooleanArray()
            // 完成对应的请求
            request.deferred.complete(permissionResult)
        }
    }

    suspend fun requestPerms(
        activity: Activity,
        permissions: Array<out String>,
        request: (Array<out String>, Int) -> Boolean,
        message: (context: Context, permissions: Array<out String>) -> String
    ): BooleanArray {
        // 第一步：检查状态异常并自动纠正
        val currentTime = SystemClock.elapsedRealtime()
        // A queue whose request started over 60 seconds ago is assumed to have lost its result, so
        // its waiters get the current state before this call goes on.
        if (pendingRequests.isNotEmpty() && currentTime - lastRequestTime > 60_000) {
            Log.d("perm_host","状态异常，自动纠正;notempty:${pendingRequests.isNotEmpty()}")
            // 安全地获取并清空等待列表
            val currentRequests = pendingRequests.toList()
            pendingRequests.clear()

            // 处理所有待处理请求
            currentRequests.forEach { request ->
                val resultMap = PermissionChecker.check(activity, request.permissions)
                request.deferred.complete(resultMap)
            }
        }

        val deferred = CompletableDeferred<BooleanArray>()


        // One missing permission is enough to continue; if none is missing, no request is made.
        val firstUnGrantedPermission = permissions.find { permission ->
            !PermissionChecker.check(activity, permission)
        }
        //如果都已经有权限了，则直接返回
        if (firstUnGrantedPermission == null) {
            return BooleanArray(permissions.size) { true }
        }

        // 与队列中的请求做比较，如果有重复的权限请求进行合并
        if (pendingRequests.isNotEmpty()) {
            // Overlap is tested against the first queued entry only, the one whose platform
            // request is in flight; with no overlap the caller gets the current state at once and
            // no second request starts.
            val firstDuplicateItem =
                pendingRequests.first().permissions.find { permissions.contains(it) }
            //与队列中的请求有权限重叠，加入队列等待该请求的结果
            if (firstDuplicateItem != null) {
                val isAddSuccess = pendingRequests.add(
                    PendingRequest(
                        permissions = permissions,
                        deferred = deferred
                    )
                )
                if (!isAddSuccess) {
                    return PermissionChecker.check(activity, permissions)
                }
            } else {
                //权限组中没有权限重叠的直接返回当前权限状态
                return PermissionChecker.check(activity, permissions)
            }
        } else {
            val pendingRequest = PendingRequest(
                permissions = permissions,
                deferred = deferred
            )
            //先使用最新的 requestCode
            this@PermissionRequestHelperM.requestCode = generateRequestCode()
            // The code and time are set before the platform request starts, so
            // onRequestPermissionsResult can match a callback to this request.
            lastRequestTime = currentTime
            if (!pendingRequests.add(pendingRequest)) {
                return PermissionChecker.check(activity, permissions)
            }
            val isRequestSuccess = request(permissions, this@PermissionRequestHelperM.requestCode)
            if (!isRequestSuccess) {
                // The enqueue is undone so a request that did not start leaves no waiter to block
                // later calls.
                pendingRequests.remove(pendingRequest)
                return PermissionChecker.check(activity, permissions)
            }

        }

        // Resumes when onRequestPermissionsResult or the stale-queue cleanup completes this
        // deferred.
        val originResult = deferred.await()

        // 筛选出未授予且不再显示权限说明的权限
        val filteredPermissions =
            permissions.filterIndexed { index, permission ->
                !originResult[index] && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            }
                .toTypedArray()
        // 如果没有未授予的权限，则直接返回
        if (filteredPermissions.isEmpty()) return originResult

        // 第一步：处理已弹过系统弹窗的情况
        val dialogDeferred = CompletableDeferred<BooleanArray>()
        // The result is now decided by the host lifecycle: a pause followed by a resume re-reads
        // the state on resume, otherwise the timer reads it after one second.
        SystemPermissionDialogActivity.show(activity, filteredPermissions)

        // 先添加生命周期观察者，再启动定时任务
        val pauseFlag = AtomicBoolean(false)
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                pauseFlag.set(true)
            }

            override fun onResume(owner: LifecycleOwner) {
                // A resume without a prior pause is ignored, so only a return after pausing
                // completes the result here.
                if (pauseFlag.get()) {
                    owner.lifecycle.removeObserver(this)
                    // All requested permissions are rechecked, not just the filtered ones, so the
                    // result lines up with the caller's array.
                    dialogDeferred.complete(PermissionChecker.check(activity, permissions))
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        val mainHandler = Handler(Looper.getMainLooper())
        // If the host has not paused within one second, the timer completes with the current
        // state; complete has no effect when the deferred is already completed.
        mainHandler.postDelayed(
            PermissionTimeoutTask(pauseFlag, dialogDeferred, activity, permissions),
            1000L
        )

        return dialogDeferred.await()
    }

    /**
     * Posted on the main looper; it reads the pause flag that the lifecycle observer sets.
     */
    private class PermissionTimeoutTask(
        private val pauseFlag: AtomicBoolean,
        private val deferred: CompletableDeferred<BooleanArray>,
        private val activity: Activity,
        private val permissions: Array<out String>
    ) : Runnable {
        override fun run() {
            if (!pauseFlag.get()) {
                deferred.complete(PermissionChecker.check(activity, permissions))
            }
        }
    }

    companion object

}
