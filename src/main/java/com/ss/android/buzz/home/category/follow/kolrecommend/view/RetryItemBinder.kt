/*
 * Binds FailureResult items to RecommendErrorViewHolder and hands every holder the single retry
 * callback passed in at construction.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FailureResult
import me.drakeet.multitype.ItemViewBinder

class RetryItemBinder(retryCallBack: () -> Unit) : ItemViewBinder<FailureResult, RecommendErrorViewHolder>() {
   private final val retryCallBack: () -> Unit
   init {
      this.retryCallBack = retryCallBack;
   }

   public override fun onBindViewHolder(holder: RecommendErrorViewHolder, item: FailureResult) {
      // The callback is passed again on every bind, so a recycled holder gets it along with the
      // current failure.
      holder.bind(item, this.retryCallBack);
   }

   public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecommendErrorViewHolder {
      return RecommendErrorViewHolder(inflater, parent);
   }
}
