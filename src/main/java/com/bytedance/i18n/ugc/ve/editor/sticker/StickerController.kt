/*
 * Places the stickers carried in with the anchor onto an image editor and its gesture layer,
 * backed by a shared StickerDataManager. Construction seeds the manager with one model per anchor
 * sticker, either a placeholder or the stored model. loadStickers then attaches stored models at
 * once, or adds a layer sticker and queries the effect, attaching it when the query succeeds.
 * stickerIds tracks which anchor stickers are still wanted, so removeStickerId also stops late
 * query results from attaching. checkStickersThenProceed uses the manager to decide whether to ask
 * the user before continuing.
 */
package com.bytedance.i18n.ugc.ve.editor.sticker

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.mediaedit.editor.ImageEditor
import com.bytedance.i18n.mediaedit.effect.model.EffectCategory
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.ugc.gesture.GestureHost
import com.bytedance.i18n.ugc.gesture.geometry.StickerBean
import com.bytedance.i18n.ugc.sticker.StickerDataManager
import com.ss.android.buzz.EffectInfo
import world.social.group.video.share.R

internal class StickerController(
    private val stickersFromAnchor: List<EffectInfo>,
    private val stickerData: StickerDataManager,
    private val imageEditor: ImageEditor,
    private val gestureLayerComponent: GestureHost
) {
    /**
     * Numeric ids of the anchor stickers, with a null id mapped to -1; it only shrinks, through
     * removeStickerId.
     */
    private var stickerIds: List<Int> = stickersFromAnchor.map {
        it.id?.toInt() ?: -1
    }

    /**
     * Dialog config passed to CallOfLayer; managed is never set, so isManaged always reports
     * false.
     */
    class CallofLayerConfig : DialogConfig {
        private var managed: Boolean = false

        override fun isManaged(): Boolean {
            return managed
        }
    }

    init {
        // 将原始数据传入StickerDataManager
        stickersFromAnchor.map { info ->
            if (!stickerData.hasSticker(info.id)) {
                // Stickers the manager does not yet hold are marked managed before a placeholder
                // model is built for them.
                info.id?.let { stickerData.setManaged(true, it) }
                val model = EffectModel(
                    "-1",
                    info.id.toString(),
                    info.name.toString(),
                    info.extra,
                    listOf<String>(info.coverUrl.toString()),
                    null, "", "",
                    EffectCategory(
                        "",
                        info.category.toString(), ""
                    )
                )
                model
            } else {
                // A stored model is reused, falling back to the same placeholder if the lookup
                // returns null.
                var model = stickerData.getSticker(info.id)
                if (model == null) {
                    model = EffectModel(
                        "-1",
                        info.id.toString(),
                        info.name.toString(),
                        info.extra,
                        listOf<String>(info.coverUrl.toString()),
                        null, "", "",
                        EffectCategory(
                            "",
                            info.category.toString(), ""
                        )
                    )
                }
                // 处理一下分组信息
                return@map if (model.category.id.isEmpty()) {
                    // When the stored model has an empty category id, the anchor's category text
                    // is written into the category name.
                    model.copy(category = model.category.copy(name = info.category.toString()))
                } else {
                    model
                }
            }
        }.apply(stickerData::setStickers)
    }

    /**
     * 加载贴纸：已有数据的直接挂载，否则先添加贴纸图层再查询特效
     */
    fun loadStickers(context: Context) {
        // Index is passed to getStickerPosition, so each sticker's spot depends on its place in
        // the anchor list and the list's size.
        stickersFromAnchor.forEachIndexed { index, info ->
            info.id?.let { stickerId ->
                val pair = getStickerPosition(index)
                // Stored stickers take the computed position and a category whose three fields all
                // hold categoryOrName, and are attached without a query.
                if (stickerData.hasSticker(stickerId)) {
                    stickerData.getSticker(stickerId)?.apply {
                        position = pair
                        category = EffectCategory(info.categoryOrName, info.categoryOrName, info.categoryOrName)
                        StickerUtils.attachSticker(this, imageEditor, gestureLayerComponent.getLayerComponent(), this@StickerController)
                    }
                } else {
                    // Unstored stickers first get a gesture-layer placeholder at that position,
                    // and selectSticker later attaches the effect.
                    addStickerLayer(context, info, pair)
                    selectSticker(stickerId)
                }
            }
        }
        // Refresh runs once, after every sticker has been attached or added.
        gestureLayerComponent.refresh()
    }

    private fun addStickerLayer(context: Context, info: EffectInfo, pair: Pair<Float, Float>) {
        // The layer sticker is 90 dp square and uses 0 as its id when the anchor id is null.
        val sticker = StickerBean(
            info.id?.toInt() ?: 0,
            90.toPx(), 90.toPx(),
            pair.first,
            pair.second
        ).apply {
            this.info = info
        }
        gestureLayerComponent.getLayerComponent().addSticker(sticker)
    }

    fun selectSticker(effectId: String) {
        val stickerName = getStickerName(effectId)
        stickerData.queryEffect(effectId, stickerName) {
            onSuccess { model ->
                model?.apply {
                    // A result for an id no longer in stickerIds, for example one removed while
                    // the query ran, is dropped.
                    if (stickerIds.contains(effectId.toInt()).not()) {
                        return@onSuccess
                    }

                    // Position comes from the layer sticker's relative coordinates if the layer
                    // has one for this id, else the centre (0.5, 0.5).
                    gestureLayerComponent.getLayerComponent().getStickerBean(id.toInt()).run {
                        this?.let {
                            position = Pair(it.relativeX, it.relativeY)
                        } ?: run {
                            position = Pair(0.5F, 0.5F)
                        }
                    }
                    this.managed = true

                    StickerUtils.attachSticker(this, imageEditor, gestureLayerComponent.getLayerComponent(), this@StickerController)
                }
            }
            // On a failed query the layer sticker stays in place but is disabled.
            onError { _, _ ->
                gestureLayerComponent.getLayerComponent().setStickerEnabled(effectId.toInt(), false)
            }
        }
    }

    /**
     * 按贴纸ID取对应的名称，找不到时返回空字符串
     */
    private fun getStickerName(stickerId: String): String{
        return stickersFromAnchor.firstOrNull { it.id == stickerId }?.categoryOrName ?: ""
    }

    /**
     * Returns fractional (x, y) spots by sticker count; with three stickers, index 0 gives (0.25,
     * 0.75), index 1 (0.75, 0.75) and index 2 (0.5, 0.25). With one sticker or five or more, every
     * sticker gets (0.5, 0.5).
     */
    private fun getStickerPosition(index: Int): Pair<Float, Float> {
        return when(stickersFromAnchor.size){
            2 -> {
                if (index == 0) (0.25F to 0.5F) else (0.75F to 0.5F)
            }
            3 -> {
                when(index) {
                    0 -> (0.25F to 0.75F)
                    1 -> (0.75F to 0.75F)
                    else -> (0.5F to 0.25F)
                }
            }
            4 -> {
                when(index) {
                    0 -> (0.25F to 0.75F)
                    1 -> (0.75F to 0.75F)
                    2 -> (0.25F to 0.25F)
                    else -> (0.75F to 0.25F)
                }
            }
            else -> (0.5F to 0.5F)
        }
    }

    /**
     * The layer sticker is removed only if the id is still tracked, once for each matching entry;
     * the id is then filtered out so later query results are ignored.
     */
    fun removeStickerId(stickerId: Int){
        stickerIds.forEach {
            if (it == stickerId) {
                gestureLayerComponent.getLayerComponent().removeSticker(stickerId)
            }
        }
        stickerIds = stickerIds.filter {
            it != stickerId
        }
    }

    fun checkStickersThenProceed(activity: FragmentActivity, nextAction: () -> Unit, cancelAction: (() -> Unit)?) {
        // If every tracked id already has a stored model, or none are tracked, the action runs at
        // once without a dialog.
        if (stickerIds.all { stickerData.hasSticker(it.toString()) }) {
            nextAction()
            return
        }
        val kirbyDialogBuilder = KirbyDialogBuilder(activity).apply {
            // The dialog can be closed with back but not by touching outside it.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            contentArea {
                setContentTextRes(R.string.bto)
            }
            controlArea {
                // The first button dismisses the dialog and runs the optional cancel action.
                addButton(R.string.btp) {
                    setOnClickListener { _ ->
                        this@controlArea.dismissDialog()
                        cancelAction?.invoke()
                    }
                }
                // The second button dismisses the dialog and proceeds with nextAction even though
                // some stickers are missing.
                addButton(R.string.btq) {
                    setEnableTextColor(
                        ContextCompat.getColor(activity, R.color.q)
                    )
                    setOnClickListener { _ ->
                        this@controlArea.dismissDialog()
                        nextAction()
                    }
                }
            }
        }

        CallOfLayer.show(
            kirbyDialogBuilder.bindKirby(
                activity.supportFragmentManager,
                "KirbyDialog",
                1,
                CallofLayerConfig(),
                emptyList()
            )
        )
    }


}
