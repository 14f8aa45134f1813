/*
 * Registered through ServiceBinding as the ILynxBehaviorProvider; each call to getBehaviors builds
 * a new one-element list holding a UserFollowButtonBehavior.
 */
package com.ss.android.buzz.lynx;

import com.bytedance.i18n.sdk.lynx.service.ILynxBehaviorProvider;
import com.bytedance.i18n.di.ServiceBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;

@ServiceBinding(value = ILynxBehaviorProvider.class)
public final class LynxBehaviorProvider implements ILynxBehaviorProvider {
  @Override
  public List<com.lynx.tasm.behavior.a_2> getBehaviors() {
    return CollectionsKt.listOf(new UserFollowButtonBehavior());
  }
}
