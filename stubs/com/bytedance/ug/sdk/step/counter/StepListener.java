// Stand-in for the maker's step counter SDK: told each new step count of the day.
package com.bytedance.ug.sdk.step.counter;

public interface StepListener {
    void onStepCount(int count);
}
