/*
 * Builds the share link for a challenge detail; song and effect details get a detail schema from
 * the TextShareTransformer service, and any other type gets a fixed main-page link.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.share.transformer.TextShareTransformer

fun calculateShareUrl(shareBean: ChallengeShareBean): String {
   // The detail id goes in the second argument for songs and in the first for effects, with the
   // other slot left null.
   return if (shareBean.detailType == "song") {
        ClassRegistry.getService(TextShareTransformer::class.java, 279, 2).buildDetailSchema(null, shareBean.detailId)
    } else if (shareBean.detailType == "effect") {
        ClassRegistry.getService(TextShareTransformer::class.java, 279, 2).buildDetailSchema(shareBean.detailId, null)
    } else {
        "exampleapp://app.example/main"
    }
}
