/*
 * Times one tracked flow in two ways: named parts, and checkpoints that split the flow into
 * back-to-back intervals. The first part or checkpoint starts the session, and each checkpoint or
 * part end moves endTime forward. report sends one copy of the given event per part and per closed
 * interval, runs once, and stamps each copy with the whole span and the latest checkpoint name.
 */
package com.bytedance.i18n.common_component.performance

import com.ss.android.buzz.event.sendEvent

class PerformanceSession {
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var reported: Boolean = false

    // 当前正在进行的part, 以及part的code
    internal val partTimes = HashMap<String, Long>()
    internal val partCodes = HashMap<String, Int>()

    // 当前正在进行的checkpoint
    private var lastCheckpointTime: Long = 0
    internal val checkpointDurations = HashMap<String, Long>()
    private var currentCheckpoint = ""

    fun startPart(partName: String, i: Int) {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        partTimes[partName] = System.currentTimeMillis()
        partCodes[partName] = i
    }

    fun recordCheckpoint(checkPoint: String) {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        val currentTimeMillis = System.currentTimeMillis()
        // The first checkpoint only opens an interval, and each later one closes the one before:
        // checkpoints at 100 and 250 store 150 under the first name. The last interval stays open
        // and is never reported.
        if (currentCheckpoint.isNotEmpty()) {
            checkpointDurations[currentCheckpoint] = currentTimeMillis - lastCheckpointTime
        }
        lastCheckpointTime = currentTimeMillis
        currentCheckpoint = checkPoint
        endTime = System.currentTimeMillis()
    }

    fun endPart(partName: String) {
        partTimes[partName]?.let {
            // Turns the stored start time into elapsed time: a part started at 1000 and ended at
            // 1300 stores 300.
            partTimes[partName] = System.currentTimeMillis() - it
            endTime = System.currentTimeMillis()
        }
    }

    fun report(event: PerformanceEvent) {
        if (reported) {
            return
        }
        val duration = endTime - startTime
        partTimes.entries.forEach {
            // A part that was never ended still holds its raw start timestamp, which is far above
            // 60_000, so it is skipped along with parts that ran over a minute.
            if (it.value > 60_000) {
                return@forEach
            }
            val certainEvent = event.copy()
            certainEvent.totalTime = duration
            certainEvent.partTime = it.value
            certainEvent.partName = it.key
            certainEvent.checkpoint = currentCheckpoint
            sendEvent(certainEvent)
        }
        checkpointDurations.entries.forEach {
            val certainEvent = event.copy()
            certainEvent.totalTime = duration
            certainEvent.partTime = it.value
            certainEvent.partName = it.key
            certainEvent.checkpoint = currentCheckpoint
            sendEvent(certainEvent)
        }
        reported = true
    }
}
