/*
 * Performance record for the trends list's first frame, named trends_list_first_frame; copy()
 * builds a new instance carrying only position, while clone() defers to the superclass clone.
 */
package com.bytedance.i18n.business.trends.performance

import com.bytedance.i18n.common_component.performance.PerformancePage
import com.google.gson.annotations.SerializedName

class TrendsListFirstFrameData(
    @SerializedName("position")
    var position: String? = null,
) : PerformancePage(), Cloneable {
    override fun getPageName(): String = "trends_list_first_frame"

    public override fun copy(): PerformancePage {
        return TrendsListFirstFrameData(position)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
