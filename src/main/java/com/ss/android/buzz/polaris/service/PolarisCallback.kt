package com.ss.android.buzz.polaris.service

/**
 * Told of the reward tasks' lifecycle, and of the home banner that leads to them.
 */
interface PolarisCallback {
    fun onStart()

    fun onFinish(taskName: String?)

    fun onTaskUpdate(taskName: String?)

    fun onTaskResult(result: String, message: String?)

    fun onFailure(taskName: String?, errorMsg: String?)

    /** The home banner arrived: its id (its schema) and image. */
    fun onBannerReceived(bannerId: String?, imageUrl: String?) {}

    /** The banner's image loaded, or failed to: status is "success" or "fail". */
    fun onBannerImageLoad(status: String, imageUrl: String?) {}

    fun onBannerError(message: String) {}
}
