/*
 * Builds a fresh list of behaviors that map three tag names to UI factories: "x-swiper" creates a
 * LynxSwiperView, while "swiper-item" and "x-swiper-item" both create a LynxSwiperItemView.
 */
package com.bytedance.ies.xelement.banner;

import com.lynx.tasm.behavior.j;
import com.lynx.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

public class BehaviorGenerator {

  public static List<com.lynx.tasm.behavior.a_2> getBehaviors() {
    // A new list is built on each call, so a caller can change it without affecting later calls.
    List<com.lynx.tasm.behavior.a_2> behaviors = new ArrayList<>();
    behaviors.add(
            new com.lynx.tasm.behavior.a_2("x-swiper", false, true) {
              @Override
              public LynxUI a(j context) {
                return new LynxSwiperView(context);
              }
            });
    behaviors.add(
            new com.lynx.tasm.behavior.a_2("swiper-item", false, true) {
              @Override
              public LynxUI a(j context) {
                return new LynxSwiperItemView(context);
              }
            });
    // Same factory as "swiper-item", so either tag yields an identical item view.
    behaviors.add(
            new com.lynx.tasm.behavior.a_2("x-swiper-item", false, true) {
              @Override
              public LynxUI a(j context) {
                return new LynxSwiperItemView(context);
              }
            });
    return behaviors;
  }
}
