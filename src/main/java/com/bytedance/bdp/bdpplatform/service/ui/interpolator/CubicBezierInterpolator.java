/*
 * Maps animation progress through a cubic Bezier curve whose end points are fixed at (0,0) and
 * (1,1) and whose two control points are (x1,y1) and (x2,y2). getInterpolation first finds the
 * curve parameter t whose x coordinate equals the input, using up to eight Newton steps and then
 * up to eight halving steps. It then returns the y coordinate at that t. Both coordinates come
 * from calcBezier, which evaluates one axis by repeated lerp.
 */
package com.bytedance.bdp.bdpplatform.service.ui.interpolator;

import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    private float sampleX(float t) {
        return calcBezier(t, x1, x2);
    }

    private float sampleY(float t) {
        return calcBezier(t, y1, y2);
    }

    @Override
    public float getInterpolation(float input) {
        return sampleY(solveT(input));
    }

    /**
     * Inputs at or below 0 give t = 0 and inputs at or above 1 give t = 1. During the Newton
     * steps, minT and maxT keep a bracket around the answer. The halving search starts from that
     * bracket when the slope is nearly flat or when eight steps miss the 0.0001 tolerance.
     */
    private float solveT(float x) {
        float epsilon = 0.0001f;
        float minT = 0;

        if (x <= 0) {
            return 0;
        }
        if (x >= 1) {
            return 1;
        }
        int searchStep = 0;
        //Make an initial guess
        float t = x;
        float currentX = 0;
        float maxT = 1;
        //Determine the slope in the given point
        for (int i = 0; i < 8; i++) {
            currentX = sampleX(t);
            double currentSlope = ((sampleX(t + epsilon) - currentX) / epsilon);
            float diffToDesiredValue = currentX - x;
            //Stop when close enough, or when the slope is too flat to divide by
            if (Math.abs(diffToDesiredValue) < epsilon) {
                return t;
            } else if (Math.abs(currentSlope) < epsilon) {
                break;
            }
            if (currentX < x) {
                minT = t;
            } else {
                maxT = t;
            }
            t -= diffToDesiredValue / currentSlope;
        }

        // Our guess didn't cut it, do a binary search instead
        for (; Math.abs(currentX - x) > epsilon && searchStep < 8; currentX = sampleX(t), searchStep++) {
            if (currentX < x) {
                minT = t;
                t = (t + maxT) / 2;
            } else {
                maxT = t;
                t = (t + minT) / 2;
            }
        }
        return t;
    }

    /**
     * De Casteljau evaluation with the end values fixed at 0 and 1. For t = 0.5, a1 = 0.14 and a2
     * = 0.34, the first row is 0.07, 0.24, 0.67, the second row is 0.155, 0.455, and the result is
     * 0.305.
     */
    private float calcBezier(float t, float a1, float a2) {
        if (t == 0f || t == 1f) {
            return t;
        } else {
            float aTemp0 = lerp(0, a1, t);
            float aTemp1 = lerp(a1, a2, t);
            float aTemp2 = lerp(a2, 1, t);
            float bTemp0 = lerp(aTemp0, aTemp1, t);
            float bTemp1 = lerp(aTemp1, aTemp2, t);
            return lerp(bTemp0, bTemp1, t);
        }
    }

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        this((float) x1, (float) y1, (float) x2, (float) y2);
    }

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        super();
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    private float lerp(final float a, final float b, final float t) {
        return a + t * (b - a);
    }
}
