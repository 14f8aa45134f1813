package com.bytedance.i18n.resource.dialog.kirby.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The state a Kirby dialog's areas share: the index of the option last chosen.
 */
class DialogViewModel : ViewModel() {
    val selectedIndex = MutableLiveData<Int>()
}
