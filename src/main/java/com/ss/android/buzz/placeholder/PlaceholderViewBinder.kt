/*
 * Binds the placeholder card that SafeMultiTypeAdapter registers for Any. Local test builds
 * inflate a layout whose text names the item's class, and other builds inflate a plain placeholder
 * layout.
 */
package com.ss.android.buzz.placeholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

public class PlaceholderViewBinder : ItemViewBinder<Any, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = if (AppContextHolder.getInstance().isLocalTest()) {
            inflater.inflate(R.layout.placeholder_feedcard_local_test, parent, false)
        } else {
            inflater.inflate(R.layout.placeholder_feedcard, parent, false)
        }
        return PlaceholderViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // A foreign holder type is fatal only in debug builds. In other builds it is logged and
        // binding goes on, so the local-test branch below still runs on that holder's view.
        if (holder !is PlaceholderViewHolder) {
            val e = IllegalArgumentException("wrong view holder type: $holder\nfor item: $item")
            if (AppContextHolder.getInstance().isDebug()) {
                throw e
            }
            CoreUtils.logger.logException(e)
        }
        if (AppContextHolder.getInstance().isLocalTest()) {
            // In local test builds, show the type of the item that fell back to this placeholder
            val tag = item.javaClass.simpleName
            // The string is formatted with 0 and the item's simple class name; the safe call
            // leaves the view alone when holder_view is absent.
            holder.itemView.findViewById<TextView>(R.id.holder_view)?.text = holder.itemView.resources.getString(R.string.u6, 0, tag)
        }
    }
}
