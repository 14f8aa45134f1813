package com.ss.android.buzz.uggather.ug.actionentrancedialog

import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog

/**
 * The activity entrance dialog as a layer: the main page asks it to show the banner of an
 * entrance type over a scene.
 */
interface ActionEntranceDialogContract : CallOfLayerDialog {
    /** The feed tabs over which the dialog may show. */
    val feedTabs: List<String>

    var sceneId: Int

    var layerState: LayerConfig

    override val config: DialogConfig get() = layerState

    /** Shown through [ActionEntranceDialogLauncher], not by the layer manager. */
    override fun show() = Unit

    override fun layerName(): String

    fun dismissLayer()

    fun onLayerHide()

    fun showDialog(manager: FragmentManager, scId: Int, sceneId: Int)

    fun showActionEntranceDailog(manager: FragmentManager, entranceType: Int, sceneId: Int) =
        showDialog(manager, entranceType, sceneId)
}
