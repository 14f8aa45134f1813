/*
 * Shows the progress of one upload as a feed card and, when the status becomes a MixedUploadTask,
 * loads the resulting post and puts it into the feed. Binding reads the card model, loads the
 * cover, subscribes to the task's status LiveData from UploadCardRepository and wires the "more"
 * button to an ActionDialog. Each status update stores the task, sets the progress bar and
 * re-renders the status text, play icon and "more" button. The loaded post travels through
 * modelLiveData to cardObserver, which inserts it and posts its event on EventBus; all observers
 * are tied to the fragment's lifecycle and removed on recycle.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.card

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCardRepository
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCategoryResolver
import com.bytedance.i18n.ugc.feed.impl.uploadcard.dialog.ActionDialog
import com.bytedance.i18n.ugc.feed.impl.uploadcard.dialog.DialogPosition
import com.bytedance.i18n.ugc.feed.service.ErrorTaskState
import com.bytedance.i18n.ugc.feed.service.ImageUploadTask
import com.bytedance.i18n.ugc.feed.service.MixedUploadTask
import com.bytedance.i18n.ugc.feed.service.UploadTask
import com.bytedance.i18n.ugc.feed.service.UploadType
import com.bytedance.i18n.ugc.feed.service.VideoUploadTask
import com.bytedance.i18n.ugc.feed.service.VoteUploadTask
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.upload.UploadChannelMapper
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.event.UploadBarMoreClickEvent
import com.ss.android.buzz.eventbus.PostInfoEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

class BuzzUploadCard(private val fragment : FeedFragment): JigsawCard() {

    companion object {
        /**
         * Converted to pixels once and used as both width and height of the cover's resize
         * options.
         */
        private val coverSize = CoreUtils2.DimensionUtils.dpToPx(40).toInt()
    }

    /**
     * Supplies the model under a fixed key; doDataBind reads it back through
     * cardModelSection.currentData().
     */
    inner class CardModelSection : JigsawSection.ModelProvider<BuzzUploadCardModel>() {

        override fun modelClass(): Class<BuzzUploadCardModel> = BuzzUploadCardModel::class.java

        override fun modelKey(): String = "buzz_upload_card_card_model"
    }

    private lateinit var data: BuzzUploadCardModel
    private lateinit var more: View
    /**
     * Status stream for data.cardId; each value pairs the task with a progress value that goes
     * straight into the progress bar. It is replaced on each bind and set to null on recycle and
     * in dismissDialog.
     */
    private var dataLiveData : LiveData<Pair<UploadTask, Int>>? = null
    private lateinit var cover : FrescoImageView
    private lateinit var progressBar: BlinkProgressBar
    private lateinit var statusTextView: TextView
    private var actionDialog: ActionDialog? = null
    /**
     * Hands a loaded model and optional event from loadArticleWithTimeOut to cardObserver. It is
     * reset to null after handling, so an observer registered again by a later bind gets null and
     * does not insert the same card twice.
     */
    private val modelLiveData =
        MutableLiveData<Pair<BuzzUploadCardModel, PostInfoEvent?>?>(null)
    /**
     * Last task received, handed to ActionDialog; null until the first status arrives.
     */
    private var state : UploadTask? = null

    private val cardObserver =
        Observer<Pair<BuzzUploadCardModel, PostInfoEvent?>?> {
            // Null values, including the reset below, are ignored.
            if (it != null) {
                fragment.feedController.insertCards(listOf(it.first))
                if (it.second != null) {
                    EventBus.getDefault().post(it.second!!)
                }
                modelLiveData.value = null
            }
        }

    init {
        setLayoutId(R.layout.ugc_feed_buzz_jigsaw_upload_card)
    }

    val cardModelSection: JigsawSection.ModelProvider<BuzzUploadCardModel> = CardModelSection()

    private val stateObserver = object : Observer<Pair<UploadTask, Int>> {
        override fun onChanged(t: Pair<UploadTask, Int>) {
            this@BuzzUploadCard.state = t.first
            this@BuzzUploadCard.renderView(t.first)
            this@BuzzUploadCard.progressBar.progress = t.second.toFloat()
        }
    }

    override fun bindData() {
        super.bindData()
        doDataBind()
    }

    override fun initView() {
        super.initView()
         cover = findView(R.id.upload_card_cover) as FrescoImageView
         progressBar = findView(R.id.upload_progress) as BlinkProgressBar
         statusTextView = findView(R.id.upload_status_text) as TextView
         more = findView(R.id.more)
    }

    /**
     * Restores the view defaults for reuse and detaches both observers so a recycled card stops
     * reacting to this upload.
     */
    override fun onRecycle() {
        more.visibility = View.GONE
        findView(R.id.video_play_icon).visibility = View.VISIBLE
        progressBar.progress = 0F
        dataLiveData?.removeObserver(stateObserver)
        dataLiveData = null
        modelLiveData.removeObserver(cardObserver)
        super.onRecycle()
    }

    /**
     * Also stops status updates, so once called the card no longer re-renders for this task.
     */
    private fun dismissDialog() {
        dataLiveData?.removeObserver(stateObserver)
        dataLiveData = null
        actionDialog?.dismissAllowingStateLoss()
    }

    /**
     * INVISIBLE rather than GONE keeps the button's layout space; renderView may still force it
     * visible for specific task types.
     */
    private fun getMoreVisibility() =
        if (UgcSettings.holder.isMoreButtonEnabled() || UgcSettings.holder.isMoreMenuEnabled()) View.VISIBLE else View.INVISIBLE

    private fun doDataBind() {
        data = cardModelSection.currentData()
        // LiveData.observe must run on the main thread; removing the old observer first keeps a
        // rebind from stacking observers on the previous card's stream.
        fragment.launch(ThreadPools.mainDispatcher()) {
            dataLiveData?.removeObserver(stateObserver)
            dataLiveData = UploadCardRepository.getTaskStatus(data.cardId)
            dataLiveData?.observe(fragment, stateObserver)
            modelLiveData.observe(fragment, cardObserver)
        }

        val path = data.content
        // Clearing the cover on an empty path keeps a reused view from showing an earlier image; a
        // path that fails to parse is not loaded.
        if (!path.isNullOrEmpty()) {
            val uri = FrescoUriHelper.parse(path)
            uri?.let {
                cover.loadImage(
                    uri,
                    requestConfig = { setResizeOptions(ResizeOptions(coverSize, coverSize, 2048F)) },
                    hierarchyConfig = { setPlaceholderImage(R.drawable.b5u) },
                    trace = FrescoTrace.create("ugc", "ugc_upload", "ugc_upload_card")
                )
            }
        } else {
            cover.setImageDrawable(null)
        }

        // A new debounced listener is set on every bind and holds this card to reach its model,
        // state and fragment.
        moreView().setOnClickListener(MoreClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    private fun moreView(): View = more

    /**
     * Sends UploadBarMoreClickEvent with the model's payload, then opens an ActionDialog anchored
     * to the button's screen position and size, and keeps it so dismissDialog can close it.
     */
    class MoreClickListener(
        private val clickInterval: Long,
        interval: Long,
        private val card: BuzzUploadCard
    ) : DebouncedClickListener(interval) {

        override fun onDebouncedClick(view: View?) {
            view?.run {
                val event = UploadBarMoreClickEvent()
                event.mergeParams(card.data.payload)
                UgcEventUtils.sendEvent(event, UgcDependencies.DependencyProvider.instance().eventContext())
                // getLocationOnScreen fills this with the view's x and y.
                val position = IntArray(2)
                view.getLocationOnScreen(position)
                val actionDialog = ActionDialog(
                    DialogPosition(
                        position,
                        card.more.width,
                        card.more.height
                    ), card.data, card.state, card.fragment
                )
                actionDialog.show(card.fragment.childFragmentManager, "BuzzUploadCard")
                card.actionDialog = actionDialog
            }
        }
    }

    /**
     * The visibility from settings is applied first, then type-specific rules override it; for
     * example a VideoUploadTask with type VIDEO shows the play icon and always shows "more". For
     * MixedUploadTask the coroutine suspends in the article load, so dismissDialog runs only after
     * loading ends or times out, or at once when loading is disabled or an id is null.
     */
    private fun renderView(state: UploadTask) = fragment.launch(ThreadPools.mainDispatcher()) {

        this@BuzzUploadCard.more.visibility = getMoreVisibility()
        this@BuzzUploadCard.statusTextView.text = this@BuzzUploadCard.statusTextView.context.getString(state.statusTextRes())
        // Other upload types leave the play icon as it was.
        when (state.uploadType()) {
            UploadType.VOTE -> {
                this@BuzzUploadCard.findView(R.id.video_play_icon).visibility = View.GONE
            }
            UploadType.VIDEO -> {
                this@BuzzUploadCard.findView(R.id.video_play_icon).visibility = View.VISIBLE
            }
            UploadType.IMAGE -> {
                this@BuzzUploadCard.findView(R.id.video_play_icon).visibility = View.GONE
            }
            else -> {
            }
        }

        when (state) {
            is VideoUploadTask -> {
                this@BuzzUploadCard.more.visibility = View.VISIBLE
            }
            is ImageUploadTask -> {
                this@BuzzUploadCard.more.visibility = View.VISIBLE
            }
            is VoteUploadTask -> {
                this@BuzzUploadCard.more.visibility = View.VISIBLE
            }
            is ErrorTaskState -> {
                this@BuzzUploadCard.more.visibility = View.VISIBLE
            }
            is MixedUploadTask -> {
                if (!UgcSettings.holder.isArticleLoadDisabled()) {
                    state.groupId()?.let { groupId ->
                        state.itemId()?.let { itemId ->
                            loadArticleWithTimeOut(groupId, itemId,  state.filePaths())
                        }
                    }
                }
                dismissDialog()
            }
        }
    }

    /**
     * Runs on the IO dispatcher within the fragment's coroutine context. data is captured as model
     * at the start, so a rebind during loading does not change which model is published.
     */
    private suspend fun loadArticleWithTimeOut(
        groupId: Long,
        itemId: Long,
        filePaths: List<String>,
        timeOutMillis: Long = 5000L
    ) {
        withContext(fragment.coroutineContext + ThreadPools.ioDispatcher()) {
            val model = data
            val startTime = System.currentTimeMillis()
            var insertCardsEvent : PostInfoEvent? = null
            var deferred: Deferred<PostInfoEvent?>? = null
            try {
                // On timeout withTimeout throws TimeoutCancellationException, which the catch
                // below handles by cancelling the pending load.
                withTimeout(timeOutMillis) {
                    deferred = UploadCategoryResolver.loadArticle(groupId, itemId, filePaths, UploadChannelMapper.fromValue(data.localUri))
                    insertCardsEvent = deferred?.await()
                }
            } catch (e: Exception) {
                deferred?.cancel()
                if (AppContextHolder.instance().isDebug() || AppContextHolder.instance().isLocalTest()) {
                    UgcDependencies.DependencyProvider.instance().logger.log("BuzzUploadCard", "cancel load article")
                }
            } finally {
                // The result is only published when loading finished within the timeout, and not before two seconds have passed.
                val cost = System.currentTimeMillis() - startTime
                // Worked example: a load taking 700 ms waits 1300 ms more before publishing; one
                // taking 3000 ms gets a negative delay, which returns at once; at 5000 ms or more
                // nothing is published. A load that fails early still publishes the model, with a
                // null event.
                if (cost < timeOutMillis) {
                    delay(2000L - cost)
                    // postValue is used because this runs off the main thread; cardObserver then
                    // receives the pair on the main thread.
                    modelLiveData.postValue(Pair(model, insertCardsEvent))
                }
            }
        }
    }
}
