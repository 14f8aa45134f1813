/*
 * Describes one feature's install outcome, copying session numbers from an optional SessionInfo
 * and adding success, error and dismissal flags; toString lists every field.
 */
package com.ss.android.commons.dynamic.installer.listener

open class InstallState(
    val featureName: String,
    state: SessionInfo?
) : SessionInfo() {

    /**
     * Starts empty; nothing here fills it from the state.
     */
    val installFeatureList: MutableList<String> = mutableListOf()

    var sessionId = 0
    var isSuccess: Boolean = false
    var exception: Exception? = null
    var extraInfo: Map<String, Any>? = null

    /**
     * These defaults stay when no SessionInfo is given.
     */
    var errorCode: Int = -10001
    var finalStatus: Int = -1
    var totalBytesToDownload: Long = -1
    var isCancelledByDisallowShowConfirmWindow = false
    var isDismissed = false

    var hasRetry = false

    /**
     * The given state is read once and not kept, so later changes to it do not show here.
     */
    init {
        if (state != null) {
            totalBytesToDownload = state.totalBytes
            errorCode = state.code
            finalStatus = state.resultStatus
            sessionId = state.id
            extraInfo = state.extras
        }
    }

    /**
     * Output starts with SessionInfo's own text, and fields are separated by semicolons.
     */
    override fun toString(): String {
        return super.toString() +
                "featureName:" + featureName + ";" +
                "installFeatureList:" + installFeatureList + ";" +
                "sessionId:" + sessionId + ";" +
                "isSuccess:" + isSuccess + ";" +
                "exception:" + exception + ";" +
                "extraInfo:" + extraInfo + ";" +
                "errorCode:" + errorCode + ";" +
                "finalStatus:" + finalStatus + ";" +
                "totalBytesToDownload:" + totalBytesToDownload + ";" +
                "cancelByDisAllowShowConfirmWindow:" + isCancelledByDisallowShowConfirmWindow + ";}" +
                "hasRetry:" + hasRetry
    }

    companion object {

        /**
         * Only createInstalled marks success; create and the constructor leave isSuccess false.
         */
        fun createInstalled(featureName: String, state: SessionInfo?): InstallState {
            return InstallState(featureName, state).also {
                it.isSuccess = true
            }
        }

        fun create(featureName: String, state: SessionInfo?): InstallState {
            return InstallState(featureName, state)
        }
    }
}
