/*
 * A LinearLayout that rests at one of three horizontal scroll positions, pages 0, 1 and 2,
 * starting at 1, and reports upward vertical drags and flings to a separate listener.
 * onInterceptTouchEvent records the down point and claims the gesture once vertical travel passes
 * the slop. onTouchInternal then tracks the finger, detects an upward drag and, on release, uses
 * velocity to choose between onVerticalFling and onVerticalDrag. Page changes go through
 * setCurrentPageWithDuration, which clamps the page by mode and either jumps or starts the
 * overshooting Scroller; computeScroll advances it each frame and completeScroll settles it,
 * reporting offsets that the default listener turns into content alpha. The VelocityTracker is
 * shared state: onInterceptTouchEvent creates it, endDrag recycles it, and touch handling acts
 * only while it exists and no scroll runs.
 */
package com.ss.android.application.app.notify.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;

import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

public class SwipeView extends LinearLayout {
    /**
     * Upper bound on a settle animation, and the duration used when no velocity is given.
     */
    private static final int MAX_SETTLE_DURATION = 600; // ms
    private static final int INVALID_POINTER = -1;
    /**
     * Shared by every instance; the 1.5 tension makes a settle pass its target briefly before
     * coming back.
     */
    public static final Interpolator overshootInterpolator = new OvershootInterpolator(1.5f);
    public Scroller scroller;
    public boolean scrollingCacheEnabled;
    public boolean isScrolling;
    /**
     * Minimum travel in pixels before a move counts as a drag; initSwipeView sets it to a fixed
     * 50, and determineDrag halves it at the edge pages.
     */
    public int touchSlop;
    public View content;
    /**
     * Created lazily in onInterceptTouchEvent and recycled by endDrag; onTouchInternal does
     * nothing while it is null.
     */
    public VelocityTracker velocityTracker;
    public int maxFlingVelocity;
    /**
     * Page shown: 0, 1 or 2 after clampPage, starting at the middle page 1.
     */
    public int currentPage = 1;
    /**
     * True while a setCurrentPage call that moved to another page is still animating; canDrag
     * reads it and completeScroll clears it.
     */
    public boolean pageChanged;
    /**
     * Pointer tracked by onInterceptTouchEvent; getActivePointerIndex resets it to INVALID_POINTER
     * whenever a lookup fails.
     */
    public int activePointerId = INVALID_POINTER;
    public boolean isBeingDragged;
    public boolean isUnableToDrag;
    /**
     * determineDrag measures movement from lastX and lastY and moves them forward once a drag
     * starts.
     */
    public float downX, lastX, lastY;
    public List<View> views = new ArrayList<View>();
    public boolean isDraggingHorizontally = false;
    public boolean isIgnoringTouch = false;
    public float lastScrollX = 0f;
    public SwipeListener listener;
    public SwipeVerticalListener verticalListener;

    /**
     * Y of the down event seen by onInterceptTouchEvent; it stays fixed for the gesture and is the
     * origin of drag and fling distances.
     */
    public float verticalStartY;
    public boolean isDraggingVertically;
    public int verticalPointerId;
    /**
     * Moving anchor for vertical-drag detection; -1 means the down position could not be read and
     * the first move fills it in.
     */
    public float verticalDownY;
    public float verticalDownX;

    public static final int MODE_DISABLE_LEFT = 0;

    public static final int MODE_DISABLE_RIGHT = 1;

    public static final int MODE_DISABLE_BOTH_SIDE = 2;

    public int getMode() {
        return mode;
    }

    /**
     * Defaults to 0, which is MODE_DISABLE_LEFT; clampPage, getDestX and the offset helpers read
     * it.
     */
    public int mode;

    public SwipeView(Context context) {
        this(context, null);
    }

    public static View getContentOf(com.ss.android.application.app.notify.lockscreen.SwipeView swipeView) {
        return swipeView.content;
    }

    /**
     * Takes over the gesture when vertical travel since lastX/lastY exceeds the threshold and is
     * at least half the horizontal travel. Example away from the edge (threshold 50): dy 60 with
     * dx 100 starts a drag since 60 >= 50, while dy 60 with dx 130 fails the ratio and, being over
     * touchSlop, sets isUnableToDrag instead.
     */
    private void determineDrag(MotionEvent ev) {
        final int activePointerId = this.activePointerId;
        final int pointerIndex = getActivePointerIndex(ev, activePointerId);
        if (activePointerId == -1 || pointerIndex == -1) {
            return;
        }

        final float x = MotionEventCompat.getX(ev, pointerIndex);
        final float dx = x - lastX;
        final float xDiff = Math.abs(dx);

        final float y = MotionEventCompat.getY(ev, pointerIndex);
        final float dy = y - lastY;
        final float yDiff = Math.abs(dy);

        final boolean atEdge = isAtEdge();
        // At page 0 or 2 the threshold is halved, so 25 pixels with the default slop.
        final int threshold = atEdge ? (touchSlop / 2) : touchSlop;

        if (yDiff > threshold && yDiff >= xDiff * 0.5f) {
            startDrag();
            // Moving the reference point stops the slop distance from being counted again on the
            // next move.
            lastX = x;
            lastY = y;
            setScrollingCacheEnabled(true);
        } else if (yDiff > touchSlop) {
            isUnableToDrag = true;
        }
    }

    /**
     * Ends the vertical gesture and releases the parent; nulling the tracker makes onTouchInternal
     * ignore events until the next onInterceptTouchEvent obtains one.
     */
    private void endDrag() {
        isDraggingVertically = false;
        getParent().requestDisallowInterceptTouchEvent(false);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Setting isBeingDragged makes onInterceptTouchEvent return true, so this view takes the
     * following events; clearing hasPageScrolled lets dispatchPageScrolled report an edge once per
     * drag.
     */
    private void startDrag() {
        isBeingDragged = true;
        isDraggingHorizontally = false;
        hasPageScrolled = false;
        getParent().requestDisallowInterceptTouchEvent(true);
        // Drag callbacks are skipped at pages 0 and 2, as with the onEndDrag checks in
        // smoothScrollTo and completeScroll.
        if (listener != null && !isAtEdge()) {
            listener.onStartDrag();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return onTouchInternal(ev, false);
    }

    /**
     * Consumes events only while no page scroll runs and a tracker exists, and still returns true
     * if handling throws, because the throwable is reported and swallowed. isIntercepted only
     * decides whether the event is fed to the tracker.
     */
    private boolean onTouchInternal(MotionEvent ev, boolean isIntercepted) {
        if (!isScrolling && velocityTracker != null) {
            try {
                if (!isIntercepted) {
                    velocityTracker.addMovement(ev);
                }
                switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Remember where the motion event started
                        verticalPointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
                        if (verticalPointerId != com.ss.android.application.app.notify.lockscreen.SwipeView.INVALID_POINTER) {
                            try {
                                verticalDownY = MotionEventCompat.getY(ev, verticalPointerId);
                                verticalDownX = MotionEventCompat.getX(ev, verticalPointerId);
                            } catch (Throwable throwable) {
                                // The -1 values let the first ACTION_MOVE supply the anchor when
                                // reading the down position fails.
                                verticalDownY = -1;
                                verticalDownX = -1;
                            }
                            isDraggingVertically = false;
                        }
                        break;
                    // A vertical drag starts only for upward movement (dy < 0) past touchSlop that
                    // is at least half the sideways movement. Example: y going from 400 to 340
                    // while x moves 80 gives dy -60; 60 > 50 and 60 >= 40, so the drag starts.
                    case MotionEvent.ACTION_MOVE: {
                        final int pointerId = verticalPointerId;
                        // This lookup clears activePointerId as a side effect when the vertical
                        // pointer is missing; the event is then not consumed.
                        final int pointerIndex = getActivePointerIndex(ev, pointerId);
                        if (pointerId != INVALID_POINTER && pointerIndex != -1) {
                            final float y = MotionEventCompat.getY(ev, pointerIndex);
                            final float x = MotionEventCompat.getX(ev, pointerIndex);
                            if (verticalDownY == -1) {
                                verticalDownY = y;
                            }
                            if (verticalDownX == -1) {
                                verticalDownX = x;
                            }
                            if (!isDraggingVertically) {
                                final float dy = y - verticalDownY;
                                final float xDiff = Math.abs(x - verticalDownX);
                                final float yDiff = Math.abs(dy);

                                if (dy < 0 && yDiff > touchSlop && yDiff >= xDiff * 0.5f) {
                                    isDraggingVertically = true;
                                    verticalDownX = x;
                                    verticalDownY = y;
                                    // From here on the parent may not intercept, so it cannot take
                                    // the rest of the gesture.
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            }

                            // While dragging, the anchors follow the finger on every move.
                            if (isDraggingVertically) {
                                verticalDownX = x;
                                verticalDownY = y;
                            }
                            // Progress is reported only when the view is not scrolled vertically.
                            // Distance is measured from verticalStartY and is positive when the
                            // finger is above it: start 500, now 380 gives 120. The last argument
                            // is always false here because the branch requires
                            // isDraggingVertically.
                            if ((isDraggingVertically)
                                    && (getScrollY() == 0) && verticalListener != null) {

                                if (getScrollX() == 0) {
                                    verticalListener
                                            .onVerticalDrag(true, (int) (verticalStartY - y),
                                                    !isDraggingVertically);
                                } else {
                                    // While scrolled horizontally the listener gets false with a
                                    // zero distance instead.
                                    verticalListener
                                            .onVerticalDrag(false, 0, !isDraggingVertically);
                                }
                            }
                        } else {
                            return false;
                        }
                        break;
                    }
                    // A secondary pointer going up also ends the gesture, not only the last
                    // finger.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        System.out.println("SwipeView Action_Up_cancel misBeingDraggedVertical "
                                + isDraggingVertically);
                        if (isDraggingVertically) {
                            final VelocityTracker velocityTracker = this.velocityTracker;
                            // Velocity in pixels per second, capped at the system maximum fling
                            // velocity; its sign, negative for upward motion, becomes
                            // isDeltaYNegative.
                            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                            final int initialVelocity = (int) VelocityTrackerCompat.getYVelocity(velocityTracker,
                                    verticalPointerId);
                            final int pointerIndex = getActivePointerIndex(ev, verticalPointerId);
                            if (pointerIndex != INVALID_POINTER) {
                                // deltaY is negative when the finger is released above
                                // verticalStartY.
                                float deltaY = MotionEventCompat.getY(ev, pointerIndex) - verticalStartY;
                                final boolean isDeltaYNegative = (initialVelocity < 0);
                                // Above 600 pixels per second the release is reported as a fling
                                // with true as the first argument, and otherwise with false; both
                                // pass the same direction and distance. Example: -900 px/s is a
                                // fling with isDeltaYNegative true.
                                if (Math.abs(initialVelocity) > 600) {
                                    if (verticalListener != null && getScrollX() == 0) {
                                        if (getScrollX() == 0) {
                                            verticalListener.onVerticalFling(true,
                                                    isDeltaYNegative, deltaY, false);
                                        } else {
                                            verticalListener
                                                    .onVerticalDrag(false, 0, false);
                                        }
                                    }
                                } else {
                                    if (verticalListener != null) {
                                        if (getScrollX() == 0) {
                                            verticalListener.onVerticalFling(false,
                                                    isDeltaYNegative, deltaY, false);
                                        } else {
                                            verticalListener
                                                    .onVerticalDrag(false, 0, false);
                                        }
                                    }
                                }
                            }

                        }
                        // Runs for every up, cancel and pointer-up, whether or not a vertical drag
                        // was active.
                        endDrag();
                        break;
                    default:
                        break;
                }
            } catch (Throwable throwable) {
                ExceptionReporter.report(throwable, true, "");
            }
            return true;
        }
        return false;
    }

    /**
     * Horizontal limits for the current mode, delegated to getLeftOffset and getLeftOffsetForMode.
     */
    private int getLeftBound() {
        return getLeftOffset(content);
    }

    private int getRightBound() {
        return getLeftOffsetForMode(content);
    }

    /**
     * Only records the flag; a change triggers nothing else.
     */
    private void setScrollingCacheEnabled(boolean enabled) {
        if (scrollingCacheEnabled != enabled) {
            scrollingCacheEnabled = enabled;
        }
    }

    /**
     * Refuses a new drag only while an animation toward a different page runs; the event itself is
     * not inspected.
     */
    private boolean canDrag(MotionEvent ev) {
        return !pageChanged || !isScrolling;
    }

    public boolean isAtEdge() {
        return currentPage == 0 || currentPage == 2;
    }

    /**
     * Steps back one page from 1 or 2. The target still passes through clampPage, so under
     * MODE_DISABLE_RIGHT going back from 1 ends at page 2.
     */
    public boolean previousPage() {
        if (currentPage > 0) {
            setCurrentPage(currentPage - 1, true);
            return true;
        }

        return false;
    }

    /**
     * Advances only from page 0 to page 1; at pages 1 and 2 it returns false, and arrowScroll then
     * reports the key unhandled.
     */
    public boolean nextPage() {
        if (currentPage < 1) {
            setCurrentPage(currentPage + 1, true);
            return true;
        }

        return false;
    }

    /**
     * Returns -1 when the pointer is absent from this event and then also invalidates
     * activePointerId, even when the lookup is for the vertical pointer.
     */
    private int getActivePointerIndex(MotionEvent ev, int id) {
        int index = MotionEventCompat.findPointerIndex(ev, id);
        if (index == -1) {
            activePointerId = INVALID_POINTER;
        }
        return index;
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwipeView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = (ev.getAction() & MotionEvent.ACTION_MASK);

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!isIgnoringTouch) {
                    determineDrag(ev);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                isIgnoringTouch = false;
                /* Remember location of down touch */
                int index = MotionEventCompat.getActionIndex(ev);
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                if (activePointerId != INVALID_POINTER) {
                    downX = lastX = MotionEventCompat.getX(ev, index);
                    lastY = MotionEventCompat.getY(ev, index);
                    // This down point also seeds the anchors used by onTouchInternal, which may
                    // never receive the down event itself when a child consumes it.
                    verticalStartY = lastY;

                    verticalDownY = lastY;
                    verticalDownX = lastX;

                    // While a page animation is in flight the gesture is marked unable to drag,
                    // and isBeingDragged keeps its old value.
                    if (!canDrag(ev)) {
                        isUnableToDrag = true;
                    } else {
                        isBeingDragged = false;
                        isUnableToDrag = false;
                    }
                }
                break;
        }

        if (!isBeingDragged) {
            // The tracker is obtained here, so touch handling starts only after an event has
            // passed through interception.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
        }

        return isBeingDragged || isDraggingHorizontally;
    }

    /**
     * Starts an animated scroll whose duration grows with the eased distance and shrinks with
     * velocity, capped at MAX_SETTLE_DURATION; invalidate leads to computeScroll, which drives it.
     * With nothing to move it settles at once and reports onEndDrag away from the edges.
     */
    public void smoothScrollTo(int destX, int destY, int velocity) {
        int sx = getScrollX();
        int sy = getScrollY();
        int dx = destX - sx;
        int dy = destY - sy;
        if (dx == 0 && dy == 0) {
            completeScroll();
            if (listener != null && !isAtEdge()) {
                listener.onEndDrag();
            }
            return;
        }

        setScrollingCacheEnabled(true);
        isScrolling = true;

        final int width = content.getWidth();
        final int halfWidth = width / 2;
        // A zero content width gives an infinite ratio, which Math.min clamps to 1.
        final float distanceRatio = Math.min(1f, 1f * Math.abs(dx) / width);
        // The eased distance is half the content width plus at most about 23% of that half.
        // Example: width 1080 and dx 1080 give ratio 1 and about 540 + 540 * 0.233 = 666 pixels;
        // at velocity 5000 that is 4 * round(133.2) = 532 ms, while at 2000 it would be 1332 and
        // is capped to 600.
        final float distance = halfWidth + halfWidth * swipeInterpolation(distanceRatio);

        int duration = 0;
        velocity = Math.abs(velocity);
        // Zero velocity, as setCurrentPage passes it, falls back to the cap.
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            duration = MAX_SETTLE_DURATION;
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);

        scroller.startScroll(sx, sy, dx, dy, duration);
        invalidate();
    }

    /**
     * Eases a value in [0,1] into a small sine offset around zero.
     *
     * @param t the value between [0,1]
     * @return the eased offset.
     */
    public float swipeInterpolation(float t) {
        float result;
        // The argument spans about -0.236 to 0.236, so the result lies roughly between -0.233 and
        // 0.233 and is 0 at t = 0.5.
        result = (float) Math.sin((float) ((t - 0.5f) * 0.4712389167638204));
        return result;
    }

    /**
     * Collapses any request to 0, 1 or 2, then redirects the side the mode forbids:
     * MODE_DISABLE_LEFT turns 2 into 0, MODE_DISABLE_RIGHT turns 0 into 2, and
     * MODE_DISABLE_BOTH_SIDE keeps both. Example: 5 becomes 2, and under MODE_DISABLE_LEFT then 0.
     */
    public int clampPage(int page) {
        if (page > 1) {
            page = 2;
        } else if (page < 1) {
            page = 0;
        }

        if (mode == MODE_DISABLE_LEFT && page > 1) {
            page = 0;
        } else if (mode == MODE_DISABLE_RIGHT && page < 1) {
            page = 2;
        }

        return page;
    }

    public void setCurrentPage(int item, boolean smoothScroll) {
        setCurrentPage(item, smoothScroll, false);
    }

    public void setCurrentPage(int item, boolean smoothScroll, boolean always) {
        setCurrentPageWithDuration(item, smoothScroll, always, 0);
    }

    public void setCurrentPageWithDuration(int item, boolean smoothScroll, boolean always,
                                           int velocity) {
        // The early return compares the unclamped request. A request of -1 while at page 0
        // therefore still runs and scrolls to page 0 again without reporting a page change.
        if (!always && currentPage == item) {
            setScrollingCacheEnabled(false);
            return;
        }

        final int clampedItem = clampPage(item);
        // pageChanged must be computed before currentPage is overwritten; until the scroll
        // completes it also blocks new drags through canDrag.
        pageChanged = (currentPage != clampedItem);
        currentPage = clampedItem;
        final int dest = getPageLeft(currentPage);
        if (pageChanged && listener != null) {
            listener.onPageSelected(currentPage);
        }

        if (smoothScroll) {
            smoothScrollTo(dest, 0, velocity);
        } else {
            // Any running animation is finished first so it cannot overwrite the jump on the next
            // frame.
            completeScroll();
            scrollTo(dest, 0);
        }
    }

    /**
     * The middle page rests at content's left, the side pages come from getDestX, and unknown
     * pages give 0.
     */
    public int getPageLeft(int page) {
        switch (page) {
            case 0:
            case 2:
                return getDestX(content, page);
            case 1:
                return content.getLeft();
        }

        return 0;
    }

    /**
     * Side pages sit one content width left or right of content's left, depending on mode.
     * Example: with left 0 and width 1080 under MODE_DISABLE_BOTH_SIDE, page 0 scrolls to -1080
     * and page 2 to 1080. The width is always this.content's, even when another view is passed;
     * unknown modes fall back to the passed view's left.
     */
    public int getDestX(View content, int page) {

        switch (mode) {
            case MODE_DISABLE_LEFT:
                switch (page) {
                    case 2:
                        return content.getLeft();
                    case 0:
                        return content.getLeft() - this.content.getWidth();
                }
                break;
            case MODE_DISABLE_RIGHT:
                switch (page) {
                    case 2:
                        return content.getLeft() + this.content.getWidth();
                    case 0:
                        return content.getLeft();

                }
                break;
            case MODE_DISABLE_BOTH_SIDE:
                switch (page) {
                    case 2:
                        return content.getLeft() + this.content.getWidth();
                    case 0:
                        return content.getLeft() - this.content.getWidth();
                }
                break;
        }
        return content.getLeft();
    }

    /**
     * Set once the scroll passes a full width in dispatchPageScrolled; only startDrag clears it.
     */
    public boolean hasPageScrolled = false;

    /**
     * Splits the scroll x into whole widths and a remainder using truncating integer math, so
     * negative positions keep position 0 with a negative offset. Example with width 1080: -540
     * gives position 0 and offset -540, while 1620 gives position 1 and offset 540.
     */
    private void notifyScrollPosition(int xpos) {
        int width = getWidth();
        int position = xpos / width;
        int offsetPixels = xpos % width;
        float pageOffset = (float) offsetPixels / width;
        dispatchPageScrolled(position, pageOffset, offsetPixels);
    }

    /**
     * Within the first width on either side the offset fraction goes to onPageScrolled; beyond it,
     * onEdgeReached fires once per drag and only at an edge page. With the default listener, -540
     * of 1080 gives -0.5, scaled to -0.75, so alpha 0.25.
     */
    public void dispatchPageScrolled(int position, float offset, int offsetPixels) {
        if (position == 0) {
            float alpha = (offsetPixels) / (float) content.getWidth();
            if (listener != null) {
                listener.onPageScrolled(alpha);
            }
        } else {
            if (!hasPageScrolled) {
                hasPageScrolled = true;
                if (listener != null) {
                    if (isAtEdge()) {
                        listener.onEdgeReached();
                    }
                }
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Maps key-down events to focus directions: D-pad left and right, Tab forward and Shift+Tab
     * backward; other keys and modifier combinations stay unhandled.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return arrowScroll(FOCUS_LEFT);
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return arrowScroll(FOCUS_RIGHT);
                case KeyEvent.KEYCODE_TAB:
                    if (event.hasNoModifiers()) {
                        return arrowScroll(FOCUS_FORWARD);
                    } else if (event.hasModifiers(KeyEvent.META_SHIFT_ON)) {
                        return arrowScroll(FOCUS_BACKWARD);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Moves focus when FocusFinder finds a target and pages otherwise. A right move whose target
     * is not further right than the current view pages instead. When a target is found, forward
     * and backward return false. With no target, left and backward call previousPage, and right
     * and forward call nextPage.
     */
    public boolean arrowScroll(int direction) {
        View currentFocused = findFocus();
        // Focus on this view itself is treated as no focused child.
        if (currentFocused == this) {
            currentFocused = null;
        }

        boolean handled = false;

        View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused,
                direction);
        if (nextFocused != null && nextFocused != currentFocused) {
            if (direction == View.FOCUS_LEFT) {
                handled = nextFocused.requestFocus();
            } else if (direction == View.FOCUS_RIGHT) {

                if (currentFocused != null && nextFocused.getLeft() <= currentFocused.getLeft()) {
                    handled = nextPage();
                } else {
                    handled = nextFocused.requestFocus();
                }
            }
        } else if (direction == FOCUS_LEFT || direction == FOCUS_BACKWARD) {
            handled = previousPage();
        } else if (direction == FOCUS_RIGHT || direction == FOCUS_FORWARD) {
            handled = nextPage();
        }

        // The sound plays only when focus or the page actually changed.
        if (handled) {
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
        }
        return handled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children and the default dispatch get the key first; paging is the fallback.
        return super.dispatchKeyEvent(event) || handleKeyEvent(event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Page positions depend on the content width, so a width change cancels any animation and
        // snaps to the current page's new position.
        super.onSizeChanged(w, h, oldw, oldh);

        // Make sure scroll position is set correctly.
        if (w != oldw) {
            completeScroll();
            scrollTo(getPageLeft(currentPage), getScrollY());
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
                notifyScrollPosition(x);
            }

            invalidate();
            return;
        }
        completeScroll();
    }

    private void completeScroll() {
        if (isScrolling) {
            setScrollingCacheEnabled(false);
            // Aborting moves the Scroller to its final position, so the view snaps there.
            scroller.abortAnimation();
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
                // This alpha is absolute x over the content width, unlike the remainder that
                // dispatchPageScrolled uses.
                float alpha = (x * 1f) / content.getWidth();
                if (listener != null) {
                    listener.onPageScrolled(alpha);
                }
            }
            if (listener != null && !isAtEdge()) {
                listener.onEndDrag();
            }
        }
        // Cleared on every call, even when no scroll was running.
        pageChanged = false;
        isScrolling = false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Keeps lastScrollX in step with every scroll, including those driven by the Scroller.
        super.scrollTo(x, y);
        this.lastScrollX = x;
    }


    /**
     * Both constructors reach this. The touch slop is a fixed 50 pixels instead of the scaled
     * system value, while the fling cap comes from ViewConfiguration.
     */
    public void initSwipeView() {
        setWillNotDraw(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        Context context = getContext();
        scroller = new Scroller(context, overshootInterpolator);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = 50;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        // Until setContent is called the view itself is the content, so the default listener fades
        // this whole view.
        content = this;
        listener = new SwipeListener() {

            @Override
            public void onPageSelected(int currentItem) {
            }

            @Override
            public void onPageScrolled(float percent) {
                // Scaling by 1.5 makes the content fully transparent at two thirds of a width in
                // either direction; percent 0.4 gives alpha 0.4.
                percent = percent * 1.5f;
                percent = Math.max(0, Math.min(1, 1 - Math.abs(percent)));
                getContentOf(com.ss.android.application.app.notify.lockscreen.SwipeView.this)
                        .setAlpha(percent);
            }

            @Override
            public void onStartDrag() {

            }

            @Override
            public void onEndDrag() {

            }

            @Override
            public void onEdgeReached() {
            }
        };
    }

    public View getContent() {
        return content;
    }

    /**
     * Replaces the content child; page positions and alpha are then measured from the new view's
     * left and width.
     */
    public void setContent(View content) {
        if (this.content != null) {
            removeView(this.content);
        }

        this.content = content;
        addView(content);
    }

    /**
     * Right-side offset: content's left plus one width, except MODE_DISABLE_LEFT, which keeps the
     * left; unknown modes give 0.
     */
    public int getLeftOffsetForMode(View content) {
        switch (mode) {
            case MODE_DISABLE_RIGHT:
            case MODE_DISABLE_BOTH_SIDE:
                return content.getLeft() + this.content.getWidth();
            case MODE_DISABLE_LEFT:
                return content.getLeft();
        }
        return 0;
    }

    /**
     * Left-side counterpart: one width left of content's left, except MODE_DISABLE_RIGHT, which
     * keeps the left; unknown modes give 0.
     */
    public int getLeftOffset(View content) {
        switch (mode) {
            case MODE_DISABLE_RIGHT:
                return content.getLeft();
            case MODE_DISABLE_LEFT:
            case MODE_DISABLE_BOTH_SIDE:
                return content.getLeft() - this.content.getWidth();
        }
        return 0;
    }

    public int getContentLeft() {
        // Start of the content's inner area, after its left padding.
        return content.getLeft() + content.getPaddingLeft();
    }

    public void setSwipeViewVerticalListener(SwipeVerticalListener listener) {
        verticalListener = listener;
    }
}
