/*
 * Ad local-model service that stays off: setEnabled is ignored, so isEnabled, both isModelReady
 * checks and loadModel always return false.
 */
package com.ss.android.application.article.ad.service

import android.content.Context

class NoOpAdService : AdLocalModelService {
    override fun setEnabled(enabled: Boolean) {
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun isModelReady(context: Context?, key: String?): Boolean {
        return false
    }

    override fun isModelReady(context: Context, force: Boolean): Boolean {
        return false
    }

    override fun loadModel(context: Context?, key: String?): Boolean {
        return false
    }
}
