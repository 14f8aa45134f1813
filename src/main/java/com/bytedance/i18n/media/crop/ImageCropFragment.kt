/*
 * Runs an image crop screen. It reads crop parameters from its arguments and shares a view model
 * with the host activity; that model's scale type and rotation LiveData drive the crop view group.
 * The image is loaded on a background dispatcher before the view is shown, and option flags hide
 * unused controls. Closing either finishes with result 0 or asks for confirmation when the crop
 * has changed. On done, the cropped bitmap is saved as a JPEG and handed to a next strategy,
 * resolved by the class name that the companion factory stored in the arguments.
 */
package com.bytedance.i18n.media.crop

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.media.crop.view.ScrollingListener
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools as AppDispatchers
import com.bytedance.i18n.sdk.storage.mediastore.saveToFile
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyBundleHelper
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.depend.IUgcDepends
import com.ss.android.article.ugc.event.CropDoneClickEvent
import com.ss.android.article.ugc.util.ensureSubFile
import com.ss.android.article.ugc.workspace.trace.UgcTraceWorkspace
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.uilib.base.dismissLoading
import com.ss.android.uilib.base.showLoading
import com.ss.android.utils.ui.ScreenAdapter
import kotlinx.android.synthetic.main.qz.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class ImageCropFragment : AbsUgcFragment() {
    private lateinit var cropViewModel: CropViewModel
    private lateinit var imagePath: String
    private lateinit var traceParams: UgcTraceParams
    /**
     * Null means applyOption returns at once and the layout keeps its defaults.
     */
    private var cropOption: CropOption? = null

    // Confirmation shown when leaving with unsaved crop changes.
    private val exitDialog: AlertDialog? by lazy {
        // When detached this yields null, so shouldBlockExit shows nothing but still returns true;
        // because it is lazy, the dialog is built once against the first activity seen.
        val activity = activity ?: return@lazy null
        AlertDialog.Builder(activity)
            .setTitle(R.string.a1b)
            .setMessage(R.string.kn)
            .setNegativeButton("No", null)
            .setPositiveButton("Yes") { _, _ ->
                this@ImageCropFragment.activity?.setResult(0)
                this@ImageCropFragment.activity?.finish()
            }
            .create()
    }

    override fun onDestroyView() {
        // Running crop animations are cancelled while the view still exists, before the base class
        // tears it down.
        crop_view_group?.cancelAnimations()
        super.onDestroyView()
    }

    /**
     * Returning true tells the base class that exit is handled here by the dialog; false lets exit
     * proceed after setting result 0.
     */
    override fun shouldBlockExit(): Boolean {
        val hasChanged = crop_view_group.hasChanged
        if (!hasChanged) {
            activity?.setResult(0)
            return false
        }
        exitDialog?.show()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key throw, so the fragment must be built through
        // newInstance.
        val params = arguments?.getParcelable<ImageCropParams>("image_crop_params")
            ?: throw IllegalArgumentException()
        traceParams = params.traceParams
        imagePath = params.imagePath
        cropOption = params.imageCropOption
        // The view model is shared with the hosting activity.
        activity?.let {
            cropViewModel = ViewModelProvider(it).get(CropViewModel::class.java)
        }
        cropViewModel.selectedScaleType.observe(this, Observer<Int> {
            // The value is a CropScaleType ordinal, as written by applyOption.
            crop_view_group?.xyRadio = it
        })
        cropViewModel.rotationAngle.observe(this, Observer<Float> {
            crop_view_group?.cropRotation = it
        })
    }

    private fun applyOption(option: CropOption?) {
        if (option == null) {
            return
        }
        option.title?.let {
            tv_title.text = it
        }
        // INVISIBLE rather than GONE keeps the layout space of each disabled control.
        if (!option.funcItems.contains(CropFuncItem.ROTATE)) {
            btn_rotate.visibility = View.INVISIBLE
        }
        if (!option.funcItems.contains(CropFuncItem.RESIZE)) {
            btn_resize.visibility = View.INVISIBLE
        }
        if (!option.funcItems.contains(CropFuncItem.ROTATE_PANEL)) {
            crop_progress_wheel.visibility = View.INVISIBLE
        }
        val scale = option.customScale
        if (scale != null) {
            // Only CROP_SCALE_GIVEN carries a value. For example, a given scale with value v sets
            // givenCropScaleValue to v, then posts the ordinal, which the observer forwards to
            // xyRadio; other types post only the ordinal.
            if (scale.scaleType == CropScaleType.CROP_SCALE_GIVEN) {
                crop_view_group.givenCropScaleValue = scale.scaleValue
            }
            cropViewModel.selectedScaleType.setValue(scale.scaleType.ordinal)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ScreenAdapter.shouldAdapt(context)) {
            ScreenAdapter.adapt(view)
        }
        applyOption(cropOption)
        btn_resize.setOnClickListener {
            ResizeOptionDialogFragment().show(childFragmentManager, null)
        }
        btn_rotate.setOnClickListener {
            cropViewModel.rotate()
        }
        btn_close.setOnClickListener {
            // When unchanged it finishes directly; otherwise shouldBlockExit shows the dialog and
            // its return value is ignored.
            if (!crop_view_group.hasChanged) {
                activity?.setResult(0)
                activity?.finish()
            } else {
                shouldBlockExit()
            }
        }
        // The spinner stays up and the crop view hidden until bindFilePath completes on the
        // background dispatcher.
        showLoading()
        crop_view_group.visibility = View.INVISIBLE
        // Load the image off the main thread, then reveal the crop view.
        launch(AppDispatchers.background()) {
            crop_view_group.bindFilePath(imagePath, null)
            withContext(AppDispatchers.main()) {
                crop_view_group.visibility = View.VISIBLE
                dismissLoading()
            }
        }
        btn_done.setOnClickListener(DoneClickListener())
        // Wheel drags switch rotating mode on at start and off at end, and each scroll delta is
        // passed to applyScale.
        crop_progress_wheel.scrollingListener = object : ScrollingListener {
            override fun onScrollStart() {
                crop_view_group?.rotatingMode = true
            }

            override fun onScrollEnd() {
                crop_view_group?.rotatingMode = false
            }

            override fun onScroll(delta: Float, totalDistance: Float) {
                crop_view_group?.applyScale(delta)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qz, container, false)
    }

    inner class DoneClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // The event is reported before cropping, so it is logged even when no bitmap results.
            AsyncEventReporter.report(IUgcDepends.inst.appContext, CropDoneClickEvent())
            launch(AppDispatchers.background()) {
                // Without a bitmap the coroutine ends silently: no file is written and no result
                // is set.
                val bitmap = crop_view_group?.cropBitmaps(null)?.first ?: return@launch
                // The file is named by the current time in milliseconds inside the trace's image
                // subdirectory.
                val targetFile = UgcTraceWorkspace.getSubDir("image", traceParams.traceId).ensureSubFile(
                    "${System.currentTimeMillis()}.jpg"
                )
                bitmap.saveToFile(targetFile, AppDispatchers.io(), Bitmap.CompressFormat.JPEG)
                val result = ImageCropResult(targetFile.absolutePath, null)
                // Without a strategy name the crop is still saved to disk but nothing consumes it.
                val nextStrategyName = StrategyBundleHelper.getNextStrategyClassName(this@ImageCropFragment) ?: return@launch
                // Resolve the next strategy by its class name among the registered services.
                val strategy: NextStrategy<ImageCropResult> = if (GetResultStrategy::class.java.name != nextStrategyName) {
                    // A non-GetResultStrategy name picks the first registered NextStrategy whose
                    // runtime class name matches; no match or a failed cast throws.
                    @Suppress("UNCHECKED_CAST")
                    ClassRegistry.iterator(NextStrategy::class.java).asSequence()
                        .firstOrNull { it.javaClass.name == nextStrategyName } as? NextStrategy<ImageCropResult>
                        ?: throw IllegalArgumentException("${ImageCropResult::class}; $nextStrategyName")
                } else {
                    // Requesting GetResultStrategy by name maps to the nested concrete subclass.
                    ImageCropResultStrategy()
                }
                // The activity is read after the background work, so a fragment detached meanwhile
                // throws here.
                val activity = activity ?: throw IllegalStateException()
                // The result carries code -1 and the saved path; the pass-through bundle is read
                // on the main thread before execute runs.
                strategy.execute(activity, NextStrategyResult(-1, result), eventParamHelper,
                    withContext(AppDispatchers.main()) { activity.getPassThroughBundle() })
            }
        }
    }

    companion object CropFragmentFactory {
        /**
         * Writes both values read later: the params under image_crop_params and the strategy name
         * through StrategyBundleHelper.
         */
        fun newInstance(params: ImageCropParams, nextStrategyName: String): ImageCropFragment {
            val fragment = ImageCropFragment()
            val bundle = Bundle()
            bundle.putParcelable("image_crop_params", params)
            StrategyBundleHelper.putNextStrategyName(bundle, nextStrategyName)
            fragment.arguments = bundle
            return fragment
        }
    }

    class ImageCropResultStrategy : GetResultStrategy<ImageCropResult>()
}
