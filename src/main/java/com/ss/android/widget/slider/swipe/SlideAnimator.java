/*
 * Runs a 200 ms animation of a view property between two values as a dismiss: each frame reports
 * the value divided by distance to the slider with status 4, and the end overrides the activity
 * transition with one resource, clears the layout background, reports fraction 1 with status 5 and
 * removes every layout child after the first. Sliding is disabled when the animation starts and
 * re-enabled only if it is cancelled, so a finished dismiss leaves it off.
 */
package com.ss.android.widget.slider.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;

import com.ss.android.widget.slider.SlideHelper;

import java.util.Map;

import world.social.group.video.share.R;

public class SlideAnimator {

    public static Map<String, Bitmap> bitmapCache = new androidx.collection.ArrayMap<>();

    public static void animateSlide(final SlideHelper slider, final View view, String property, float from, float to, final float distance) {

        ObjectAnimator pos = ObjectAnimator.ofFloat(view, property, from, to);
        pos.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // With from -300, to -1080 and distance -1080, the reported fraction climbs from
                // about 0.28 to 1.0.
                slider.notifySlide(1.0f * value / distance, 4);
            }
        });
        pos.setDuration(200);

        pos.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancelled dismiss gives input back so the user can drag again.
                slider.setSlideEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                slider.setSlideEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                slider.getLayout().getActivity().overridePendingTransition(R.anim.bi, R.anim.bi);
                slider.getLayout().setBackgroundDrawable(null);
                slider.notifySlide(1.0f, 5);
                slider.setSlideEnabled(false);
                int childrenCount = slider.getLayout().getChildCount();
                if (childrenCount >= 2) {
                    // Keeps only child 0: with 3 children, removeViews(1, 2) drops indices 1 and
                    // 2.
                    slider.getLayout().removeViews(1, childrenCount - 1);
                }
            }
        });

        pos.start();
        // Disables sliding right after start as well as in onAnimationStart.
        slider.setSlideEnabled(false);
    }

}
