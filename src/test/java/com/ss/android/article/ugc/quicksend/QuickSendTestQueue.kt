package com.ss.android.article.ugc.quicksend

import android.os.Looper
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.quicksend.db.PublishDao
import kotlinx.coroutines.Deferred
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/**
 * The quick-send queue (QuickSendManager2) is one for the whole test JVM, while Robolectric drops
 * the main looper's messages after each test: a test that uses the queue empties it and lets it
 * finish starting (stored tasks checked, task observer attached) with the main looper running, so
 * that no step of it is lost for the tests after it.
 */
fun clearQuickSendQueue() {
    // Room refuses the main thread, which must keep running meanwhile.
    val executor = Executors.newSingleThreadExecutor()
    val cleared = executor.submit { ClassRegistry.require(PublishDao::class.java, 330, 1).deleteAll() }
    idleMainUntil { cleared.isDone }
    executor.shutdown()
    val manager = QuickSendManager2::class.java.getDeclaredField("taskRepository").apply { isAccessible = true }.get(QuickSendManager2)
    val ready = QuickSendTaskManager::class.java.getDeclaredField("readyState").apply { isAccessible = true }.get(manager) as Deferred<*>
    idleMainUntil { ready.isCompleted }
    val quiet = System.currentTimeMillis() + 300
    idleMainUntil { System.currentTimeMillis() > quiet }
}

private fun idleMainUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
