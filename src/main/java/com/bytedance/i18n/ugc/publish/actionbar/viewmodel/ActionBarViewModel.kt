/*
 * Holds the state that the publish page shares with its bars. Post clicks go out as one-off
 * messages on publishClickEvent, while three LiveData hold the button state, the bottom bar's
 * visibility and full-screen mode. The provider hands out one instance per ViewModelStoreOwner, so
 * callers that pass the same owner see the same state.
 */
package com.bytedance.i18n.ugc.publish.actionbar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.common_model.message.MessageChannel

/**
 * The publish page's action bars: their clicks, whether the post button is enabled, and whether
 * the bars show.
 */
class ActionBarViewModel : ViewModel() {
    val publishClickEvent = MessageChannel<Unit>()
    val publishEnabled = MutableLiveData<Boolean>()
    val bottomBarVisibility = MutableLiveData<Boolean>()
    val fullScreen = MutableLiveData<Boolean>()

    /**
     * Assigns through LiveData.setValue, so it must be called on the main thread.
     */
    fun setFullScreen(isFullScreen: Boolean) {
        fullScreen.value = isFullScreen
    }

    /**
     * Also goes through setValue, so main thread only; the bars read an unset value as disabled.
     */
    fun updatePublishState(enabled: Boolean) {
        publishEnabled.value = enabled
    }
}

interface ActionBarViewModelProvider {
    fun obtain(owner: ViewModelStoreOwner): ActionBarViewModel
}

@ServiceBinding(ActionBarViewModelProvider::class)
class ActionBarViewModelProviderImpl : ActionBarViewModelProvider {
    /**
     * ViewModelProvider.get creates the view model on the first call for an owner and returns that
     * same instance afterwards.
     */
    override fun obtain(owner: ViewModelStoreOwner): ActionBarViewModel = ViewModelProvider(owner).get(ActionBarViewModel::class.java)
}
