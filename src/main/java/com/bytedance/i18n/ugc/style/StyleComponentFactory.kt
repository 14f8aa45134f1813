/*
 * Supplies the style feature for a FragmentActivity through a factory. The default factory ignores
 * the activity and returns a component whose actions do nothing, whose state holder exposes fresh
 * LiveData and message objects, and whose view and fragment are blank. Every getter on
 * StyleComponentImpl constructs a new object per call, so two calls to getViewModel or getActions
 * share no state. A caller that posts to one holder's LiveData and observes another's will see
 * nothing.
 */
package com.bytedance.i18n.ugc.style

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.mediaedit.editor.state.EditorEffectState
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.effect.model.EffectWithDepends
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.style.view.StyleItem

/**
 * 风格component工厂
 */
interface StyleComponentFactory {
  fun createComponent(activity: FragmentActivity): StyleFeature

  /**
   * 默认风格component工厂
   */
  class DefaultStyleComponentFactory : StyleComponentFactory {
    /**
     * The activity argument is not used, and each call returns a new component.
     */
    override fun createComponent(activity: FragmentActivity): StyleFeature = StyleComponentImpl()

    /**
     * 默认风格component实现
     */
    class StyleComponentImpl : StyleFeature {

      override fun getActions(): StyleActions = StubStyleEffectHandler()

      // A new holder is made on each call, so keep the returned StyleState if the same LiveData
      // must be both written and observed.
      override fun getViewModel(): StyleState = StyleLiveDataHolder()

      override fun createView(context: Context): View = View(context)

      override fun getFragment(): Fragment = Fragment()

      class StyleLiveDataHolder : StyleState {
        private val effectLiveData = MutableLiveData<EffectModel>()
        private val categoryLiveData = MutableLiveData<EditorEffectState>()
        private val stateMessages = MessageLiveData<Unit>()
        private val selectedEffectLiveData = MutableLiveData<EffectModel>()
        private val styleItemLiveData = MutableLiveData<StyleItem>()
        private val eventMessages = MessageChannel<Unit>()

        // Returns the EditorEffectState LiveData held in categoryLiveData, not an EffectModel one.
        override fun getEffectLiveData(): MutableLiveData<EditorEffectState> {
          return categoryLiveData
        }

        override fun getRefreshMessage(): MessageLiveData<Unit> {
          return stateMessages
        }

        override fun getDismissMessage(): MessageChannel<Unit> {
          return eventMessages
        }

        override fun getStyleSelectLiveData(): MutableLiveData<StyleItem> {
          return styleItemLiveData
        }
      }

      // Every query answers as if no effect exists: findEffect gives null, isEffectReady gives
      // false and getSelectedIndex gives 0. The other actions return without side effects.
      class StubStyleEffectHandler : StyleActions {
        override fun findEffect(id: String?): EffectWithDepends? {
          return null
        }

        override fun selectEffect(effectModel: EffectModel?) {
        }

        override fun removeEffectById(traceId: String) {
        }

        override fun removeEffect(effectModel: EffectModel) {
        }

        override fun markDownloading(effectModel: EffectModel?) {
        }

        override fun isEffectReady(id: String?): Boolean {
          return false
        }

        override fun applyRect(rect: Rect) {
        }

        override fun getSelectedIndex(): Int {
          return 0
        }

        override fun showStyleDialog(
            activity: FragmentActivity,
            styleItem: StyleItem,
            isCancelable: Boolean
        ) {
        }
      }
    }
  }
}
