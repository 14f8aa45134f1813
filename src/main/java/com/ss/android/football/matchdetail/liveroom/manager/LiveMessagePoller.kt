/*
 * Polls a match's live room and passes what it gets to two listeners. fetchLatest loads the match
 * detail for messageConsumer, then requests messages with direction 1 anchored at firstId and
 * hands them to chatListener. fetchHistory pages through messages anchored at lastId until a page
 * shorter than pageSize marks the end. The running flags stop a latest fetch from starting while
 * either fetch runs, and stop a history fetch from overlapping itself. Both fetches add response
 * timings to running totals, which reportStats averages, sends as events and resets.
 */
package com.ss.android.football.matchdetail.liveroom.manager

import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.dynamic.chatroom.manager.ChatRoomListener
import com.ss.android.dynamic.chatroom.model.ChatResponse
import com.ss.android.football.event.LiveStreamEvent
import com.ss.android.football.event.MatchRoomEvent
import com.ss.android.football.event.send
import com.ss.android.football.matchdetail.liveroom.LiveRoomRepository
import com.ss.android.football.model.FootballMatchDetailModel

class LiveMessagePoller(matchId: String, liveId: String) {
    val matchId: String = matchId
    var isLatestRunning = false
    var isHistoryRunning = false
    var pageSize = 20
    /**
     * Set once a history page is short, and nothing in this class clears it, so later fetchHistory
     * calls return at once.
     */
    private var isHistoryEnd = false
    /**
     * While true, fetchLatest sends 0 instead of 1 as its fifth argument and takes lastId from the
     * first page.
     */
    var isFirstLoad = true
    var latestCostTotal = 0L
    var latestCostCount = 0
    /**
     * History totals collect costs from the message responses of both fetchLatest and
     * fetchHistory.
     */
    var historyCostTotal = 0L
    var historyCostCount = 0
    var firstId = ""
    var lastId = ""
    val repository: LiveRoomRepository = LiveRoomRepository
    private var liveId: String = liveId
    private var chatListener: ChatRoomListener? = null
    private var messageConsumer: LiveRoomListener? = null

    /**
     * Uses integer averages, so a total of 450 over 4 calls sends 112. Each pair resets only after
     * its event is sent, and empty totals send nothing.
     */
    fun reportStats() {
        val latestTotal = this.latestCostTotal
        if (latestTotal > 0 && this.latestCostCount > 0) {
            send(MatchRoomEvent("success", latestTotal / this.latestCostCount, this.matchId))
            this.latestCostTotal = 0L
            this.latestCostCount = 0
        }
        val historyTotal = this.historyCostTotal
        if (historyTotal > 0 && this.historyCostCount > 0) {
            send(LiveStreamEvent("success", historyTotal / this.historyCostCount, this.liveId, "live"))
            this.historyCostTotal = 0L
            this.historyCostCount = 0
        }
    }

    fun setChatListener(listener: ChatRoomListener) {
        this.chatListener = listener
    }

    fun setMessageConsumer(listener: LiveRoomListener) {
        this.messageConsumer = listener
    }

    fun setLiveId(liveId: String) {
        this.liveId = liveId
    }

    fun isHistoryEnd(): Boolean {
        return this.isHistoryEnd
    }

    fun getLiveId(): String {
        return this.liveId
    }

    suspend fun fetchLatest() {
        if (this.isLatestRunning || this.isHistoryRunning) {
            return
        }
        this.isLatestRunning = true
        val matchDetail: FootballMatchDetailModel = this.repository.fetchMatchDetail(this.matchId)
        // Only positive durations are counted, so missing timings don't pull the average down.
        if (matchDetail.duration > 0) {
            this.latestCostTotal += matchDetail.duration
            this.latestCostCount++
        }
        // The consumer hears about the match only when both teams are present.
        if (matchDetail.homeTeam != null && matchDetail.guestTeam != null) {
            val liveRoomListener = this.messageConsumer
            if (liveRoomListener != null) {
                liveRoomListener.onMessage(matchDetail)
            }
        }
        val response: ChatResponse = this.repository.fetchMessages(this.matchId, this.liveId, 1, this.firstId, if (!this.isFirstLoad) 1 else 0, this.pageSize)
        if (response.isSuccess) {
            if (response.cost > 0) {
                this.historyCostTotal += response.cost
                this.historyCostCount++
            }
            val messages = response.messages?.toMutableList()
            if (messages != null) {
                // A null anchorIndex is treated as 0, which picks the first message as the new
                // firstId.
                val anchorIndex = response.anchorIndex ?: 0
                val chatRoomListener = this.chatListener
                if (chatRoomListener != null) {
                    chatRoomListener.onMessages(0, messages, anchorIndex)
                }
                if (anchorIndex != 0) {
                    // If this lookup gives no id, firstId keeps its previous value.
                    val chatMessage = CollectionUtils.safeGet(messages, anchorIndex)
                    val id = chatMessage?.id
                    if (id != null) {
                        this.firstId = id
                    }
                } else {
                    val chatMessage2 = messages.firstOrNull()
                    val id = chatMessage2?.id
                    if (id != null) {
                        this.firstId = id
                    }
                }
                // Seeds lastId from the end of the first page so that fetchHistory continues from
                // there.
                if (this.isFirstLoad) {
                    val chatMessage3 = messages.lastOrNull()
                    val id2 = chatMessage3?.id
                    if (id2 != null) {
                        this.lastId = id2
                    }
                }
                this.isLatestRunning = false
                this.isFirstLoad = false
            } else {
                val chatRoomListener2 = this.chatListener
                if (chatRoomListener2 != null) {
                    chatRoomListener2.onMessages(0, emptyList(), null)
                }
            }
        } else if (this.isFirstLoad) {
            val chatRoomListener3 = this.chatListener
            if (chatRoomListener3 != null) {
                chatRoomListener3.onEmpty()
            }
        }
        // Reached after every response, so both flags are cleared even on failed or empty
        // responses; an exception from the repository would skip this line.
        this.isLatestRunning = false
        this.isFirstLoad = false
    }

    suspend fun fetchHistory(direction: Int) {
        if (this.isHistoryRunning || this.isHistoryEnd) {
            return
        }
        this.isHistoryRunning = true
        val response: ChatResponse = this.repository.fetchMessages(this.matchId, this.liveId, direction, this.lastId, 0, this.pageSize)
        if (response.isSuccess) {
            if (response.cost > 0) {
                this.historyCostTotal += response.cost
                this.historyCostCount++
            }
            val responseMessages = response.messages
            // A short page means there is no older history left.
            if (responseMessages != null && responseMessages.size < this.pageSize) {
                this.isHistoryEnd = true
            }
            val messages = response.messages?.toMutableList()
            if (messages != null) {
                // Advances lastId to this page's last message so the next call continues after it.
                val chatMessage = messages.lastOrNull()
                val id = chatMessage?.id
                if (id != null) {
                    this.lastId = id
                }
                val chatRoomListener = this.chatListener
                if (chatRoomListener != null) {
                    // History pages are delivered with code 2, and latest pages with code 0.
                    chatRoomListener.onMessages(2, messages, null)
                }
                this.isHistoryRunning = false
            } else {
                // A successful response with null messages is reported as an empty list with code
                // 0.
                val chatRoomListener2 = this.chatListener
                if (chatRoomListener2 != null) {
                    chatRoomListener2.onMessages(0, emptyList(), null)
                }
            }
        } else {
            // On a failed history request the listener is only told onLoading, and lastId stays
            // unchanged.
            val chatRoomListener3 = this.chatListener
            if (chatRoomListener3 != null) {
                chatRoomListener3.onLoading()
            }
        }
        this.isHistoryRunning = false
    }

    companion object
}
