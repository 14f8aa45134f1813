package com.bytedance.i18n.ugc.entrance.impl

import android.os.Bundle
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.bundle.put

/** The bundle that hands media added later on to the entrance's open pages. */
object EntranceBundleBuilder {
    fun buildBundle(mediasBean: UgcMediasBean): Bundle = Bundle().apply { put(UgcBundleKeys.mediasBeanKey, mediasBean) }
}
