package com.ss.android.application.service.share

/**
 * Makes the links that a share sends: a landing url with the app's tracking parameters.
 */
interface MessageTemplateFormatter {
    /**
     * origin with the impression, app, language, region, group, channel (destination) and user
     * parameters that it lacks.
     */
    fun appendTrackingParams(origin: String, destination: String, imprId: String, groupId: String): String
}
