/*
 * Defines how callers get a VoteViewModel for a ViewModelStoreOwner. The nested contract ignores
 * the owner and returns a new stub on each call. The stub has empty LiveData and always fails:
 * validation error 1 and an invalid config.
 */
package com.bytedance.i18n.ugc.publish.vote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.ugc.publish.bean.PollConfigBean
import com.bytedance.i18n.ugc.publish.bean.PollContentBean

interface PollViewModelProvider {
    fun getViewModel(owner: ViewModelStoreOwner): VoteViewModel

    class PollViewModelContract : PollViewModelProvider {
        override fun getViewModel(owner: ViewModelStoreOwner): VoteViewModel {
            // A fresh stub per call means no state is shared between callers.
            return StubPollViewModel()
        }

        class StubPollViewModel : VoteViewModel {
            override val contentLiveData: LiveData<List<PollContentBean>> =
                MutableLiveData<List<PollContentBean>>()

            override val configLiveData: LiveData<PollConfigBean> =
                MutableLiveData<PollConfigBean>()

            override fun getValidationError(): Int {
                return 1
            }

            override fun isConfigValid(): Boolean {
                return false
            }
        }
    }

}
