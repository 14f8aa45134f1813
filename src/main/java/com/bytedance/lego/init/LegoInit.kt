package com.bytedance.lego.init

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import com.bytedance.lego.init.config.InitThreadConfig
import com.bytedance.lego.init.config.ProcessMatchMode
import com.bytedance.lego.init.model.DelayTaskInfo
import com.bytedance.lego.init.model.FeedShowTaskInfo
import com.bytedance.lego.init.model.IdleTaskInfo
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lego.init.model.TaskDescriptor
import com.bytedance.lego.init.monitor.InitMonitor
import com.bytedance.lego.init.util.ActivityProvider
import com.bytedance.lego.init.util.TaskTraceLogger
import com.bytedance.lego.init.util.isSchedulerInternalTask
import com.bytedance.lego.init.util.matchesCurrentProcess
import com.bytedance.lego.init.util.shouldRunInCurrentProcess

/**
 * Runs the startup task graph of TaskRegistry along the launch periods. Starting a period first
 * finishes every node its start marker waits on, on the calling thread, then runs the tasks that
 * became ready; ending it finishes every node its end marker waits on. With an async config, tasks
 * that need not run on the main thread go to the config's executor as soon as they are ready.
 * Markers are only ever passed by the period calls. After the main screen's last period the idle
 * tasks run on main-thread idle passes and each delay task after its delay; the feed-show tasks run
 * once the main screen's content has first shown.
 */
class LegoInit private constructor() {

    class ProcessInfo(val currentProcessName: String, val isMainProcess: Boolean)

    @Volatile
    var isLogEnabled = false

    var processInfo = ProcessInfo("", true)
        private set

    val processMatchMode: ProcessMatchMode
        get() = config?.processMatchMode ?: ProcessMatchMode.CONTAIN

    var config: InitThreadConfig? = null
        private set

    var serviceManager: IServiceManager? = null
        private set

    private val lock = Object()
    private var graph: Map<String, TaskDescriptor>? = null
    private val running = HashSet<String>()
    private val finished = HashSet<String>()
    private var idleScheduled = false
    private var delayScheduled = false
    private var feedShown = false

    /**
     * The generated TaskRegistry, looked up by name: were it out of the build (it is out while any
     * of its tasks is), the graph and the idle, delay and feed-show lists would be empty.
     */
    private val registry: Class<*>? = try {
        Class.forName("com.bytedance.lego.init.TaskRegistry")
    } catch (e: ClassNotFoundException) {
        null
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> fromRegistry(getter: String): T? = registry?.getMethod(getter)?.invoke(null) as T?

    private fun graph(): Map<String, TaskDescriptor> = synchronized(lock) {
        graph ?: (fromRegistry<Map<String, TaskDescriptor>>("getTaskDescriptorsByName") ?: emptyMap())
            .filterValues { it.matchesCurrentProcess() }.also { graph = it }
    }

    /** A name that this process does not run counts as done. */
    private fun isDone(name: String) = name !in graph() || name in finished

    private fun isAsync() = config?.async == true

    private fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

    /** Finishes the node and, first, every node it waits on. */
    private fun complete(name: String) {
        val descriptor = graph()[name] ?: return
        for (dependency in descriptor.dependencies) {
            complete(dependency)
        }
        synchronized(lock) {
            while (name in running) {
                lock.wait()
            }
            if (name in finished) {
                return
            }
            running.add(name)
        }
        execute(descriptor)
    }

    private fun execute(descriptor: TaskDescriptor) {
        val task = descriptor.task
        if (task != null && !descriptor.isSchedulerInternalTask()) {
            val start = System.currentTimeMillis()
            var error: Throwable? = null
            TaskTraceLogger.traceTask(descriptor)
            try {
                task.run()
            } catch (e: Throwable) {
                error = e
            }
            TaskTraceLogger.endSection()
            InitMonitor.onTaskEnd(descriptor.name, System.currentTimeMillis() - start, error)
        }
        val ready = ArrayList<TaskDescriptor>()
        synchronized(lock) {
            running.remove(descriptor.name)
            finished.add(descriptor.name)
            for (childName in descriptor.children) {
                val child = graph()[childName] ?: continue
                child.pendingDependencies.remove(descriptor.name)
                if (isReadyTask(child)) {
                    ready.add(child)
                }
            }
            lock.notifyAll()
        }
        runReady(ready)
    }

    private fun isReadyTask(descriptor: TaskDescriptor) =
        !descriptor.isSchedulerInternalTask() && descriptor.name !in running &&
            descriptor.name !in finished && descriptor.pendingDependencies.all { isDone(it) }

    /** Ready tasks run by priority: in the background when allowed, else here if this thread may. */
    private fun runReady(ready: List<TaskDescriptor>) {
        for (descriptor in ready.sortedByDescending { it.priority }) {
            if (isAsync() && !descriptor.mustRunInMainThread) {
                config!!.getExecutor().execute { complete(descriptor.name) }
            } else if (!descriptor.mustRunInMainThread || isMainThread()) {
                complete(descriptor.name)
            }
        }
    }

    private fun startPeriodInternal(period: InitPeriod) {
        complete(period.startMarker)
        val marker = graph()[period.startMarker] ?: return
        val ready = synchronized(lock) {
            marker.children.mapNotNull { graph()[it] }.filter { isReadyTask(it) }
        }
        runReady(ready)
    }

    private fun endPeriodInternal(period: InitPeriod) {
        complete(period.endMarker)
        if (period == InitPeriod.MAIN_SUPER2ONRESUMEEND) {
            scheduleIdleTasks()
            scheduleDelayTasks()
        }
    }

    private fun scheduleIdleTasks() {
        val idleConfig = config?.idleTaskConfig ?: return
        if (!idleConfig.enabled || idleScheduled || !isMainThread()) {
            return
        }
        idleScheduled = true
        val pending = fromRegistry<MutableList<IdleTaskInfo>>("getPendingIdleTasks") ?: mutableListOf()
        val tasks = fromRegistry<MutableList<IdleTaskInfo>>("getIdleTasks") ?: mutableListOf()
        pending.addAll(tasks.sortedByDescending { it.priority })
        tasks.clear()
        var idleCount = 0
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
            idleCount++
            if (idleCount >= idleConfig.startAfterIdleCount) {
                for (i in 0 until idleConfig.tasksPerIdle) {
                    if (pending.isEmpty()) {
                        break
                    }
                    val info = pending.removeAt(0)
                    runTask(info.name, info.task, info.mustRunInMainThread)
                }
            }
            pending.isNotEmpty()
        })
    }

    private fun scheduleDelayTasks() {
        if (delayScheduled || !isMainThread()) {
            return
        }
        delayScheduled = true
        val handler = Handler(Looper.getMainLooper())
        val tasks = (fromRegistry<List<DelayTaskInfo>>("getDelayTaskInfos") ?: emptyList()).filter { it.shouldRunInCurrentProcess() }
        for (info in tasks.sortedByDescending { it.priority }) {
            handler.postDelayed({ runTask(info.name, info.task, info.mustRunInMainThread) }, info.delayTime.millis)
        }
    }

    private fun runFeedShowTasks() {
        if (feedShown || !isMainThread()) {
            return
        }
        feedShown = true
        for (info in (fromRegistry<List<FeedShowTaskInfo>>("getFeedShowTaskInfos") ?: emptyList()).sortedByDescending { it.priority }) {
            runTask(info.name, info.task, info.mustRunInMainThread)
        }
    }

    private fun runTask(name: String, task: InitTask, mustRunInMainThread: Boolean) {
        val work = Runnable {
            val start = System.currentTimeMillis()
            var error: Throwable? = null
            try {
                task.run()
            } catch (e: Throwable) {
                error = e
            }
            InitMonitor.onTaskEnd(name, System.currentTimeMillis() - start, error)
        }
        if (isAsync() && !mustRunInMainThread) {
            config!!.getExecutor().execute(work)
        } else {
            work.run()
        }
    }

    companion object {
        @JvmStatic
        val instance = LegoInit()

        @JvmStatic
        fun initConfig(config: InitThreadConfig) {
            instance.config = config
            instance.processInfo = ProcessInfo(config.processName, config.mainProcess)
        }

        @JvmStatic
        fun setServiceManager(serviceManager: IServiceManager) {
            instance.serviceManager = serviceManager
        }

        /** Builds the task graph, with all its task objects, off the main thread. */
        @JvmStatic
        fun startAsyncInit() {
            instance.graph()
        }

        @JvmStatic
        fun attach(activity: Activity) {
            ActivityProvider.setTopActivity(activity)
        }

        @JvmStatic
        fun onPeriodStart(period: InitPeriod) = instance.startPeriodInternal(period)

        @JvmStatic
        fun onPeriodEnd(period: InitPeriod) = instance.endPeriodInternal(period)

        /** The main screen's content has first shown: the feed-show tasks run, once. */
        @JvmStatic
        fun onFeedShow() = instance.runFeedShowTasks()

        @JvmStatic
        fun start(period: InitPeriod) = onPeriodStart(period)

        @JvmStatic
        fun end(period: InitPeriod) = onPeriodEnd(period)

        @JvmStatic
        fun startPeriod(period: InitPeriod) = onPeriodStart(period)

        @JvmStatic
        fun endPeriod(period: InitPeriod) = onPeriodEnd(period)
    }
}
