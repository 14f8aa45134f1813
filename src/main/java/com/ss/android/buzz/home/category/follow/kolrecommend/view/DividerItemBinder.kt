/*
 * Binds KolRecommendErrorData items to a plain divider view that is built in code rather than
 * inflated from a layout. The item is ignored at bind time, so every such entry looks the same.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bytedance.common.utility.UIUtils
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendErrorData
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class DividerItemBinder : ItemViewBinder<KolRecommendErrorData, DividerViewHolder>() {
   public override fun onBindViewHolder(holder: DividerViewHolder, item: KolRecommendErrorData) {
   }

   // A full-width line, 0.5dp high.
   public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DividerViewHolder {
      val context: Context = inflater.getContext();
      // Converts 0.5dp to pixels for the display density, then truncates the result to Int with
      // toInt.
      val height: Int = UIUtils.dpToPx(context, 0.5F).toInt();
      val view: View = View(inflater.getContext());
      view.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
      // The color comes from R.color.ao and is resolved through ContextCompat against the
      // inflater's context.
      view.setBackgroundColor(ContextCompat.getColor(context, R.color.ao));
      return DividerViewHolder(view);
   }
}
