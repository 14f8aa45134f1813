/*
 * Lets the user crop an image passed in the launching intent and returns the saved file to the
 * caller. onCreate sets the layout, configures the crop overlay from the intent extras and wires
 * the buttons. The complete button shows a progress dialog and asks crop_view to save a JPEG.
 * crop_view then calls onCropSaveComplete or onError, and each of these dismisses the dialog, sets
 * a result and finishes. progressDialog is created in onCreate before the button listeners are
 * set.
 */
package com.bytedance.i18n.media.crop.common

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.i18n.sdk.context.AppContextHolder as AndroidUtils
import com.bytedance.i18n.sdk.storage.utils.FileUtils
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.uilib.cropiwa.CropIwaView
import java.io.File
import kotlinx.android.synthetic.main.mediacrop_activity_image_crop.*
import world.social.group.video.share.R

public class CommonImageCropActivity: BuzzAbsSlideCloseActivity(), CropIwaView.CropSaveCompleteListener, CropIwaView.ErrorListener {

    lateinit var progressDialog: ProgressDialog

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog.setProgressDrawable(
            AndroidUtils.getInstance().getAppContext().resources.getDrawable(R.drawable.fl))
        progressDialog.setCancelable(true)
    }

    private fun createOutputUri(): Uri {
        //文件名是时间戳
        val ms = System.currentTimeMillis()
        val imageFile = File(FileUtils.getDirectory(this, "head/"), "${ms}.jpg")
        return Uri.fromFile(imageFile)
    }

    private fun setupCropView() {
        // ImageUri is read as any Parcelable and then cast with as?, so a missing or non-Uri extra
        // becomes null. cropShape may also be null.
        val imageUri = intent.getParcelableExtra<Parcelable>("ImageUri") as? Uri
        val shape = intent.getStringExtra("cropShape")

        crop_view.setImageUri(imageUri)
        val config = crop_view.configureOverlay()
        if (shape != null) {
            // "circle" uses the oval-but-rect shape. "expand_rectangle" uses the expand-rect shape
            // with a 45 to 17 aspect ratio and crop scale 1.0. Any other value, or null, leaves
            // the overlay's shape as it was.
            when (shape) {
                "circle" -> {
                    val cropShape = com.ss.android.uilib.cropiwa.shape.CropIwaOvalButRectShape(crop_view.configureOverlay())
                    config.setCropShape(cropShape)
                }
                "expand_rectangle" -> {
                    val cropShape = com.ss.android.uilib.cropiwa.shape.CropIwaExpandRectShape(crop_view.configureOverlay())
                    config.setCropShape(cropShape)
                    config.setAspectRatio(com.ss.android.uilib.cropiwa.AspectRatio(45, 17))
                    config.setCropScale(1.0f)
                }
            }
        }
        // Grid drawing and dynamic crop are turned off for every shape. apply runs only after all
        // settings, including the shape, have been set.
        config.setShouldDrawGrid(false)
        config.setDynamicCrop(false)
        config.apply()
        crop_view.setCropSaveCompleteListener(this)
        crop_view.setErrorListener(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mediacrop_activity_image_crop)
        setupCropView()
        initProgressDialog()
        cancel_btn.setOnClickListener {
            onBackPressed()
        }
        complete_btn.setOnClickListener {
            progressDialog.show()
            // Saves a JPEG at quality 80 to a new file named by the current time. The outcome
            // comes back through onCropSaveComplete or onError.
            crop_view.crop(
                com.ss.android.uilib.cropiwa.config.CropSaveConfig.Builder(createOutputUri())
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setQuality(80)
                    .build()
            )
        }
    }

    /**
     * Returns RESULT_OK with the saved file's URI as the intent data.
     */
    override fun onCropSaveComplete(uri: Uri) {
        progressDialog.dismiss()
        val intent = Intent().also {
            it.data = uri
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) setDisableStartActivity(false)
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Any crop failure ends the screen with result code 2 and no data.
     */
    override fun onError(t: Throwable) {
        progressDialog.dismiss()
        setResult(2)
        finish()
    }

    /**
     * Runs super.onStop first through callSuperOnStop. Then, only when
     * EnterTransitionCrashOptimizer has a context and the API level is at least 21, it forces a
     * pre-draw dispatch on the decor view and ignores anything that throws.
     */
    override fun onStop() {
        callSuperOnStop()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            val activity: Activity = this
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // 分发preDraw失败时忽略
                }
            }
        }
    }


    fun callSuperOnStop() {
        super.onStop()
    }
}
