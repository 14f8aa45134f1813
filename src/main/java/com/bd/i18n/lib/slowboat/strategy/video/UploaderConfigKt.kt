/*
 * Pushes every field of an UploaderSettings onto a TTVideoUploader in one call, turning flags into
 * the ints the uploader expects and choosing network and HTTPS options from global app state.
 */
package com.bd.i18n.lib.slowboat.strategy.video

import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.db.model.UploaderSettings
import com.ss.ttuploader.TTVideoUploader

public fun UploaderSettings.attachTo(videoUploader: TTVideoUploader) {
    videoUploader.apply {
        setFileUploadDomain(this@attachTo.fileUploadDomain)
        setVideoUploadDomain(this@attachTo.videoUploadDomain)
        setFileRetryCount(this@attachTo.fileRetryCount)
        setSliceReTryCount(this@attachTo.sliceRetryCount)
        setSliceSize(this@attachTo.sliceSize)
        setSocketNum(this@attachTo.socketNum)
        setSliceTimeout(this@attachTo.sliceTimeout)
        setUserKey(this@attachTo.userKey)
        setMaxFailTime(this@attachTo.maxFailTime)
        setPoster(this@attachTo.poster)
        setAuthorization(this@attachTo.authorization)
        // The uploader takes this flag as an int, so true maps to 1 and false to 0.
        setEnableExternDNS(if(this@attachTo.enableExternDns) 1 else 0)
        setOpenResume(this@attachTo.openResume)
        setServerParameter(this@attachTo.serverParameter)
        if (this@attachTo.enableExternNet != 0) {
            // Extern net, the extern loader and QUIC are applied only when enableExternNet is
            // nonzero and a loader is available; otherwise none of these three setters is called.
            AppServices.getInstance().getUploaderNetwork().getExternLoader()?.let {
                setEnableExternNet(this@attachTo.enableExternNet)
                setTTExternLoader(it)
                setEnableQuic(this@attachTo.enableQuic)
            }
        }
        // In a BOE environment HTTPS is forced off whatever the settings' enableHttps says.
        if (AppServices.getInstance().getAppInfo().isBoe()) {
            setOpenBoe(true)
            setEnableHttps(0)
        } else {
            setOpenBoe(false)
            setEnableHttps(this@attachTo.enableHttps)
        }
    }
}
