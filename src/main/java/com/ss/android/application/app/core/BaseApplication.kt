package com.ss.android.application.app.core

import android.content.Context
import com.bytedance.i18n.foundation.app.LaunchApplication

/**
 * The application base of the article app: after the base context is attached it hands on to
 * onAttachBaseContext, and after onCreate to runInitPeriods. Holds the queue that init tasks
 * added late in start-up run through.
 */
open class BaseApplication : LaunchApplication() {

    val initTaskQueue: InitTaskQueue? = InitTaskQueue()

    open fun onAttachBaseContext(base: Context) {
    }

    open fun runInitPeriods() {
    }

    override fun attachBaseContext(base: Context) {
        sInstance = this
        super.attachBaseContext(base)
        onAttachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        runInitPeriods()
    }

    companion object {
        private lateinit var sInstance: BaseApplication

        @JvmStatic
        fun getInstance(): BaseApplication = sInstance

        @JvmStatic
        fun getInst(): BaseApplication = sInstance

        @JvmStatic
        fun instance(): BaseApplication = sInstance
    }
}
