/*
 * Sets the app up through the boot manager and its init periods: on base-context attach it
 * initialises the boot manager, queues thread-pool setup on the task dispatcher, then loads and
 * starts the app core, while runInitPeriods runs two boot periods one after the other.
 */
package com.ss.android.article.pagenewark

import android.content.Context
import com.bytedance.i18n.business.framework.common.service.BusinessFrameworkBootstrap
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.lego.init.model.InitPeriod
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.startup.AppCoreLoader
import com.ss.android.application.app.core.startup.AppCoreStarter
import com.ss.android.article.pagenewark.boot.init.core.BootManager
import com.ss.android.network.threadpool.ApiTaskDispatcher
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.network.threadpool.ThreadPoolService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class ArticleApplication : BaseApplication () {

    private fun initBootManager(){
        BootManager.init()
    }

    private fun initAppCore() {
        AppCoreStarter.start(this)
    }

    override fun runInitPeriods() {
        BootManager.runPeriod(InitPeriod.APP_ONCREATE2SUPER)
        BootManager.runPeriod(InitPeriod.APP_SUPER2ONCREATEEND)
    }

    private fun attachBaseIgnoreMultiDex(base: Context?) {
        // Within this one posted task, BusinessFrameworkBootstrap is loaded first, and then the
        // same ThreadPoolService from the locator is registered with both the IO and the CPU
        // pools.
        ApiTaskDispatcher.post({
            ServiceLocator.loadFirst(BusinessFrameworkBootstrap::class.java)
            ApiTaskDispatcher.getIo().register(ServiceLocator.get(ThreadPoolService::class.java))
            ApiTaskDispatcher.getCpu().register(ServiceLocator.get(ThreadPoolService::class.java))
        })
        ApiTaskDispatcher.post({
            // launches an empty coroutine on the thread pool dispatcher
            GlobalScope.launch(ThreadPoolHelper.getDispatcher()) {

            }
        })
    }

    private fun initCore(base: Context) {
        AppCoreLoader(base).load()
    }

    /**
     * The boot manager is set up before anything else here, and the core is loaded with the base
     * context before AppCoreStarter starts it.
     */
    override fun onAttachBaseContext(base: Context) {
        initBootManager()
        attachBaseIgnoreMultiDex(base)
        initCore(base)
        initAppCore()
    }
}
