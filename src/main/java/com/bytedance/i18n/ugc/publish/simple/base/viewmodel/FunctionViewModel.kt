package com.bytedance.i18n.ugc.publish.simple.base.viewmodel

import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel

/**
 * The function pages of a simple publish page (the panels that open below the text): a message
 * goes out each time one of them opens.
 */
class FunctionViewModel : ViewModel() {
    val messageLiveData = MessageChannel<Unit>()
}
