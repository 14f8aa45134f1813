package com.bytedance.i18n.business.feature.report.api

/**
 * Reports the state of the app at a moment of its boot, named by the scene.
 */
interface IBootReportService {
    fun report(scene: String)
}
