/*
 * Holds text editing state in a ViewModel that also serves as the TextEditCallback. applyRect
 * publishes rects through rectLiveData, and setData keeps the supplied lists, converting
 * decorations to TextDecoBackgroundBean.
 */
package com.bytedance.i18n.ugc.text

import android.graphics.Rect
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.text.BackgroundResource
import com.bytedance.i18n.ugc.common_model.text.ResourceTypefaceBean
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.text.deco.background.TextDecoBackgroundBean

class TextEditViewModel : ViewModel(), TextEditCallback {
    /**
     * Starts as null until the first applyRect call.
     */
    val rectLiveData = MutableLiveData<Rect?>(null)
    var textList: List<String> = listOf()
    var decoList: List<TextDecoBackgroundBean> = listOf()
    var fontList: List<String> = listOf()
    var typefaceList: List<ResourceTypefaceBean> = listOf()
    private val messages = MessageChannel<TextEditModel?>()

    override fun getTextMessage(): MessageChannel<TextEditModel?> {
        return messages
    }

    /**
     * Assigns value directly, which LiveData only allows on the main thread.
     */
    override fun applyRect(rect: Rect) {
        rectLiveData.value = rect
    }

    override fun setData(
        textList: List<String>?,
        decoList: List<BackgroundResource>?,
        fontList: List<String>?,
        typefaceList: List<ResourceTypefaceBean>?
    ) {
        // A null argument keeps the current list, while an empty list replaces it. For example,
        // setData(null, [], null, null) clears only decoList.
        textList?.let { this.textList = it }
        decoList?.let { this.decoList = it.map { decoRes ->  TextDecoBackgroundBean(decoRes.id,null,decoRes.resPath,decoRes.resBitmap,decoRes.padding,true,false) } }
        fontList?.let { this.fontList = it }
        typefaceList?.let { this.typefaceList =it }
    }
}
