package com.bytedance.i18n.ugc.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * A view model of the posting flow whose state is saved with its page, in [stateHandle].
 */
open class UgcStateViewModel(val stateHandle: SavedStateHandle) : ViewModel()
