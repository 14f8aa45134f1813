/*
 * Factory that supplies a text-editing entry whose members do no real work: a blank fragment and
 * view, an event source of message channels and an editor panel that ignores its input. Both
 * private properties use getters, so each getEventSource or getEditor call builds a new object.
 * Observers on one event source never see values posted through another.
 */
package com.bytedance.i18n.ugc.new_text

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.new_text.model.FontBean
import com.bytedance.i18n.ugc.new_text.model.NormalEditParam
import com.bytedance.i18n.ugc.new_text.model.NormalTextResult
import com.bytedance.i18n.ugc.new_text.model.TemplateEditParam
import com.bytedance.i18n.ugc.new_text.model.TemplateItem
import com.bytedance.i18n.ugc.new_text.model.TemplateTextResult
import com.bytedance.i18n.ugc.new_text.model.TextEditParam

class NewTextComponentFactory : NewTextEntryFactory {
    /**
     * The activity argument is ignored, and each call returns a new component.
     */
    override fun createEntry(activity: FragmentActivity): NewTextEntry = NewTextComponent()

    class NewTextComponent : NewTextEntry {
        override fun getFragment(): Fragment = Fragment()
        override fun getEventSource(): NewTextEventSource = dismissEvent
        override fun getEditor(): TextEditPanel = isEditing
        override fun createView(context: Context): View {
            return View(context)
        }

        // Computed on every access rather than stored, so repeated calls return distinct instances
        // with separate live data.
        private val dismissEvent: NewTextEventSource
            get() = TextEditViewModelImpl()

        private val isEditing: TextEditPanel
            get() = EmptyTextEditCallback()

        class TextEditViewModelImpl : NewTextEventSource {
            private val dismissSignal = MessageLiveData<Unit>()
            // Nothing in this class sets it to true, so isEditing always returns false.
            private var editing = false
            private val normalResult = MessageLiveData<NormalTextResult>()
            private val textResult = MessageLiveData<TemplateTextResult>()
            private val templateEditParam = MessageLiveData<TemplateEditParam>()
            private val templateItem = MessageLiveData<TemplateItem>()

            private val fontData = MutableLiveData<FontBean>()

            private val confirmSignal = MessageLiveData<Unit>()

            private val fontSelection = MessageLiveData<FontBean>()

            private val progress = MessageLiveData<Int>()

            override fun getDismissEvent(): MessageLiveData<Unit> = dismissSignal
            override fun isEditing(): Boolean = editing
            override fun getTextChangeEvent(): MessageLiveData<NormalTextResult> = normalResult
            // Despite the name, this channel carries TemplateTextResult values from textResult.
            override fun getNormalEditEvent(): MessageLiveData<TemplateTextResult> = textResult
            override fun getTemplateEditEvent(): MessageLiveData<TemplateEditParam> = templateEditParam
            override fun getTextEditEvent(): MessageLiveData<TemplateItem> = templateItem
            override fun getConfirmEvent(): MessageLiveData<Unit> = confirmSignal
            // This channel carries FontBean values rather than an error type.
            override fun getErrorEvent(): MessageLiveData<FontBean> = fontSelection

            override fun getIndexEvent(): MessageLiveData<Int> = progress

        }

        class EmptyTextEditCallback : TextEditPanel {
            /**
             * Always 0, since this panel keeps no selection.
             */
            override fun getSelectedIndex(): Int = 0
            /**
             * This method and the hide, reset, update and other apply methods have empty bodies,
             * so every call, with any argument including null, has no effect.
             */
            override fun applyTextEdit(param: TextEditParam?) {
            }

            override fun applyNormalEdit(param: NormalEditParam, restore: Boolean) {

            }

            override fun applyTemplateEdit(param: TemplateEditParam) {
            }

            override fun hide() {
            }

            override fun reset() {
            }

            override fun updateText(traceId: String) {
            }
        }
    }

}
