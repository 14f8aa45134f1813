package com.bytedance.i18n.business.ugc.challenge.ugcdetail.topic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.DetailHeaderBean
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.UgcEffectChallengeHeaderResp
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.UgcSongChallengeHeaderResp
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.toDetailHeaderBean
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.google.gson.JsonParser
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzTopic
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The state of a challenge detail page, shared by the fragments of its activity: the params it
 * was opened with, the header loaded from the server, and the challenge that its posts join.
 */
class UgcChallengeViewModel : ViewModel() {
    private var params: UgcChallengeDetailParams? = null
    private var musicPaused = false
    private val header = MutableLiveData<DetailHeaderBean>()
    private val challengeData = MutableLiveData<BuzzChallenge>()

    fun detailParams(): UgcChallengeDetailParams? = params

    fun setDetailParams(detailParams: UgcChallengeDetailParams?) {
        params = detailParams
    }

    fun headerData(): LiveData<DetailHeaderBean> = header

    fun challenge(): LiveData<BuzzChallenge> = challengeData

    /** Whether the user paused the header's music; the page's lifecycle then leaves it paused. */
    fun isMusicPaused(): Boolean = musicPaused

    fun setMusicPaused(paused: Boolean) {
        musicPaused = paused
    }

    fun loadTopicDetail(topicId: Long) = load("/topic/info_v2", "forum_id", topicId) {
        GsonProvider.get().fromJson(it, BuzzTopic::class.java)?.toDetailHeaderBean(null)
    }

    fun loadSongDetail(songId: Long) = load("/ugc/challenge/song", "song_id", songId) {
        GsonProvider.get().fromJson(it, UgcSongChallengeHeaderResp::class.java)?.toDetailHeaderBean(null)
    }

    fun loadEffectDetail(effectId: Long) = load("/ugc/challenge/effect", "effect_id", effectId) {
        GsonProvider.get().fromJson(it, UgcEffectChallengeHeaderResp::class.java)?.toDetailHeaderBean()
    }

    /** Forgets the page's state, so that a page opened next starts empty. */
    fun clear() {
        params = null
        musicPaused = false
        header.value = null
        challengeData.value = null
    }

    /**
     * Fetches the header from path with the id as a query value, parses the "data" object of the
     * answer and publishes the header and its challenge. A failed fetch leaves both as they are.
     */
    private fun load(path: String, key: String, id: Long, parse: (String) -> DetailHeaderBean?) {
        viewModelScope.launch {
            val bean = withContext(ThreadPools.background()) {
                try {
                    val url = NetworkApiHolder.getApiUrl(path) + "?" + key + "=" + id
                    val body = NetworkClient.getDefault().get(url)
                    val data = JsonParser.parseString(body).asJsonObject.get("data")
                    if (data == null || data.isJsonNull) null else parse(data.toString())
                } catch (e: Exception) {
                    null
                }
            } ?: return@launch
            header.value = bean
            challengeData.value = BuzzChallenge(id = bean.id, type = bean.detailType, name = bean.title)
        }
    }
}

/** The numeric id of a challenge, or 0 where the id is not a number. */
fun parseChallengeId(id: String?): Long = id?.toLongOrNull() ?: 0L
