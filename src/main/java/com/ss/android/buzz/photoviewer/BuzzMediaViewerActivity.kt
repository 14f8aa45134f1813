package com.ss.android.buzz.photoviewer

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.impression.service.IImpressionManagerService
import com.bytedance.i18n.business.framework.legacy.service.music.IMusicService
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.router.IUgcChallengeDetailRouter
import com.bytedance.i18n.service.ServiceLocator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.ArticleInfo
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.audio.PlaybackState
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.interactionbar.BuzzActionBarData
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.view.AudioPlayView
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * The activity is its own coroutine scope on the main dispatcher, so every launch below starts on
 * the UI thread.
 */
class BuzzMediaViewerActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    private val mImpressionManager by lazy {
        ServiceLocator.get(IImpressionManagerService::class.java).create()
    }

    private fun parseItemResponse(json: String?): BaseResp<BuzzItem>? {
        return Gson().fromJson(json, object : TypeToken<BaseResp<BuzzItem>>() {}.type)
    }

    /**
     * Parsing runs on the background dispatcher; the caller gets a Deferred and must await it for
     * the parsed response.
     */
    private fun getArticleInfoAsync(json: String?) = async(ThreadPools.backgroundDispatcher()) {
        Gson().fromJson<BaseResp<ArticleInfo>>(json, object : TypeToken<BaseResp<ArticleInfo>>() {}.type)
    }

    private fun initViewPager() {
        val adapter = mediaList.let { MediaPagerAdapter(it) { _: Boolean -> } }
        media_pager.adapter = adapter
    }

    private fun handleCommentAction(buzzActionModel: BuzzActionBarData) {
        openArticleDetail {
            // With no comments yet, open the input box directly; otherwise jump to the comment section.
            if (buzzActionModel.commentCount <= 0) {
                withParam("open_input", true)
            } else {
                withParam("section", "comment")
            }
        }
    }

    private fun doVideoDownloadAction() {
        mBuzzItem?.let {
            launch {
                var url = it.video?.url
                val fileName = it.video?.videoId.toString() + ".mp4"
                // With no stored URL, look one up off the main thread, then resume here with the
                // result.
                if (TextUtils.isEmpty(url)) {
                    url = async(ThreadPools.backgroundDispatcher()) {
                        videoDownloadUtils.fetchDownloadUrl(it.video?.videoId)
                    }.await()
                }
                val activity = currentContext as? Activity
                // Download only when the context is an Activity and a URL exists; otherwise the
                // tap does nothing.
                if (activity != null && !TextUtils.isEmpty(url)) {
                    videoDownloadUtils.download(activity, fileName, url, mEventParamHelper, VideoCoreModel.Position.BuzzGallery)
                }
            }
        }
    }

    private fun refreashArticle(item: BuzzItem) {
        launch {
            // A separate child coroutine, so a suspension in pendingData doesn't delay the
            // listener wiring below.
            launch {
                bindData(pendingData())
            }
            val scope = this
            musicPlayState.observe(this@BuzzMediaViewerActivity, Observer<Pair<BuzzMusic, PlaybackState>> { pair ->
                findViewById<AudioPlayView>(R.id.audio_play_view).setStatus(pair.second.status)
            })
            findViewById<AudioPlayView>(R.id.audio_play_view).setOnPlayClickListener {
                BuzzSettings.musicEntryClicked().set(true)
            }
            findViewById<AudioPlayView>(R.id.audio_play_view).setOnClickListener(View.OnClickListener {
                // The tap is ignored only when both the music setting and the music service are
                // disabled; either one enabled is enough.
                if (!BuzzSettings.musicSettings().isEnabled()
                    && !ServiceLocator.get(IMusicService::class.java).isMusicEnabled()
                ) {
                    return@OnClickListener
                }
                val music = item.music
                if (music != null) {
                    // A LinkedHashMap keeps the event params in insertion order. Missing values
                    // become "0" for music_id and empty strings elsewhere.
                    val params = LinkedHashMap<String, String>()
                    params["music_id"] = music.id?.toString() ?: "0"
                    params["impr_id"] = mBuzzItem?.imprId?.toString() ?: ""
                    params["group_id"] = mBuzzItem?.groupId?.toString() ?: ""
                    params["article_class"] = mBuzzItem?.articleClass ?: ""
                    params["category_name"] = mEventParamHelper.getParam("category_name") ?: ""
                    BuzzEventBus.post(
                        BuzzEvents.DetailClickEvent("music", "detail", "img_viewer", params),
                        this@BuzzMediaViewerActivity
                    )
                    BuzzSettings.musicEntryClicked().set(true)
                    // If no router is registered, the click is still logged and marked, but
                    // nothing opens.
                    ServiceLocator.getOrNull(IUgcChallengeDetailRouter::class.java)?.openDetail(
                        this@BuzzMediaViewerActivity,
                        eventParams(),
                        UgcChallengeDetailParams("song", music.id ?: 0L)
                    )
                }
            })
        }
    }
}
