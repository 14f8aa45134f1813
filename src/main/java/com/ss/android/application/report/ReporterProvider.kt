package com.ss.android.application.report

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding

/** Makes the [FeedbackReporter] of a screen. */
interface ReporterProvider {
    fun create(context: Context): FeedbackReporter

    fun getReporter(context: Context): FeedbackReporter = create(context)
}

@ServiceBinding(ReporterProvider::class)
class ReporterProviderImpl : ReporterProvider {
    override fun create(context: Context): FeedbackReporter = object : FeedbackReporter {}
}
