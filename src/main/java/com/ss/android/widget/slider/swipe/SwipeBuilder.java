/*
 * Builds a SlideHelper for edge swipes: the edge flags pick the axis and the one direction a drag
 * may move the content view, and on release an edge rule chooses between animating the view back
 * to 0 and flinging it to the layout's edge. Each stage reports to the slider through notifySlide
 * with a fraction of offset over signed edge size: status 1 when a slide may begin, 2 per drag, 3
 * per restore frame and 6 when restore ends, 4 per dismiss frame and 5 when dismiss ends. The
 * built callbacks read this builder's edgeFlags, canSlide and checker fields when they run, so
 * changes after build() still take effect.
 */
package com.ss.android.widget.slider.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FlingAnimation;

import com.ss.android.widget.slider.SlideHelper;
import com.ss.android.widget.slider.SlideRules;

import world.social.group.video.share.R;

public class SwipeBuilder {

  public final int velocityThreshold = 500;

  // 1: from left, 2: from right, 4: from top, 8: from bottom
  public int edgeFlags;

  /**
   * Optional gate asked whenever a slide starts; null lets every slide start.
   */
  public SlideHelper.CanSlideCallback canSlide;

  public static int clampByFlags(SwipeBuilder swipe, int dx, int dy) {
    return swipe.clampByFlags(dx, dy);
  }

  /**
   * Allows movement only toward the screen from the first matching edge, checked top, bottom,
   * left, right: with flags 1, dx -40 gives 0 and dx 60 gives 60; with flags 8, dy 30 gives 0 and
   * dy -30 gives -30. Flags with none of the four bits return dx unclamped.
   */
  private int clampByFlags(int dx, int dy) {
    if ((edgeFlags & 4) != 0) {
      return dy <= 0 ? 0 : dy;
    } else if ((edgeFlags & 8) != 0) {
      return dy > 0 ? 0 : dy;
    } else if ((edgeFlags & 1) != 0) {
      return dx <= 0 ? 0 : dx;
    } else if ((edgeFlags & 2) != 0) {
      return dx > 0 ? 0 : dx;
    } else if ((edgeFlags & 0xc) != 0) {
      return dy;
    } else {
      return dx;
    }
  }

  public static int selectAxis(SwipeBuilder swipe, int dx, int dy) {
    return swipe.selectAxis(dx, dy);
  }

  /**
   * Returns dy for vertical flags (4 or 8) and dx otherwise, with no clamping.
   */
  private int selectAxis(int dx, int dy) {
    if ((edgeFlags & 0xc) != 0) {
      return dy;
    } else {
      return dx;
    }
  }


  /**
   * Returns the signed edge size from getEdgeSize; the callbacks below divide offsets by it to get
   * fractions.
   */
  public static int selectAxis(int edgeFlags, View decor) {
    return getEdgeSize(edgeFlags, decor);
  }

  /**
   * Asked on release whether a swipe dismisses; the edge rule passes the current offset as speed,
   * the signed edge size, and the raw drag distance along the axis as minDistance.
   */
  public interface VelocityChecker {
    boolean shouldDismiss(int flags, float speed, int edgeSize, int minDistance);
  }

  /**
   * Default checker; the field is public and read at each release, so it can be replaced.
   */
  public VelocityChecker checker = new VelocityChecker() {
    @Override
    public boolean shouldDismiss(int flags, float speed, int edgeSize, int minDistance) {
      // True once the value passes a quarter of the edge size: on a 1080 px width, an offset of
      // 300 gives 1200 > 1080.
      boolean isBigSpeed = (Math.abs(speed) * 4) > Math.abs(edgeSize);
      // A distance of exactly 0, 500 or -500 sets none of these four flags.
      boolean isStartRightSpeed = minDistance > 0 && minDistance < 500;
      boolean isStartLeftSpeed = (minDistance < 0 && minDistance > -500);
      boolean isStartRight = minDistance > 500;
      boolean isStartLeft = minDistance < -500;

      // sliding from left or top dismisses in the positive direction
      if ((flags & 5) != 0) {
        // With flags 1, a drag of 200 dismisses only if the offset also passes a quarter of the
        // edge, while a drag of 600 dismisses on its own.
        return (isStartRightSpeed && isBigSpeed) || isStartRight;
      } else {
        // Right and bottom mirror this with negative distances: -600 dismisses outright, -200
        // needs the quarter-edge offset.
        return (isStartLeftSpeed && isBigSpeed) || isStartLeft;
      }

    }
  };

  /**
   * Positive width or height for a left or top edge, negated for right or bottom, so a same-signed
   * offset divides to a positive fraction: flags 2, width 1080 and offset -540 give 0.5. Bits are
   * checked left, right, top, bottom; flags with none of them throw.
   */
  public static int getEdgeSize(int directFrom, View decor) {
    if ((directFrom & 1) != 0) {
      return decor.getWidth();
    } else if ((directFrom & 2) != 0) {
      return -decor.getWidth();
    } else if ((directFrom & 4) != 0) {
      return decor.getHeight();
    } else if ((directFrom & 8) != 0) {
      return -decor.getHeight();
    }
    throw new IllegalArgumentException("illegal directFrom: " + Integer.toBinaryString(directFrom));
  }

  public SwipeBuilder(int edgeFlags) {
    this.edgeFlags = edgeFlags;
  }

  /**
   * Each call returns a new SlideHelper whose callbacks capture this builder.
   */
  public SlideHelper build() {
    return new SlideHelper(edgeFlags)
        .setCanSlideCallback(new SlideHelper.CanSlideCallback() {
          @Override
          public boolean canSlide(SlideHelper slider, View contentView) {
            // Only an allowed slide reports fraction 0 with status 1.
            final boolean can = canSlide == null || canSlide.canSlide(slider, contentView);
            if (can) {
              slider.notifySlide(0.0f, 1);
            }
            return can;
          }
        })
        .setDragCallback(new SlideHelper.DragCallback() {
          @Override
          public void onDrag(SlideHelper slider, View view, MotionEvent event,
              int dx, int dy) {
            if ((slider.getEdgeFlags() & 0xc) != 0) {
              view.setTranslationY(clampByFlags(dx, dy));
            } else {
              view.setTranslationX(clampByFlags(dx, dy));
            }
            // Dragging 270 px from the right on a 1080 px layout gives -270 / -1080 = 0.25,
            // reported with status 2.
            slider.notifySlide(1.0f * getOffset(view) / selectAxis(slider.getEdgeFlags(), slider.getLayout()), 2);
          }
        })
        .setSlideConfig(new SlideHelper.SlideConfig()
            .setEdgeRule(new SlideRules.EdgeRule() {
              @Override
              public boolean shouldDismiss(SlideHelper slider, View contentView, int dx, int dy) {
                return checker.shouldDismiss(slider.getEdgeFlags(), getOffset(contentView), selectAxis(slider.getEdgeFlags(), slider.getLayout()),
                    selectAxis(SwipeBuilder.this, dx, dy));
              }
            })
            .setRestoreCallback(new SlideHelper.SettleCallback() {
              @Override
              public void onSettle(final SlideHelper slider, final View view, int elapseTime, int flags) {

                // Animates from the current offset back to 0 over 200 ms on the axis the helper's
                // flags select.
                ObjectAnimator pos = ObjectAnimator.ofFloat(view, (slider.getEdgeFlags() & 0xc) != 0 ? "translationY" : "translationX", getOffset(view), 0);
                pos.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                  @Override
                  public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    // Each frame reports a fraction that shrinks toward 0, with status 3.
                    slider.notifySlide(1.0f * value / selectAxis(slider.getEdgeFlags(), slider.getLayout()), 3);
                  }
                });
                pos.addListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                  }

                  @Override
                  public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Input stays off while restoring; the end re-enables it and reports fraction
                    // 0 with status 6.
                    slider.setSlideEnabled(false);
                  }

                  @Override
                  public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    slider.setSlideEnabled(true);
                    slider.notifySlide(0f, 6);
                  }
                });
                pos.setDuration(200);
                pos.start();
              }
            })
            .setDismissCallback(new SlideHelper.SettleCallback() {
              @Override
              public void onSettle(final SlideHelper slider, final View view, final int elapseTime,
                  int flags) {
                final int anchor = slider.getEdgeFlags();
                slider.setSlideEnabled(false);
                float offset = getOffset(view);
                int edgeSize = selectAxis(slider.getEdgeFlags(), slider.getLayout());
                // API 16 and above use a FlingAnimation; older versions run SlideAnimator's fixed
                // 200 ms animation from the offset to the edge.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                  flingToDismiss(slider, view, elapseTime, flags, anchor, offset, edgeSize);
                } else {
                  // Passing the edge size as both target and distance makes the last frame report
                  // fraction 1.
                  SlideAnimator
                      .animateSlide(slider, view, (getFlags(SwipeBuilder.this) & 0xc) != 0 ? "translationY" : "translationX",
                          getOffset(view), selectAxis(anchor, slider.getLayout()), selectAxis(anchor, slider.getLayout()));

                }

              }

              // Takes elapseTime as the horizontal and flags as the vertical start velocity, made
              // positive for a left or top anchor and negative otherwise.
              private void flingToDismiss(final SlideHelper slider, View view, int elapseTime, int flags, int anchor,
                  float pos, int edgeSize) {
                boolean vertical = (anchor & 0xc) != 0;
                // Bits 1 and 4 mark a left or top edge, so the fling moves toward positive
                // offsets.
                boolean left = (anchor & 5) != 0;
                int distance = Math.abs(vertical ? flags : elapseTime);
                if (!left) {
                  distance = -distance;
                }
                FlingAnimation anim = new FlingAnimation(view, vertical ? DynamicAnimation.TRANSLATION_Y : DynamicAnimation.TRANSLATION_X);
                // Bounding between the current offset and the edge stops the fling at the edge. A
                // left or top anchor raises the velocity to at least 7000 px/s, and a right or
                // bottom one lowers it to at most -7000: 2000 becomes 7000, while -9000 stays.
                anim.setMinValue(Math.min(pos, edgeSize)).setMaxValue(Math.max(pos, edgeSize)).setFriction(0.1f).setStartVelocity(left ? Math.max(distance, 7000) : Math.min(distance, -7000)).addUpdateListener(
                    new DynamicAnimation.OnAnimationUpdateListener() {
                      @Override
                      public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
                        // Each frame reports status 4 with the value over the signed edge size.
                        slider.notifySlide(1.0f * value / selectAxis(slider.getEdgeFlags(), slider.getLayout()), 4);
                      }
                    }).addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                  // Runs whether or not the fling was cancelled: unlike SlideAnimator it
                  // re-enables sliding before reporting fraction 1 with status 5, then keeps only
                  // the layout's first child.
                  @Override
                  public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                    slider.getLayout().getActivity().overridePendingTransition(R.anim.bi, R.anim.bi);
                    slider.getLayout().setBackgroundDrawable(null);
                    slider.setSlideEnabled(true);
                    slider.notifySlide(1.0f, 5);
                    int childrenCount = slider.getLayout().getChildCount();
                    if (childrenCount >= 2) {
                      slider.getLayout().removeViews(1, childrenCount - 1);
                    }
                  }
                }).start();
              }

            })
        )
        .setPrimaryStateListener(new SlideHelper.SlideStateListener() {

        })
        .setSecondaryStateListener(new SlideHelper.SlideStateListener() {
        });
  }

  /**
   * Reads translationY when the builder's flags are vertical and translationX otherwise.
   */
  private float getOffset(View view) {
    return (edgeFlags & 0xc) != 0 ? view.getTranslationY() : view.getTranslationX();
  }

  /**
   * This and the static methods below expose the builder's private offset logic and fields to code
   * outside this class.
   */
  public static float getOffset(SwipeBuilder builder, View view) {
    return builder.getOffset(view);
  }

  public static SlideHelper.CanSlideCallback getCanSlide(SwipeBuilder swipeBuilder) {
    return swipeBuilder.canSlide;
  }

  public static VelocityChecker getChecker(SwipeBuilder swipeBuilder) {
    return swipeBuilder.checker;
  }

  public static int getFlags(SwipeBuilder swipeBuilder) {
    return swipeBuilder.edgeFlags;
  }
}
