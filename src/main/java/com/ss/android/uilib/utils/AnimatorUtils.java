/*
 * Helpers that stop animators, reuse one rotation animator per view, and animate a view's padding.
 * cancelAnimatorSet cancels a set and then passes each child to cancelAnimator, which also strips
 * listeners. animateRotation keeps its ObjectAnimator in the view's tag, so repeated calls reuse
 * one instance. animatePaddingTo feeds each frame of an int ValueAnimator into
 * setPaddingFromAnimator.
 */
package com.ss.android.uilib.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

import world.social.group.video.share.R;

/**
 * Animate utils for common animation used in library
 */
public class AnimatorUtils {

    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    public static void cancelAnimator(Animator animator) {
        if (animator == null) {
            return;
        }
        if (animator.isStarted()) {
            animator.cancel();
        }
        // Listeners are removed after cancel, so they still get the cancel and end callbacks and
        // cannot fire again if the animator is reused.
        animator.removeAllListeners();
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).removeAllUpdateListeners();
        }
    }

    public static void cancelAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet == null) {
            return;
        }
        if (animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        animatorSet.removeAllListeners();
        // Each child also gets cancelAnimator, which clears update listeners; the set-level
        // removeAllListeners does not touch those.
        ArrayList<Animator> animators = animatorSet.getChildAnimations();
        if (animators != null) {
            for (Animator animator : animators) {
                cancelAnimator(animator);
            }
        }
    }

    public static void setPaddingFromAnimator(View view,
                                              ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as ofInt does; a float animator would fail
        // this cast. All four sides get the same value.
        int value = (int) valueAnimator.getAnimatedValue();
        view.setPadding(value, value, value, value);
    }

    public static Animator animateRotation(View v, float start, final float end) {
        // The tag caches the animator, so one view always reuses the same ObjectAnimator instead
        // of creating a new one per call.
        ObjectAnimator animator = (ObjectAnimator) v.getTag(R.id.view_animation_rotation_tag);
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(v, "rotation", start, end);
            v.setTag(R.id.view_animation_rotation_tag, animator);
        } else {
            // A reused instance may carry a delay set by an earlier caller, so it is reset to
            // start at once.
            animator.setStartDelay(0);
        }
        // A running animation is stopped and its old listeners are dropped, so the previous
        // caller's callbacks do not fire for this new run.
        if (animator.isRunning()) {
            animator.cancel();
            animator.removeAllListeners();
        }
        // Both paths replace the values here. The animator is returned unstarted, and the caller
        // starts it.
        animator.setFloatValues(start, end);
        return animator;
    }

    public static void animatePaddingTo(View view, int targetPadding, int duration) {
        // The current right padding is the start value for all four sides; e.g. right 10 and
        // target 0 animates 10 to 0 on every side.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getPaddingRight(), targetPadding);
        valueAnimator.addUpdateListener((valueAnimator1) -> setPaddingFromAnimator(view, valueAnimator1));
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
}
