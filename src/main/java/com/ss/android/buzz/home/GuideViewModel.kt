/*
 * Holds LiveData for the home guide state, the selected tab index and the app bar offset, and
 * fetches guide bubble details. fetchGuideDetail runs on the IO pool and parses the layer
 * service's JSON into BaseResp<BubbleDataModel>. It turns a 403 permission status, an unsuccessful
 * response or missing data into an exception. Every exception is logged and becomes null, so
 * callers only need a null check.
 */
package com.ss.android.buzz.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.business.helolayer.service.api.IHeloLayerService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.home.banner.homebanner.BubbleDataModel
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.withContext

class GuideViewModel : ViewModel(), GuideStateHolder {
    override val guideState: MutableLiveData<Int> = MutableLiveData()

    override val tabIndex: MutableLiveData<Int> = MutableLiveData()

    private val appBarOffset = MutableLiveData<Int>()

    /** How far the home tab's app bar is scrolled, so that guides can move out of its way. */
    fun getAppBarOffset(): MutableLiveData<Int> = appBarOffset

    /**
     * Must be called from a coroutine, and the result is returned on the caller's context after
     * the IO work finishes.
     */
    suspend fun fetchGuideDetail(layerType: Int): BubbleDataModel? = withContext(ThreadPools.io()) {
        try {
            val response = ClassRegistry.require(IHeloLayerService::class.java, 659, 2).getLayerDetail(layerType)
            val resp: BaseResp<BubbleDataModel> = GsonProvider.getDefaultGson()
                .fromJson(response, object : TypeToken<BaseResp<BubbleDataModel>>() {}.type)
            // Checked before isSuccess, so a forbidden response throws ForbiddenException even
            // when its success flag is set.
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }
            if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, null, JsonParser().parse(response), null)
            }
            // Null data throws here and is caught below, giving null like the other failures.
            resp.data!!
        } catch (e: Exception) {
            CoreUtils.e.log("Get Guide Detail Data Error" + e.message)
            null
        }
    }
}
