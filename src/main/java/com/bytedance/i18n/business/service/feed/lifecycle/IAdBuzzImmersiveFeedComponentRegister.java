/*
 * Specializes IFeedComponentRegister for MainFeedFragment with a Unit type argument, and nests a
 * two-constant enum of immersive fragment kinds.
 */
package com.bytedance.i18n.business.service.feed.lifecycle;

import com.ss.android.buzz.feed.framework.MainFeedFragment;

import kotlin.Unit;

public interface IAdBuzzImmersiveFeedComponentRegister extends IFeedComponentRegister<MainFeedFragment, Unit> {
   public static enum ImmersiveFragmentType {
      BUZZ_IMMERSIVE_FRAGMENT,
      BUZZ_IMMERSIVE_VERTICAL_FRAGMENT;
   }
}
