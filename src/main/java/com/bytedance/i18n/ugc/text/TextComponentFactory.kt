/*
 * Provides a TextFeatureFactory whose feature has no behaviour. Its view and fragment are blank,
 * its text resource is always empty, and its edit callback is a TextDelegate that ignores rects
 * and data.
 */
package com.bytedance.i18n.ugc.text

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.common_model.text.BackgroundResource
import com.bytedance.i18n.ugc.common_model.text.ResourceTypefaceBean
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.common_model.text.TextResource

/**
 * 文字component工厂
 */
class TextComponentFactory : TextFeatureFactory {
    override fun createFeature(activity: FragmentActivity): TextFeature {
      return object :TextFeature{
        /**
         * Creates a new TextDelegate on each call, so each caller gets its own message channel.
         */
        override fun getTextEditCallback(): TextEditCallback = TextDelegate()

        override fun createView(context: Context): View {
            return View(context)
        }

        override fun createFragment(model: TextEditModel?, gravityState: Int): Fragment {
          return Fragment()
        }

        /**
         * The id is not consulted, and both resource fields are null for every input.
         */
        override fun getTextResource(id: String?): TextResource {
          return TextResource(null,null)
        }

      }
    }

    class TextDelegate : TextEditCallback {
      /**
       * Declared as MessageLiveData while holding a MessageChannel, so callers of getTextMessage
       * see only the MessageLiveData API.
       */
      private  val messages: MessageLiveData<TextEditModel> = MessageChannel()

      override fun getTextMessage(): MessageLiveData<TextEditModel> {
        return messages
      }

      override fun applyRect(rect: Rect) {
      }

      override fun setData(
          textList: List<String>?,
          decoList: List<BackgroundResource>?,
          fontList: List<String>?,
          typefaceList: List<ResourceTypefaceBean>?
      ) {
      }

    }
}
