/*
 * Supplies the ugc module's host dependencies as one service bound to UgcDependencies. Each getter
 * except createInspirationProvider returns a field built once when the instance is created. These
 * fields mix fixed local defaults, such as an empty account, no inspiration config and static app
 * info, with implementations looked up from ClassRegistry. The UgcAppInfo properties are delegated
 * to StaticAppInfo. The Diagnostics, ApiConfig and UgcUploadService bindings are resolved during
 * construction rather than on first use.
 */
package com.ss.android.article.ugc.depend.impl

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.depend.ApiConfig
import com.ss.android.article.ugc.depend.Diagnostics
import com.ss.android.article.ugc.depend.InspirationConfig
import com.ss.android.article.ugc.depend.UgcAppInfo
import com.ss.android.article.ugc.depend.UgcCoroutineDispatchers
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.depend.UgcHostConfig
import com.ss.android.article.ugc.depend.UgcInspirationProvider
import com.ss.android.article.ugc.depend.UgcUploadCDN
import com.ss.android.article.ugc.depend.UgcAccountSource
import com.ss.android.article.ugc.upload.service.UgcUploadService
import com.ss.android.utils.networkenhance.executor.AppExecutors2

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

import java.util.concurrent.Executor

@ServiceBinding(UgcDependencies::class)
class UgcDependenciesImpl : UgcDependencies, UgcAppInfo by StaticAppInfo() {

    /**
     * Captured once from AppContextHolder at construction, so every getAppContext call returns
     * this same context.
     */
    private val context: Context = AppContextHolder.getInstance().getContext()
    private val uploadCdn: UgcUploadCDN = UgcUploadCDN.SG
    private val hostConfig: UgcHostConfig = DefaultUgcHostConfig()
    private val dispatchers: UgcCoroutineDispatchers = CoroutineDispatchersImpl()
    private val networkExecutors: AppExecutors2 = NetworkExecutors()
    /**
     * This lookup and the two ClassRegistry lookups below run in field initializers, so each
     * getter keeps returning the instance found at construction.
     */
    private val logger: Diagnostics = ClassRegistry.require(Diagnostics::class.java, 339, 2)
    private val accountSource: UgcAccountSource = EmptyAccountSource()
    private val sessionService: ApiConfig = ClassRegistry.require(ApiConfig::class.java, 343, 2)
    private val uploadService: UgcUploadService = ClassRegistry.require(UgcUploadService::class.java, 372, 2)

    override fun getAppContext(): Context = context

    override fun getUploadCdn(): UgcUploadCDN = uploadCdn

    override fun getHostConfig(): UgcHostConfig {
        return hostConfig
    }

    /**
     * Unlike the other getters, this creates a new provider on every call. Each provider returns a
     * null config and ignores traceIds.
     */
    override fun createInspirationProvider(): UgcInspirationProvider {
        return EmptyInspirationProvider()
    }

    override fun getDispatchers(): UgcCoroutineDispatchers = dispatchers

    override fun getNetworkExecutors(): AppExecutors2 = networkExecutors

    override fun getLogger(): Diagnostics = logger

    override fun getAccountSource(): UgcAccountSource = accountSource

    override fun getSessionService(): ApiConfig = sessionService

    override fun getUploadService(): UgcUploadService = uploadService

    /**
     * Reports a logged-out account with an empty string in every text field. getAccountLiveData
     * returns a fresh MutableLiveData that never has a value set, so its observers are never
     * called.
     */
    private class EmptyAccountSource : UgcAccountSource {

        override fun getCurrentAccount(): UgcAccountSource.UgcAccountInfo {
            return UgcAccountSource.UgcAccountInfo(false, "", "", "", "", "")
        }

        override fun getAccountLiveData(): LiveData<UgcAccountSource.UgcAccountInfo> {
            return MutableLiveData()
        }
    }

    /**
     * Fixed app identity values that the class exposes through UgcAppInfo delegation. Each getter
     * returns the same constant on every read.
     */
    private class StaticAppInfo : UgcAppInfo {
        override val appId: String
            get() = "YOUR_APP_ID"
        override val versionName: String
            get() = "7.7.7.29"
        override val versionCode: Int
            get() = 29
        override val buildVersionName: String
            get() = "7.7.7.29"
        override val buildVersionCode: Int
            get() = 29
    }

    private class EmptyInspirationProvider : UgcInspirationProvider {

        override fun getInspirationConfig(): InspirationConfig? {
            return null
        }

        override fun trackTrace(traceId: String) {
            // Empty
        }
    }

    /**
     * Maps each context to a kotlinx.coroutines dispatcher. Because background work uses the IO
     * dispatcher, it competes with IO tasks for the same thread pool.
     */
    private class CoroutineDispatchersImpl : UgcCoroutineDispatchers {

        override val defaultContext: CoroutineContext = Dispatchers.Default
        /**
         * ioContext and backgroundContext are both taken from Dispatchers.IO.
         */
        override val ioContext: CoroutineContext = Dispatchers.IO
        override val mainContext: CoroutineContext = Dispatchers.Main
        override val backgroundContext: CoroutineContext = Dispatchers.IO
    }

    /**
     * ioExecutor and backgroundExecutor come from identical ThreadPools getExecutor() calls, while
     * main-thread work goes through MainThreadExecutor's Handler.
     */
    private class NetworkExecutors : AppExecutors2 {
        private val ioExecutor: Executor = ThreadPools.getInstance().getExecutor()
        private val backgroundExecutor: Executor = ThreadPools.getInstance().getExecutor()
        private val mainExecutor: Executor = MainThreadExecutor()

        override fun getIoExecutor(): Executor = ioExecutor

        override fun getBackgroundExecutor(): Executor = backgroundExecutor

        override fun getMainExecutor(): Executor = mainExecutor
    }
}
