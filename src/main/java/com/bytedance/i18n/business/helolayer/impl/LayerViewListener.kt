/*
 * Reports layer lifecycle callbacks from the layer manager as events. Shown and path-change
 * callbacks go through sendEvent and carry the layer's code, while conflicts and rejections go
 * through AsyncEventDispatcher. Dismiss and hide send nothing. A layer without a
 * ControllerCareConfigModel config, or with a null layerCode, is reported under "default".
 */
package com.bytedance.i18n.business.helolayer.impl

import android.util.Log
import com.bytedance.i18n.calloflayer.core.config.ControllerCareConfigModel
import com.bytedance.i18n.calloflayer.core.listener.ViewListener
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

class LayerViewListener : ViewListener {

    override fun onLayerShown(view: CallOfLayerDialog) {
        // as? yields null for any other config type, which takes the "default" branch instead of
        // throwing.
        val config = view.config as? ControllerCareConfigModel
        if (config != null) {
            sendEvent(TextShareTransformer(view.getViewName(), view.getLayerType(), config.layerCode ?: "default"))
        } else {
            sendEvent(TextShareTransformer(view.getViewName(), view.getLayerType(), "default"))
        }
        AppContextHolder.getInstance().isDebug()
    }

    override fun onLayerConflicted(addView: CallOfLayerDialog, causeView: CallOfLayerDialog?) {
        val addViewName = addView.getViewName()
        // A null causeView is sent as an empty name, but the debug log below concatenates it
        // directly and prints "null".
        val causeViewName = causeView?.getViewName() ?: ""
        AsyncEventDispatcher.dispatch(FbRelationConfig(addViewName, causeViewName))
        val isDebug = AppContextHolder.getInstance().isDebug()
        if (isDebug) {
            val debugTag = "onLayerViewConflicted : " + addView.getViewName() + "; cause showing: " + causeView?.getViewName()
            Log.d("CallOfLayer", debugTag)
        }
    }

    override fun onPathChanged(view: CallOfLayerDialog, currentPath: String, lastPath: String) {
        // Same layerCode fallback as onLayerShown, with the current and last paths added to the
        // event.
        val config = view.config as? ControllerCareConfigModel
        if (config != null) {
            sendEvent(ConfigDecoder(view.getViewName(), view.getLayerType(), config.layerCode ?: "default",
                currentPath, lastPath))
        } else {
            sendEvent(ConfigDecoder(view.getViewName(), view.getLayerType(), "default",
                currentPath, lastPath))
        }
        AppContextHolder.getInstance().isDebug()
    }

    override fun onLayerRejected(view: CallOfLayerDialog, reason: String, currentPath: String, lastPath: String) {
        val viewName = view.getViewName()
        val layerType = view.getLayerType()
        // This reads the topmost activity, not the valid-only lookup that the initializer uses.
        // With no activity on top, the event records "UnknownActivity".
        val topActivity = ActivityStack.getTopActivity()
        val className = topActivity?.localClassName ?: "UnknownActivity"

        AsyncEventDispatcher.dispatch(LayerRejectedEvent(viewName, layerType, reason, currentPath, lastPath, className))
        AppContextHolder.getInstance().isDebug()
    }

    override fun onLayerDismissed(view: CallOfLayerDialog) {
        AppContextHolder.getInstance().isDebug()
    }

    override fun onLayerHidden(view: CallOfLayerDialog) {
        AppContextHolder.getInstance().isDebug()
    }
}
