/*
 * Carries a page state and up to three optional resource ids as a KolRecommendData list item, and
 * exposes them through IPageState. Every value is fixed at construction, and each getter returns
 * its field unchanged. A null id means none was supplied.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendData
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.pagestate.IPageState.PageState

/**
 * Every optional parameter defaults to null, so PageStateModel(state) on its own is a complete
 * model, and the class is open so that it can be subclassed.
 */
open class PageStateModel(pageState: PageState, firstResId: Int? = null, secondResId: Int? = null, thirdResId: Int? = null, exception: Exception? = null) : KolRecommendData(), IPageState {
   private final val exception: Exception?
   private final val firstResId: Int?
   private final val pageState: PageState
   private final val secondResId: Int?
   private final val thirdResId: Int?
   init {
      this.pageState = pageState;
      this.firstResId = firstResId;
      this.secondResId = secondResId;
      this.thirdResId = thirdResId;
      this.exception = exception;
   }

   public override fun pageState(): PageState {
      return this.pageState;
   }

   public override fun secondResId(): Int? {
      return this.secondResId;
   }

   public override fun thirdResId(): Int? {
      return this.thirdResId;
   }

   public override fun firstResId(): Int? {
      return this.firstResId;
   }
}
