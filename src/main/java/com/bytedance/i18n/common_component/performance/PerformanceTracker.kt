/*
 * Keeps a list of sessions per key, and beginSession appends one. Part and checkpoint calls go to
 * the first session that has not used that name yet, so repeated runs fill the sessions in the
 * order they began. endSession reports and removes the newest session, and calls for a key with no
 * session are ignored.
 */
package com.bytedance.i18n.common_component.performance

object PerformanceTracker {
    private val sessionsByKey = HashMap<PerformanceKey, MutableList<PerformanceSession>>()

    fun beginSession(key: PerformanceKey) {
        if (sessionsByKey[key] == null) {
            sessionsByKey[key] = mutableListOf(PerformanceSession())
        } else {
            sessionsByKey[key]?.add(PerformanceSession())
        }
    }

    fun endSession(key: PerformanceKey, event: PerformanceEvent) {
        sessionsByKey[key]?.let {
            it.lastOrNull()?.let {
                    session ->
                session.report(event)
                sessionsByKey[key]?.remove(session)
            }
        }
    }

    fun recordCheckpoint(key: PerformanceKey, checkPointName: String) {
        sessionsByKey[key]?.let {
            // 找到第一个没有记录过这个 checkpoint 的 session
            val session = it.firstOrNull { session ->
                session.checkpointDurations[checkPointName] == null
            }
            session?.recordCheckpoint(checkPointName)
        }
    }

    fun endPart(key: PerformanceKey, partName: String, i: Int) {
        sessionsByKey[key]?.let {
            // Picks the session whose part was started with the same code i, so overlapping runs
            // of one part end in the right session.
            val session = it.firstOrNull { session ->
                session.partCodes[partName] == i
            }
            session?.endPart(partName)
        }
    }

    fun startPart(key: PerformanceKey, partName: String, i: Int) {
        sessionsByKey[key]?.let {
            val session = it.firstOrNull { session ->
                session.partTimes[partName] == null && session.partCodes[partName] == null
            }
            session?.startPart(partName, i)
        }
    }

}
