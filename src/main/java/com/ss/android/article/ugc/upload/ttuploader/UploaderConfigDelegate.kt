/*
 * Exposes UploaderConfigManager through the UploaderConfig service binding, so code that obtains
 * UploaderConfig from the registry reads the singleton's values. Every override passes its
 * arguments through unchanged and returns the manager's result. The lazy settings load, the
 * override-service checks and the default fallbacks all happen inside the manager.
 */
package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(UploaderConfig::class)
class UploaderConfigDelegate : UploaderConfig {

    /**
     * Refers to the singleton itself; constructing the delegate initializes the manager, whose
     * init block builds the defaults from the UGC CDN dependency.
     */
    private val configManager = UploaderConfigManager
    override fun getFileRetryCount(context: Context, netType: Int): Int {
        return configManager.getFileRetryCount(context, netType)
    }

    /**
     * Returns the manager's query-string form, not the region-chosen key that getUserKeyForRegion
     * gives.
     */
    override fun getUserKey(): String? {
        return configManager.getUserKey()
    }

    override fun getUserKeyForRegion(context: Context): String? {
        return configManager.getUserKeyForRegion(context)
    }

    override fun getSliceRetryCount(context: Context, netType: Int): Int {
        return configManager.getSliceRetryCount(context, netType)
    }

    override fun getBufferingUploadTimeout(): Long {
        return configManager.getBufferingUploadTimeout()
    }

    /**
     * Can throw IllegalStateException from the manager when neither the override service, the
     * loaded config nor the defaults give a host.
     */
    override fun getFileHost(context: Context): String? {
        return configManager.getFileHost(context)
    }

    override fun getSocketCount(context: Context, netType: Int): Int {
        return configManager.getSocketCount(context, netType)
    }

    override fun getVideoHost(context: Context): String? {
        return configManager.getVideoHost(context)
    }

    override fun getSliceSize(context: Context, netType: Int): Int {
        return configManager.getSliceSize(context, netType)
    }

    override fun isExternDnsEnabled(context: Context): Boolean {
        return configManager.isExternDnsEnabled(context)
    }

    override fun getVideoHttpsFlags(context: Context): Int {
        return configManager.getVideoHttpsFlags(context)
    }

    override fun getSliceTimeout(context: Context, netType: Int): Int {
        return configManager.getSliceTimeout(context, netType)
    }

    override fun getImageHttpsFlags(context: Context): Int {
        return configManager.getImageHttpsFlags(context)
    }

    override fun getMaxTcpFailTime(context: Context, netType: Int): Int {
        return configManager.getMaxTcpFailTime(context, netType)
    }

    override fun isOpenResume(context: Context, netType: Int): Boolean {
        return configManager.isOpenResume(context, netType)
    }

    override fun getEnableQuic(context: Context, netType: Int): Int {
        return configManager.getEnableQuic(context, netType)
    }

    override fun getExternNet(context: Context, netType: Int): Int {
        return configManager.getExternNet(context, netType)
    }
}
