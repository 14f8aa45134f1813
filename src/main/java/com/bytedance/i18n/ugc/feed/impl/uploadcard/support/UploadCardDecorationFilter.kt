/*
 * Item decoration filter that recognises upload placeholder cards by the card bound to a
 * JigsawViewHolder. For those cards it zeroes the item offsets and asks for the preset spacing.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.support

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.android.jigsaw.card.JigsawViewHolder
import com.bytedance.i18n.ugc.feed.impl.uploadcard.card.BuzzUploadCard
import com.ss.android.uilib.recyclerview.ItemDecorationFilter

/**
 * 发布过程占位卡装饰过滤器，使占位卡不显示分割线
 */
@ServiceBinding(ItemDecorationFilter::class)
class UploadCardDecorationFilter : ItemDecorationFilter {
    /**
     * 描述：发布过程占位卡不显示分割线
     * 参数：outRect可以控制分割线,置为0就不会显示
     * 返回值：viewHolder为上传占位卡时返回true，否则返回false
     */
    override fun getItemOffsets(viewHolder: ViewHolder, outRect: Rect): Boolean {
        // Holders that are not Jigsaw holders are left untouched and reported as not handled.
        if (viewHolder !is JigsawViewHolder<*>) return false
        if (viewHolder.boundCard() is BuzzUploadCard) {
            outRect.set(0, 0, 0, 0)
            return true
        }
        return false
    }

    override fun usePresetSpace(viewHolder: ViewHolder, otherHolder: ViewHolder?): Boolean {
        // otherHolder is not consulted; the answer depends only on the card bound to viewHolder.
        val usePresetSpace = viewHolder is JigsawViewHolder<*> && viewHolder.boundCard() is BuzzUploadCard
        return usePresetSpace
    }
}
