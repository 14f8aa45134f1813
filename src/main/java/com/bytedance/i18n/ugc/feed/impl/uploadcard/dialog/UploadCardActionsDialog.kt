/*
 * Shows a small popup menu of retry, discard and feedback actions for one upload card, placed next
 * to an anchor that positionInfo describes. onCreateContentView inflates and keeps the root view.
 * onViewCreated then calls bindViews and positions the window. bindViews wires each visible action
 * to an UploadCardRepository call, launched on a background dispatcher through GlobalScope, and
 * dismisses the dialog afterwards. Retry and discard also report an analytics event through
 * sendEvent. Placement needs the root's measured height, so it runs at once if layout is already
 * done, or otherwise on the first layout pass.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.business.framework.settings.ugc.FeatureSettings
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCardRepository
import com.bytedance.i18n.ugc.feed.impl.uploadcard.card.UploadCardModel
import com.bytedance.i18n.ugc.feed.service.DiscardAware
import com.bytedance.i18n.ugc.feed.service.FeedState
import com.bytedance.i18n.ugc.feed.service.FeedbackAware
import com.bytedance.i18n.ugc.feed.service.ReportAware
import com.bytedance.i18n.ugc.feed.service.RetryAware
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.UploadCardOptionEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.dialog.BaseDialogFragment
import com.ss.android.uilib.toast.Toaster
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.json.JsonUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * The constructor arguments are held for the dialog's lifetime: the state decides which actions
 * appear, the fragment's feedController is used for discards, and positionInfo supplies the anchor
 * edges for placement.
 */
class UploadCardActionsDialog(private val positionInfo: PositionInfo, private val model: UploadCardModel, private val feedState: FeedState?, private val fragment: FeedFragment) : BaseDialogFragment(true, true) {

    /**
     * Assigned in onCreateContentView; the placement code reads its measuredHeight to put the menu
     * above an anchor.
     */
    private lateinit var rootView: View
    /**
     * This and the next two views are looked up in bindViews, so bindViews must run before either
     * placement path touches them.
     */
    private lateinit var arrowUp: View
    private lateinit var arrowDown: View
    private lateinit var container: LinearLayout

    /**
     * The resume runs on GlobalScope, so it is not cancelled by the dismiss that follows the
     * click; the event is sent right away without waiting for the resume to finish.
     */
    private fun restartTask() {
        GlobalScope.launch(ThreadPoolHelper.backgroundDispatcher()) {
            UploadCardRepository.resumeTask(model.taskId())
        }
        sendEvent("retry")
    }

    /**
     * The card is removed from the feed on the calling thread straight away, while the repository
     * removal runs separately in the background.
     */
    private fun deleteTask() {
        GlobalScope.launch(ThreadPoolHelper.backgroundDispatcher()) {
            UploadCardRepository.removeTask(model.taskId())
        }
        fragment.feedController.removeItems(listOf(model))
        sendEvent("discard")
    }

    /**
     * The toast is shown before the repository call starts, and unlike retry and discard no option
     * event is reported.
     */
    private fun feedBack() {
        Toaster.show(R.string.b6a, 1)
        GlobalScope.launch(ThreadPoolHelper.backgroundDispatcher()) {
            UploadCardRepository.feedBack(model.taskId())
        }
    }

    /**
     * Uses requireView, so it is valid only after onCreateContentView has returned a view; the
     * retry listener is always set, and its visibility is decided further down.
     */
    private fun bindViews() {
        requireView().findViewById<SSTextView>(R.id.retry).setOnClickListener {
            restartTask()
            dismiss()
        }
        val settings = ServiceLocator.get(FeatureSettings::class.java)
        // Discard is shown when the setting is on or the state implements any of the four
        // interfaces; otherwise its visibility is left as the layout defines it.
        if (settings.isUploadCardDiscardEnabled() || feedState is DiscardAware || feedState is RetryAware || feedState is ReportAware || feedState is FeedbackAware) {
            requireView().findViewById<SSTextView>(R.id.discard).visibility = View.VISIBLE
            requireView().findViewById<SSTextView>(R.id.discard).setOnClickListener {
                deleteTask()
                dismiss()
            }
        }
        // Feedback visibility depends only on the setting, whatever the feed state.
        if (ServiceLocator.get(FeatureSettings::class.java).isUploadCardFeedbackEnabled()) {
            requireView().findViewById<SSTextView>(R.id.feedback).visibility = View.VISIBLE
            requireView().findViewById<SSTextView>(R.id.feedback).setOnClickListener {
                feedBack()
                dismiss()
            }
        }
        arrowUp = rootView.findViewById(R.id.arrow_up)
        arrowDown = rootView.findViewById(R.id.arrow_down)
        container = rootView.findViewById(R.id.container)
        // Branch order matters: a state implementing several interfaces uses the first that
        // matches, so one that is both DiscardAware and ReportAware is asked through the
        // DiscardAware branch.
        val st = feedState
        when {
            st == null -> {
                // A missing state is an error in debug builds; in release builds retry is simply
                // shown.
                if (AppGlobals.debugMode) {
                    throw IllegalStateException("current state must not be null!")
                } else {
                    requireView().findViewById<SSTextView>(R.id.retry).visibility = View.VISIBLE
                }
            }
            st is RetryAware -> requireView().findViewById<SSTextView>(R.id.retry).visibility = if (st.canRetry()) View.VISIBLE else View.GONE
            st is DiscardAware -> requireView().findViewById<SSTextView>(R.id.retry).visibility = if (st.canRetry()) View.VISIBLE else View.GONE
            st is FeedbackAware -> requireView().findViewById<SSTextView>(R.id.retry).visibility = if (st.canRetry()) View.VISIBLE else View.GONE
            st is ReportAware -> requireView().findViewById<SSTextView>(R.id.retry).visibility = if (st.canRetry()) View.VISIBLE else View.GONE
            else -> requireView().findViewById<SSTextView>(R.id.retry).visibility = View.GONE
        }
    }

    /**
     * The model's event params and the option name are combined into one JSON object, and
     * JSONObject.put replaces any existing "option" value.
     */
    private fun sendEvent(option: String) {
        val event = UploadCardOptionEvent()
        val obj = JSONObject()
        JsonUtils.merge(obj, model.eventParams())
        obj.put("option", option)
        val objects = arrayOf(obj)
        objects.forEach { event.combineJson(it) }
        EventReporter.report(event, UgcDependencies.instance().eventContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog itself is created later in the fragment
        // lifecycle.
        setStyle(2, R.style.ai)
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Not attached to the container; the view is kept in rootView for the height used during
        // placement.
        rootView = inflater.inflate(R.layout.ge, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // A view that is laid out with no pending layout request has a valid measuredHeight, so
        // the window can be positioned now.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            dialog?.let { dialog ->
                dialog.window?.let { window ->
                    window.setBackgroundDrawable(ColorDrawable(0))
                    // With END gravity, x is an offset from the right edge. With a 1080-wide
                    // screen and anchorRight 1000, x is 80, so the menu's right edge lines up with
                    // the anchor's right edge.
                    window.setGravity(Gravity.END or Gravity.TOP)
                    window.getAttributes().apply {
                        val widthScreen = DimensionUtils.getScreenWidth(getContext())
                        val heightScreen = DimensionUtils.getScreenHeight(getContext())
                        val actionBar = DimensionUtils.getStatusBarHeight(getContext())
                        x = widthScreen - positionInfo.anchorRight()
                        val anchorBottom = positionInfo.anchorBottom()
                        // Anchors in the lower part of the screen get the menu above them
                        if (anchorBottom > 0.7f * heightScreen.toFloat()) {
                            arrowUp.visibility = View.GONE
                            arrowDown.visibility = View.VISIBLE
                            // Example: screen height 2000 makes the threshold 1400. With
                            // anchorBottom 1500, anchorTop 1450, menu height 300 and status bar
                            // 60, y is 1450 − 300 − 60 = 1090, so the menu ends at the anchor's
                            // top.
                            y = positionInfo.anchorTop() - rootView.measuredHeight - actionBar
                            container.background = container.resources.getDrawable(R.drawable.km)
                        } else {
                            container.background = container.resources.getDrawable(R.drawable.kn)
                            arrowUp.visibility = View.VISIBLE
                            arrowDown.visibility = View.GONE
                            // Below the anchor, the menu's top sits at the anchor's bottom edge,
                            // shifted up by the status bar height.
                            y = anchorBottom - actionBar
                        }
                    }.apply {
                        // Assigning the attributes back is what makes the window apply the new
                        // gravity offsets.
                        window.attributes = this
                    }
                }
            }
        } else {
            // The listener removes itself first, so the placement runs only on the first layout
            // change.
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    dialog?.let { dialog ->
                        dialog.window?.let { window ->
                            window.setBackgroundDrawable(ColorDrawable(0))
                            window.setGravity(Gravity.END or Gravity.TOP)
                            window.getAttributes().apply {
                                val widthScreen = DimensionUtils.getScreenWidth(getContext())
                                val heightScreen = DimensionUtils.getScreenHeight(getContext())
                                val actionBar = DimensionUtils.getStatusBarHeight(getContext())
                                x = widthScreen - positionInfo.anchorRight()
                                val anchorBottom = positionInfo.anchorBottom()
                                // This uses the same 70% threshold and arithmetic as the immediate
                                // path, now with a measured rootView.
                                if (anchorBottom > 0.7f * heightScreen.toFloat()) {
                                    arrowUp.visibility = View.GONE
                                    arrowDown.visibility = View.VISIBLE
                                    y = positionInfo.anchorTop() - rootView.measuredHeight - actionBar
                                    container.background = container.resources.getDrawable(R.drawable.km)
                                } else {
                                    container.background = container.resources.getDrawable(R.drawable.kn)
                                    arrowUp.visibility = View.VISIBLE
                                    arrowDown.visibility = View.GONE
                                    y = anchorBottom - actionBar
                                }
                            }.apply {
                                window.attributes = this
                            }
                        }
                    }
                }
            })
        }
    }

    companion object
}
