/*
 * Implements GestureHost for one activity. It creates the edit, draw and watermark fragments, and
 * it drives a GestureViewModel taken from the activity's ViewModelProvider, so every method here
 * reaches the same instance. Selection and refresh changes go out through that view model's
 * LiveData and message fields. applyBeansToModels turns pending beans into models and republishes
 * ordered id lists. captureBitmap merges the draw and text fragment canvases into one bitmap.
 */
package com.bytedance.i18n.ugc.gesture

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.common_model.watermark.WatermarkModel
import com.bytedance.i18n.ugc.gesture.converter.cvt
import com.bytedance.i18n.ugc.gesture.geometry.StickerBean
import com.bytedance.i18n.ugc.gesture.ui.GestureFragment
import com.bytedance.i18n.ugc.gesture.ui.GestureLayerFragment2
import com.bytedance.i18n.ugc.gesture.ui.WatermarkFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * this class creates the gesture fragments and updates the elements data of the gesture view model
 *
 */
class GestureLayerManager(private val activity: FragmentActivity) : GestureHost {

    override fun createEditFragment(): Fragment {
        return GestureFragment()
    }

    override fun createDrawFragment(): Fragment {
        return GestureLayerFragment2()
    }

    override fun createWatermarkFragment(): Fragment {
        return WatermarkFragment()
    }

    /**
     * Runs on the IO dispatcher. Returns null when there are no stickers, text models or watermark
     * models, or when previewViewRect has no value yet. Otherwise the result matches that rect: a
     * 1080x1920 rect gives a 1080x1920 ARGB_8888 bitmap.
     */
    override suspend fun captureBitmap(): Bitmap? = withContext(ThreadPools.ioDispatcher()) {
        val viewModel = ViewModelProvider(activity).get(GestureViewModel::class.java)
        // 清除当前的选中
        withContext(Dispatchers.Main) { viewModel.selectedElement.setValue(null) }
        if (viewModel.stickers.isEmpty() && viewModel.textModels.isEmpty() && viewModel.watermarkModels.isEmpty()) {
            return@withContext null
        }
        val previewViewRect = viewModel.previewViewRect.value ?: return@withContext null
        // Only the first matching fragment of each type in the activity's fragment manager is
        // used. A missing fragment, or a null capture, leaves that layer out.
        val drawCanvas = activity.supportFragmentManager.fragments
                .filterIsInstance<GestureLayerFragment2>()
                .firstOrNull()?.captureCanvas()
        val textCanvas = activity.supportFragmentManager.fragments
                .filterIsInstance<GestureFragment>()
                .firstOrNull()?.captureCanvas()

        val canvas = Bitmap.createBitmap(previewViewRect.width(), previewViewRect.height(), Bitmap.Config.ARGB_8888)
        if (drawCanvas != null) {
            Canvas(canvas).drawBitmap(drawCanvas, 0f, 0f, null)
        }
        // The text layer is drawn after the draw layer, so it sits on top where they overlap. Both
        // are drawn at the origin without scaling.
        if (textCanvas != null) {
            Canvas(canvas).drawBitmap(textCanvas, 0f, 0f, null)
        }
        return@withContext canvas
    }

    override fun getViewModel(): GestureLayer {
        return ViewModelProvider(activity).get(GestureViewModel::class.java)
    }

    override fun ensureDefaultSelection() {
        val viewModel = ViewModelProvider(activity).get(GestureViewModel::class.java)
        // 当前没有选中项时，发送刷新消息
        if (viewModel.selectedElement.value == null) {
            viewModel.refreshMessage.a(Unit)
        }
    }

    override fun resetSelection() {
        val viewModel = ViewModelProvider(activity).get(GestureViewModel::class.java)
        viewModel.selectedElement.setValue(null)
    }

    override fun clearSelection() {
        val viewModel = ViewModelProvider(activity).get(GestureViewModel::class.java)
        viewModel.updateMessage.b(Unit)
    }

    override fun markViewModelChanged() {
        val viewModel = ViewModelProvider(activity).get(GestureViewModel::class.java)
        // postValue lets this be called from any thread; the value is delivered later on the main
        // thread.
        viewModel.enabled.postValue(true)
    }

    override fun updateTextSelection(index: Int, selected: Boolean) {
        val viewModel = ViewModelProvider(activity).get(GestureViewModel::class.java)
        viewModel.stateMessage.b(
            ElementState(index, selected)
        )
    }

    override fun updateWatermarkSelection(index: Int, selected: Boolean) {
        val viewModel = ViewModelProvider(activity).get(GestureViewModel::class.java)
        viewModel.layerMessage.a(
            LayerElement(index, selected)
        )
    }

    override fun applyBeansToModels(width: Int, height: Int) {
        // 将待处理的文本和水印bean按宽高转换成模型，再按层级顺序刷新各类元素的id列表
        val viewModel = ViewModelProvider(activity).get(GestureViewModel::class.java)
        val textBeans = viewModel.textBlockBeans
        if (textBeans != null) {
            viewModel.textModels.addAll(textBeans.blocks.map {
                it.cvt(width, height)
            })
            // Clearing the pending beans after conversion stops a second call from adding the same
            // blocks again; the same applies to the watermark beans below.
            viewModel.textBlockBeans = null
        }
        val watermarkBeans = viewModel.diyWaterMarkBeans
        if (watermarkBeans != null) {
            viewModel.watermarkModels.addAll(watermarkBeans.watermarks.map {
                it.cvt(width, height)
            })
            viewModel.diyWaterMarkBeans = null
        }
        // Each id list is rebuilt from all models, not only the newly converted ones, and sorted
        // by ascending layerWeight. sortedWith is stable, so ties keep list order. For example,
        // weights 3, 1, 2 for ids a, b, c post [b, c, a].
        viewModel.textIds.postValue(viewModel.textModels.sortedWith(TextEditModelOrder()).map {
            it.id
        })
        viewModel.stickerIds.postValue(viewModel.stickers.sortedWith(GestureLayerElementOrder()).map {
            it.id
        })
        viewModel.watermarkIds.postValue(viewModel.watermarkModels.sortedWith(WatermarkModelOrder()).map { it.id })
    }

    /**
     * The three comparators differ only in element type; each orders by layerWeight through
     * compareValues.
     */
    private class TextEditModelOrder : Comparator<TextEditModel> {
        override fun compare(o1: TextEditModel, o2: TextEditModel): Int {
            return compareValues(o1.layerWeight, o2.layerWeight)
        }
    }

    private class WatermarkModelOrder : Comparator<WatermarkModel> {
        override fun compare(o1: WatermarkModel, o2: WatermarkModel): Int {
            return compareValues(o1.layerWeight, o2.layerWeight)
        }
    }

    private class GestureLayerElementOrder : Comparator<StickerBean> {
        override fun compare(o1: StickerBean, o2: StickerBean): Int {
            return compareValues(o1.layerWeight, o2.layerWeight)
        }
    }
}
