package com.bytedance.i18n.ugc.publish.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.ui.PublishContainerPage
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import org.json.JSONObject

/**
 * What a section of the publish page reads from the page that holds it.
 */
object PublishUtils {

    /** The fragment itself or the nearest parent that is a publish page, or null. */
    fun getPublishContainer(fragment: Fragment): PublishContainerPage? {
        var current: Fragment? = fragment
        while (current != null) {
            if (current is PublishContainerPage) {
                return current
            }
            current = current.parentFragment
        }
        return fragment.activity as? PublishContainerPage
    }

    /** The page type for the media the page holds now; TEXT outside a publish page. */
    fun getPublishPageType(fragment: Fragment): PublishPageType =
        getPublishContainer(fragment)?.resolvePageType() ?: PublishPageType.TEXT

    /**
     * The trace params the posting flow passes on, else those of the publish page. Once the page is
     * destroyed its view models are gone, and reading the passed-on bundle would make a new one.
     */
    fun getTraceParams(fragment: Fragment): UgcTraceParams =
        (if (fragment.activity?.isDestroyed == true) null else fragment.getPassThroughParam(UgcBundleKeys.traceParams))
            ?: getPublishContainer(fragment)?.traceParams
            ?: throw IllegalStateException("no trace params for ${fragment.javaClass.name}")

    fun getUgcType(fragment: Fragment): UgcType? =
        ((if (fragment.activity?.isDestroyed == true) null else fragment.getPassThroughParam(UgcBundleKeys.traceParams))
            ?: getPublishContainer(fragment)?.traceParams)?.ugcType

    /** What a draft keeps beside its params: the id of the post it edits, if any. */
    fun draftExtra(groupId: Long?): String =
        if (groupId == null) "" else JSONObject().put("group_id", groupId).toString()

    /**
     * The plain values of the pass-through bundle as a JSON object, which a draft keeps. Values
     * that JSON cannot hold are left out.
     */
    fun convertBundle(bundle: Bundle?): String {
        val json = JSONObject()
        bundle?.keySet()?.forEach { key ->
            JSONObject.wrap(bundle.get(key))?.let { json.put(key, it) }
        }
        return json.toString()
    }
}
