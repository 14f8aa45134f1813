/*
 * Carries an APK share's position, APK source and optional extra JSON as a share base.
 */
package com.ss.android.application.article.share.refactor.content

import com.ss.android.buzz.share.base.BuzzShareBase
import org.json.JSONObject

class ApkShareContent(
    val sharePosition: String,
    val apkSource: String,
    val extraJson: JSONObject? = null
) : BuzzShareBase()
