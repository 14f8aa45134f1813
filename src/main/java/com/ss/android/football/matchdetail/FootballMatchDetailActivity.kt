/*
 * Hosts a football match detail screen. onCreate copies live_id, match_id, position and tab from
 * the intent into fields, obtains a ChatRoomViewModel and a MatchDetailViewModel through
 * factories, then calls super.onCreate, loads the chat page off the main thread and dispatches an
 * EnterMatchDetailPageEvent. contentFragment builds a MatchDetailFragment from the same fields.
 * Both view models poll between onResume and onPause, and MatchDetailViewModel reaches the chat
 * room only through BridgeCallback.
 */
package com.ss.android.football.matchdetail

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.framework.services.api.eventlog.EventLogService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.home.event.CategoryChangeEvent as BuzzHomeEvent
import com.ss.android.common.util.DeviceUtils
import com.ss.android.dynamic.chatroom.ChatRoomViewModel
import com.ss.android.football.base.FootballBaseActivity
import com.ss.android.football.base.FootballBaseFragment
import com.ss.android.football.event.EnterMatchDetailPageEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class FootballMatchDetailActivity : FootballBaseActivity() {

    companion object {}

    private var liveId = ""
    private var matchId = ""
    private var position = ""
    private var tabIndex = 0
    private var matchDetailFragment: MatchDetailFragment? = null
    private var chatRoomViewModel: ChatRoomViewModel? = null
    private var jsBridge: MatchDetailViewModel? = null
    private val bridgeCallback = BridgeCallback()

    /**
     * Returns the liveId string rather than a boolean; it feeds both view model factories and
     * fetchPage.
     */
    fun isContentInteractive() = liveId

    fun getMatchId() = matchId

    /**
     * Each call builds a new fragment and overwrites matchDetailFragment with it.
     */
    override fun contentFragment(): FootballBaseFragment {
        val newInstance = MatchDetailFragment.newInstance(matchId, liveId, tabIndex, position)
        matchDetailFragment = newInstance
        return newInstance
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Only when this activity is the root of its task, so closing it would leave no screen of
        // the app behind; in that case the launch intent is started.
        if (isTaskRoot) {
            ClassRegistry.require(
                EventLogService::class.java,
                77, 1
            ).log("Click Notification")
            val intent = DeviceUtils.getLaunchIntent(this, packageName)
            intent.setPackage(packageName)
            if (intent != null) {
                // Sticky, so a subscriber that registers after the launched activity starts still
                // receives the event.
                EventBus.getDefault().postSticky(BuzzHomeEvent("621", ""))
                startActivity(intent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: polling runs only while the activity is in the foreground.
        chatRoomViewModel?.cancelJobs()
        jsBridge?.stop()
    }

    override fun onResume() {
        super.onResume()
        chatRoomViewModel?.startPolling()
        jsBridge?.startPolling()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        liveId = intent.getStringExtra("live_id") ?: ""
        matchId = intent.getStringExtra("match_id") ?: ""
        position = intent.getStringExtra("position") ?: ""
        // A missing tab gives 0 and "2" gives 2; a non-numeric value makes toInt throw.
        tabIndex = intent.getStringExtra("tab")?.toInt() ?: 0

        // ViewModelProviders returns an existing instance after a configuration change, so the
        // factory, and the liveId it reads, are used only when none exists yet.
        chatRoomViewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ChatRoomViewModel(isContentInteractive(), "football") as T
            }
        }).get(ChatRoomViewModel::class.java)
        jsBridge = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MatchDetailViewModel(getMatchId(), isContentInteractive(), bridgeCallback) as T
            }
        }).get(MatchDetailViewModel::class.java)
        super.onCreate(savedInstanceState)

        // Runs on the IO pool, hence postValue; a null view model, result or pageState leaves the
        // live data unchanged.
        CoroutineScope(ThreadPools.ioContext()).launch {
            val pair = chatRoomViewModel?.fetchPage(
                isContentInteractive(),
                "football"
            ) ?: return@launch
            pair.pageState?.let { chatRoomViewModel?.getPageLiveData()?.postValue(it) }
        }
        AsyncEventDispatcher.dispatch(EnterMatchDetailPageEvent(position, matchId))
    }

    /**
     * Inner, so it reads the activity's chatRoomViewModel at call time rather than a copy.
     */
    inner class BridgeCallback : MatchDetailViewModel.MessageLoader {

        override suspend fun loadMessages(conversationId: String) {
            chatRoomViewModel?.switchConversation(conversationId)
        }
    }

    fun onStopSuper() {
        super.onStop()
    }

    /**
     * super.onStop still runs first, through stopAndDispatchPreDraw and onStopSuper.
     */
    override fun onStop() {
        stopAndDispatchPreDraw()
    }

    // Stops the activity, then dispatches pre-draw on the decor view once the crash optimizer is initialized.
    private fun stopAndDispatchPreDraw() {
        onStopSuper()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }
    }
}
