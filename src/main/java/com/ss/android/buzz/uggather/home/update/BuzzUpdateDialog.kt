/*
 * Shows an app-update prompt filled from an UpdateStrategy and queued through CallOfLayerManager
 * rather than shown directly. The service instance's show(strategy) builds a fresh dialog with
 * newInstance and adds it as a layer. The manager may display it only while canShow finds the
 * preloaded update image ready, and the dialog removes itself from the manager when destroyed.
 * initViews fills the texts, classes the update as force, half_force or casual, and locks the
 * dialog for forced kinds. It then reports a show event and updates the stored show time and
 * count, and each button click reports a click event before dismissing or opening the store.
 */
package com.ss.android.buzz.uggather.home.update

import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import com.bytedance.i18n.calloflayer.core.CallOfLayerManager
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.showAsLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.showLayerDialog
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.resourcePreload.ResourcePreloader
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.framework.AppInit
import com.ss.android.framework.imageloader.base.request.ImageRoundingBuilder
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.uilib.imagezoom.AutoScaleImageView
import com.ss.android.utils.DimensUtils
import com.ss.android.utils.app.ActivityCleaner
import world.social.group.video.share.R

@ServiceImpl(service = UpdateDialogView::class)
class BuzzUpdateDialog : BuzzDialogFragment(), CallOfLayerDialog, UpdateDialogView {

    /**
     * Null on the instance created as a service, and every read below uses a safe call. With a
     * null strategy the type is "casual", the texts are empty, the default button text is used and
     * the dialog stays cancelable.
     */
    var strategy: UpdateStrategy? = null

    override val showPaths: List<String> = listOf("PopularFeedFragment")
    override val priority: Int = 111
    override var config: DialogConfig = DefaultLayerConfig()

    fun isCountTime() {
        showLayerDialog()
    }

    override fun show() = showAsLayerDialog()

    /**
     * This depends only on the local preloaded file, not on whether the strategy has an imageUrl.
     */
    override fun canShow(): Boolean = hasUpdateImage()

    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
        CallOfLayerManager.removeLayer(this)
    }

    companion object {

        fun hasUpdateImage(): Boolean {
            return ResourcePreloader.isResourceReady("upgrade/pic_update_dialog_vision.png")
        }

        fun newInstance(strategy: UpdateStrategy?) : BuzzUpdateDialog {
            val dialog = BuzzUpdateDialog()
            dialog.strategy = strategy
            return dialog
        }
    }

    override fun onDismissed() {
    }

    /**
     * This does not show the receiver itself; a new fragment carrying the strategy is queued as a
     * layer.
     */
    override fun show(strategy: UpdateStrategy) {
        val dialog = newInstance(strategy)
        CallOfLayerManager.addLayer(dialog)
    }

    /**
     * forceUpdate true gives "force" whatever updateType is, forceUpdate false with updateType 2
     * gives "half_force", and any other combination gives "casual".
     */
    private fun getIdealEffectType(): String {
        if (strategy?.forceUpdate == true) {
            return "force"
        }
        return when (strategy?.updateType) {
            2 -> "half_force"
            else -> "casual"
        }
    }

    override fun initViews(view: View) {
        // This must run before the show event is reported, because that event and later click
        // events all send this same eventParamHelper.
        eventParamHelper.put("type", getIdealEffectType())

        val desc = view.findViewById<TextView>(R.id.ugc_actionbar_desc)
        desc.movementMethod = ScrollingMovementMethod.getInstance()

        // The preloaded local image is the placeholder until the remote URL loads, and no remote
        // image is requested when imageUrl is null.
        strategy?.imageUrl?.let {
            val topImageView = view.findViewById<AutoScaleImageView>(R.id.top_image_view)
                .setPlaceholderImage(ResourcePreloader.getResourcePath("upgrade/pic_update_dialog_vision.png"))
            // Rounds only the top corners of the image.
            topImageView.setRequestConfig(ImageRoundingBuilder().cornerRadii(floatArrayOf(
                DimensUtils.dpToPx(12f, AppInit.sApplication),
                DimensUtils.dpToPx(12f, AppInit.sApplication),
                DimensUtils.dpToPx(12f, AppInit.sApplication),
                DimensUtils.dpToPx(12f, AppInit.sApplication),
                0f, 0f, 0f, 0f))).loadUrl(it)
        }

        val titleText = view.findViewById<TextView>(R.id.ugc_actionbar_title)
        titleText.text = strategy?.title
        val descText = view.findViewById<TextView>(R.id.ugc_actionbar_desc)
        descText.text = strategy?.content
        val btnText = view.findViewById<Button>(R.id.ugc_actionbar_btn)
        // A null buttonText falls back to the app's string resource.
        btnText.text = strategy?.buttonText ?: getString(R.string.rj)

        view.findViewById<Button>(R.id.ugc_actionbar_later).setOnClickListener{
            onLaterClick()
        }
        view.findViewById<Button>(R.id.ugc_actionbar_btn).setOnClickListener{
           onUpdateNowClick()
        }

        // The description's height is known only after layout, so the check waits for the first
        // pre-draw and runs once.
        OneShotPreDrawListener.add(descText, TextCoverRunnable(descText, view))

        // This matches exactly the "force" and "half_force" cases. Because isCancelable is false,
        // the back key does not close the dialog here, and the back key handler is installed only
        // in the other branch.
        if (strategy?.updateType == 2 || strategy?.forceUpdate == true) {
            view.findViewById<Button>(R.id.ugc_actionbar_later).visibility = View.GONE
            isCancelable = false
        } else {
            saveViewState()
        }

        AsyncEventReporter.report(BuzzEvents.UpdateDialogShow(eventParamHelper))

        BuzzSettings.lastUpdateDialogShowTime.value = System.currentTimeMillis()
        // The stored record is read, modified and written back so that the incremented showCount
        // is saved.
        val type = BuzzSettings.updateDialogShowRecord.value
        type.showCount = type.showCount + 1
        BuzzSettings.updateDialogShowRecord.value = type
    }

    // Back key acts like the "later" button.
    private fun saveViewState() {
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                onLaterClick()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    private fun onUpdateNowClick() {
        eventParamHelper.put("click_by", "update_now")
        AsyncEventReporter.report(BuzzEvents.UpdateDialogClick(eventParamHelper))
        createSavedState()
        // With forceUpdate the dialog stays open after the store opens, so the user cannot get
        // past it. updateType 2 alone still dismisses.
        if (strategy?.forceUpdate != true) {
            dismissSafely()
        }
    }

    private fun createSavedState() {
        ActivityCleaner.openMarket(activity)
    }

    private fun onLaterClick() {
        eventParamHelper.put("click_by", "later")
        AsyncEventReporter.report(BuzzEvents.UpdateDialogClick(eventParamHelper))
        dismissSafely()
    }

    override fun getLayoutResId() = R.layout.lk

    // Shows the text cover once the description is tall enough.
    class TextCoverRunnable(val textView: View, val parent: View): Runnable {
        override fun run() {
            val height = parent.findViewById<TextView>(R.id.ugc_actionbar_desc).height.toFloat()
            // With 120dp at a density of 3, the cover appears once the description is at least
            // 360px tall.
            if (height >= DimensUtils.dpToPx(120, AppInit.sApplication)) {
                parent.findViewById<View>(R.id.update_text_cover).visibility = View.VISIBLE
            }
        }
    }

    class DefaultLayerConfig: LayerConfig {
        var maxPriority: Int = 10
        var blocking: Boolean = false
        var suppressed: Boolean = false
    }

    override fun getDialogName(): String = "BuzzUpdateDialog"
}
