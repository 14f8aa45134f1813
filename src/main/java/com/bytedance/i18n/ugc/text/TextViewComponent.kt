/*
 * Default TextFeature for an activity. The edit callback is the activity-scoped TextEditViewModel,
 * the view is a TextEditEntranceView, and text resources are looked up among the TextDecoConfig
 * background styles.
 */
package com.bytedance.i18n.ugc.text

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.common_model.text.TextResource
import com.bytedance.i18n.ugc.text.deco.TextComponentFragment
import com.bytedance.i18n.ugc.text.deco.TextDecoConfig

class TextViewComponent(private val activity:FragmentActivity):TextFeature {
    override fun getTextEditCallback(): TextEditCallback {
        // Scoped to the activity, so every caller in that activity gets the same TextEditViewModel
        // and its state.
        return ViewModelProvider(activity).get(TextEditViewModel::class.java)
    }

    override fun createFragment(model: TextEditModel?, gravityState: Int): Fragment {
        return TextComponentFragment.newInstance(model,gravityState)
    }

    override fun createView(context: Context): View {
        return TextEditEntranceView(context)
    }

    override fun getTextResource(id: String?): TextResource {
        // A null id, or an id with no matching background style, yields TextResource(null, null).
        // Otherwise the first style with that id supplies resId and padding.
        return  if (id==null){
            TextResource(null,null)
        }else {
            val decoConfig = TextDecoConfig()
            decoConfig.getBgStyles().find { it.id == id }?.let {
                TextResource(
                    it.resId,
                    it.padding
                )
            }?:TextResource(null,null)
        }
    }
}
