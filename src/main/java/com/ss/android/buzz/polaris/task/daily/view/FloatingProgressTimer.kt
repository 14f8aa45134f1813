/*
 * A floating, draggable reading-task timer that shows the feed stay task on its background image,
 * its progress bar and a reward animation. Four feed-service LiveData streams drive it: progress
 * sets the bar percentage, task detail moves the status and background or starts the reward path,
 * the visibility flag shows or hides the view and places it, and feed status toggles the bar or
 * hides the timer. The observers are built in init but are only attached from the owner's onStart
 * once bindLifecycle has run. onStop detaches them and hides the view. taskStatus is the shared
 * state that incoming task details are compared against.
 */
package com.ss.android.buzz.polaris.task.daily.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.polaris.model.FeedReadTaskStatus
import com.ss.android.buzz.polaris.model.ReadingTaskDetail
import com.ss.android.buzz.polaris.model.ReadingTaskStatus
import com.ss.android.buzz.polaris.model.TaskProgress
import com.ss.android.buzz.polaris.service.PolarisCoreService
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.polaris.statistics.DailyReadTimerEvents
import com.ss.android.buzz.polaris.view.AbstractPolarisReadingTimer
import com.ss.android.buzz.polaris.view.ZPlanTaskProgressBar
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import java.util.Locale
import world.social.group.video.share.R

class FloatingProgressTimer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbstractPolarisReadingTimer(context, attrs, defStyleAttr) {
    /**
     * Seeded in init from the current config value and replaced only when a detail with a
     * different non-null status arrives; its toString, lowercased, is the state in show and close
     * events, so a null status is sent as "null".
     */
    private var taskStatus: ReadingTaskStatus? = null
    override var hideWidth = DimensionUtils.dpToPx(2)
    /**
     * Together with sideOffset this forms the default stored location, x = -sideOffset and y =
     * timerTopOffset + statusBarHeight; at a density of 3 that is x = -6 and y = 198 plus the
     * status bar height.
     */
    private val timerTopOffset = DimensionUtils.dpToPx(66).toInt()
    private val sideOffset = DimensionUtils.dpToPx(2).toInt()
    override var canDrag = true
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Each of the four streams fetches the feed service separately; feedStatusLiveData is used
     * with safe calls, so it may be null and is then simply never observed.
     */
    private val progressLiveData = ClassRegistry.getService(PolarisFeedService::class.java, 207, 2).observeFeedStayStatus()
    private val taskStatusLiveData = ClassRegistry.getService(PolarisFeedService::class.java, 207, 2).observeFeedStayConfig()
    private val visibilityLiveData = ClassRegistry.getService(PolarisFeedService::class.java, 207, 2).getTimerVisibleLiveData()
    private val feedStatusLiveData = ClassRegistry.getService(PolarisFeedService::class.java, 207, 2).observeStayStatus()
    private val progressObserver: Observer<TaskProgress>
    private val taskObserver: Observer<ReadingTaskDetail?>
    private val visibilityObserver: Observer<Boolean?>
    private val feedStatusObserver: Observer<FeedReadTaskStatus?>
    /**
     * The getter queries the core service on every read, so updatePosition sees a location stored
     * moments earlier in the same call.
     */
    private val timerLocation: List<Int>?
        get() = ClassRegistry.getService(PolarisCoreService::class.java, 214, 2).getPolarisTimerLocation2()
    private val statusBarHeight: Int
        get() = ViewUtils.getStatusBarHeight(context)
    /**
     * Chosen by region code; any other region yields null, which later clears the background image
     * instead of setting one.
     */
    private val initBgRes: Int?
        get() = when (RegionHelper.getRegionCode(AppContextHolder.getInstance().getContext())) {
            "ID" -> R.drawable.al3
            "BR" -> R.drawable.al2
            else -> null
        }
    private val timingBgRes: Int
        get() = R.drawable.al1
    private val rewardBgRes: Int?
        get() = when (RegionHelper.getRegionCode(AppContextHolder.getInstance().getContext())) {
            "ID" -> R.drawable.alu
            "BR" -> R.drawable.alt
            else -> null
        }
    private var position: String? = null
    /**
     * The close event is sent after the base class has started hiding.
     */
    override fun onHideStart() {
        super.onHideStart()
        reportCloseEvent()
    }
    /**
     * position is null until bindLifecycle has run.
     */
    private fun reportShowEvent() {
        val event = DailyReadTimerEvents.DailyReadTimerShowEvent(this.position, ClassRegistry.getService(AccountService::class.java, 299, 1).isLoggedIn(), taskStatus.toString().lowercase(Locale.getDefault()))
        sendEvent(event)
    }
    private fun reportCloseEvent() {
        val event = DailyReadTimerEvents.DailyReadTimerCloseEvent(this.position, ClassRegistry.getService(AccountService::class.java, 299, 1).isLoggedIn(), taskStatus.toString().lowercase(Locale.getDefault()))
        sendEvent(event)
    }
    private fun updateInitBackground() {
        findViewById<SimpleImageView>(R.id.polaris_timer_bg).setImageDrawable(this.initBgRes?.let {
            ResourcesCompat.getDrawable(context.resources, it, null)
        })
    }
    /**
     * A null or unlisted status maps to null, which clears the background.
     */
    private fun updateStatusBackground() {
        val res = when(taskStatus) {
            ReadingTaskStatus.TASK_INIT -> this.initBgRes
            ReadingTaskStatus.TASK_TIMING -> this.timingBgRes
            ReadingTaskStatus.TASK_GET_REWARD -> this.rewardBgRes
            else -> null
        }
        findViewById<SimpleImageView>(R.id.polaris_timer_bg).setImageDrawable(res?.let {
            ResourcesCompat.getDrawable(context.resources, it, null)
        })
    }
    // Stores a default location on first use, then moves the timer to the saved location while it is enabled.
    private fun updatePosition() {
        if (timerLocation == null) {
            ClassRegistry.getService(PolarisCoreService::class.java, 214, 2).setTimerLocation(listOf(-sideOffset, timerTopOffset + statusBarHeight))
        }
        timerLocation?.let {
            if (visibilityLiveData.value == true) {
                // Needs at least two entries and a non-negative y; the stored y includes the
                // status bar, so it is subtracted, e.g. stored 260 with a 60 px bar puts the view
                // at y 200.
                if (it.size >= 2 && it[1] >= 0) {
                    visibility = View.VISIBLE
                    x = it[0].toFloat()
                    y = (it[1] - statusBarHeight).toFloat()
                }
            }
        }
    }
    /**
     * Receives the percentage computed by progressObserver, normally 0 to 100.
     */
    override fun setProgress(progress: Int) {
        findViewById<ZPlanTaskProgressBar>(R.id.polaris_progress).setProgress(progress)
    }
    /**
     * Unlike reportShowEvent, the state string is passed in rather than taken from taskStatus.
     */
    private fun reportEvent(state: String) {
        sendEvent(DailyReadTimerEvents.DailyReadTimerShowEvent(position, ClassRegistry.getService(AccountService::class.java, 299, 1).isLoggedIn(), state))
    }
    /**
     * While pressed, the progress bar is removed from layout so only the background shows.
     */
    override fun onPressChanged(isPressed: Boolean) {
        findViewById<ZPlanTaskProgressBar>(R.id.polaris_progress).visibility = if (isPressed) View.GONE else View.VISIBLE
    }
    /**
     * The flag is ignored: both drag start and end set the reward background, or clear it outside
     * the listed regions.
     */
    override fun onDragStateChanged(isDragging: Boolean) {
        findViewById<SimpleImageView>(R.id.polaris_timer_bg).setImageDrawable(rewardBgRes?.let {
            ResourcesCompat.getDrawable(context.resources, it, null)
        })
    }
    // Plays the reward animation over the background and shows the earned amount until it ends.
    private fun playRewardAnimation(amount: String) {
        findViewById<LottieAnimationView>(R.id.polaris_timer_lottie).setAnimation("timer/data.json")
        findViewById<LottieAnimationView>(R.id.polaris_timer_lottie).setImageAssetsFolder("timer/images")
        findViewById<LottieAnimationView>(R.id.polaris_timer_lottie).loop(false)

        // Lottie listeners from earlier calls are removed before the new one is added.
        findViewById<LottieAnimationView>(R.id.polaris_timer_lottie).removeAllAnimatorListeners()
        findViewById<LottieAnimationView>(R.id.polaris_timer_lottie).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                findViewById<HeloTextView>(R.id.polaris_read_amount).visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) {
                findViewById<SimpleImageView>(R.id.polaris_timer_bg).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.polaris_timer_lottie).visibility = View.GONE
                findViewById<HeloTextView>(R.id.polaris_read_amount).visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // INVISIBLE keeps the background's layout space while the animation covers it;
        // onAnimationEnd restores it.
        findViewById<SimpleImageView>(R.id.polaris_timer_bg).visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(R.id.polaris_timer_lottie).visibility = View.VISIBLE
        findViewById<HeloTextView>(R.id.polaris_read_amount).text = "+$amount"
        findViewById<LottieAnimationView>(R.id.polaris_timer_lottie).playAnimation()
        // Two show events are sent back to back, one for the temporary reward and one for the
        // timing state.
        reportEvent("task_temp_reward")
        reportEvent("task_timing")
    }
    override fun getLayoutId() = R.layout.polaris_reading_task_timer

    /**
     * The argument is ignored; it always sets the timing background, and taskObserver calls it on
     * a switch to TASK_TIMING.
     */
    override fun onVisibilityChanged(isPressed: Boolean) {
        findViewById<SimpleImageView>(R.id.polaris_timer_bg).setImageDrawable(ResourcesCompat.getDrawable(context.resources, timingBgRes, null))
    }

    /**
     * Each call stores the owner and position and adds one more lifecycle observer, so the same
     * LiveData observers are attached on every start of each bound owner.
     */
    override fun bindLifecycle(lifecycleOwner: LifecycleOwner, position: String) {
        super.bindLifecycle(lifecycleOwner, position)
        this.lifecycleOwner = lifecycleOwner
        this.position = position
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                // On becoming active LiveData delivers its latest value, so each observer fires
                // with current data right after start.
                progressLiveData.observe(owner, progressObserver)
                taskStatusLiveData.observe(owner, taskObserver)
                visibilityLiveData.observe(owner, visibilityObserver)
                feedStatusLiveData?.observe(owner, feedStatusObserver)
                // Runs after the visibility stream is attached, so its current value is used to
                // decide whether to show and move the view.
                updatePosition()
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                progressLiveData.removeObserver(progressObserver)
                taskStatusLiveData.removeObserver(taskObserver)
                visibilityLiveData.removeObserver(visibilityObserver)
                feedStatusLiveData?.removeObserver(feedStatusObserver)
                // Hidden on stop; on the next start the re-attached visibility observer receives
                // the current flag again and shows the view if it is true.
                visibility = View.GONE
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }
        })
    }

    /**
     * The isNewUser flag, which taskObserver fills from rewardGiven, picks between the reward
     * animation and a plain background refresh.
     */
    override fun onAmountChanged(amount: String, isNewUser: Boolean) {
        super.onAmountChanged(amount, isNewUser)
        if (isNewUser) {
            playRewardAnimation(amount)
        } else {
            updateStatusBackground()
        }
    }

    init {
        // Seeding from the current value means a first detail with the same status takes the
        // repeat branch, not the change branch.
        taskStatus = taskStatusLiveData.value?.status
        progressObserver = object : Observer<TaskProgress> {
            override fun onChanged(progress: TaskProgress) {
                // Updates while hidden are dropped; each later update carries the full elapsed
                // time, so nothing has to be caught up.
                if (visibility != View.VISIBLE) {
                    return
                }
                // Guards against division by zero and negative elapsed time.
                if (progress.elapsedDuration < 0 || progress.totalDuration <= 0) {
                    return
                }
                // For example, 45 elapsed of 60 total gives 0.75 × 100 = 75; elapsed beyond total
                // gives more than 100 and is passed on unchanged.
                val progressInt = (progress.elapsedDuration.toFloat() / progress.totalDuration * 100).toInt()
                setProgress(progressInt)
            }
        }
        taskObserver = object : Observer<ReadingTaskDetail?> {
            override fun onChanged(task: ReadingTaskDetail?) {
                // Details without a status are ignored entirely, including the guide below.
                if (task?.status == null) {
                    return
                }
                // The guide is requested on every completed detail, whether or not the status
                // changed.
                if (task.taskCompleted) {
                    ClassRegistry.getService(PolarisFeedService::class.java, 207, 2).showGuide(context, this@FloatingProgressTimer)
                }
                if (task.status != taskStatus) {
                    taskStatus = task.status
                    // The show event is only sent while the timer is on screen, and it uses the
                    // status just stored.
                    if (visibility == View.VISIBLE) {
                        reportShowEvent()
                    }
                    when(task.status) {
                        ReadingTaskStatus.TASK_INIT -> {
                            updateInitBackground()
                        }
                        ReadingTaskStatus.TASK_TIMING -> {
                            onVisibilityChanged(task.taskCompleted)
                        }
                        ReadingTaskStatus.TASK_GET_REWARD -> {
                            onDragStateChanged(task.taskCompleted)
                        }

                        else -> { }
                    }
                } else {
                    // On a repeated status, TASK_INIT only re-reports the show event and
                    // TASK_TIMING goes through onAmountChanged; every other status just refreshes
                    // the background.
                    when(task.status) {
                        ReadingTaskStatus.TASK_INIT -> {
                            reportShowEvent()
                            return
                        }
                        ReadingTaskStatus.TASK_TIMING -> {
                            onAmountChanged(task.info.amountOneCircle, task.rewardGiven)
                            return
                        }
                        else -> { }
                    }
                    updateStatusBackground()
                }
            }
        }
        visibilityObserver = object : Observer<Boolean?> {
            override fun onChanged(isVisible: Boolean?) {
                // A null flag counts as hidden.
                visibility = if (isVisible == true) View.VISIBLE else View.GONE
                if (isVisible == true) {
                    updatePosition()
                }
            }
        }
        feedStatusObserver = object : Observer<FeedReadTaskStatus?> {
            override fun onChanged(status: FeedReadTaskStatus?) {
                if (status == null) {
                    return
                }
                // Open and finish hide only the progress bar, on shows it again, and close hides
                // the whole timer until the visibility stream shows it again.
                when(status) {
                    FeedReadTaskStatus.TASK_OPEN, FeedReadTaskStatus.TASK_FINISH -> {
                        onPressChanged(true)
                    }
                    FeedReadTaskStatus.TASK_ON -> {
                        onPressChanged(false)
                    }
                    FeedReadTaskStatus.TASK_CLOSE-> {
                        visibility = View.GONE
                    }
                    else -> { }
                }
            }
        }

        // Sets the starting background from the seeded status before any observer has run.
        updateStatusBackground()
    }
}
