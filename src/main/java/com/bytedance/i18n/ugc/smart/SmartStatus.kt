/*
 * Pairs a media item's page status with its pipeline data status.
 */
package com.bytedance.i18n.ugc.smart

data class SmartStatus(val publishPageStatus: PublishPageStatus, val dataStatus: DataStatus)
