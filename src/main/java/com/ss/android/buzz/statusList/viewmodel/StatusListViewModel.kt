package com.ss.android.buzz.statusList.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.statusList.model.ThemeState
import com.ss.android.buzz.statusList.view.StatusCardItem
import com.ss.android.buzz.statusList.view.StatusHeaderItem
import com.ss.android.buzz.statusList.view.StatusListItem
import com.ss.android.buzz.statusList.view.StatusNoticeItem
import com.ss.android.buzz.statusList.view.StatusRetryItem
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.launch

/**
 * The status list page's rows: its title, then a card for each sub type of the status theme from
 * the theme address, a notice when there is none, or a retry when the load failed.
 */
class StatusListViewModel : ViewModel() {
    private val statusList = MutableLiveData<List<StatusListItem>>()

    fun getStatusList(): LiveData<List<StatusListItem>> = statusList

    fun loadStatusList() {
        viewModelScope.launch(ThreadPools.getDispatcher()) {
            statusList.postValue(toItems(fetch()))
        }
    }

    private fun fetch(): ThemeState = try {
        val resp: BaseResp<ThemeState> = GsonProvider.getDefaultGson().fromJson(
            FrameApiClient.getAsString(NetworkApiHolder.apiUrl(THEME_PATH)),
            object : TypeToken<BaseResp<ThemeState>>() {}.type
        )
        resp.data?.takeIf { resp.isSuccess } ?: throw IllegalStateException("status theme: " + resp.errorMessage)
    } catch (e: Exception) {
        ThemeState().apply { error = e }
    }

    private fun toItems(state: ThemeState): List<StatusListItem> {
        val statuses = state.themeType?.list?.filterNotNull().orEmpty()
        return listOf(StatusHeaderItem()) + when {
            state.error != null -> listOf(StatusRetryItem(state.error))
            statuses.isEmpty() -> listOf(StatusNoticeItem())
            else -> statuses.map { StatusCardItem(it) }
        }
    }

    companion object {
        /** The status theme's sub types (an address of our choosing; no caller names one). */
        const val THEME_PATH = "/status/theme_list"
    }
}
