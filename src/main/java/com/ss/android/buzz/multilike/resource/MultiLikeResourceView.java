/*
 * Defines what one multi-like reaction resource must supply: facts such as frame count, icon
 * resource id, title and emoji name, plus operations on a DetailActionItemView, a
 * MultiLikeCircleView or a LottieAnimationView. Each view operation takes its view as an argument,
 * so the view is chosen on each call.
 */
package com.ss.android.buzz.multilike.resource;

import com.airbnb.lottie.LottieAnimationView;
import com.ss.android.buzz.multilike.MultiLikeCircleView;
import com.ss.android.uilib.base.DetailActionItemView;

public interface MultiLikeResourceView {
    void bindActionItem(DetailActionItemView detailActionItemView);

    int getFrameCount();

    int getIconResId();

    String getTitle();

    void releaseAnimation(LottieAnimationView lottieAnimationView);

    void resetActionItem(DetailActionItemView detailActionItemView);

    void setActionItemSelected(DetailActionItemView detailActionItemView, boolean selected);

    void showCircleEffect(MultiLikeCircleView multiLikeCircleView);

    void startAnimation(LottieAnimationView lottieAnimationView);

    void stopAnimation(LottieAnimationView lottieAnimationView);

    void toggleAnimation(LottieAnimationView lottieAnimationView, boolean enabled);

    String getEmojiName();
}
