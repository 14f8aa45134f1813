package com.ss.android.uilib.widge.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.List;

/**
 * The age gate's wheel: one slot, the age. It keeps its options and listener so that they read
 * back.
 */
public class BirthdaySlotsView extends Slots {
    private List<WheelOption> options = Collections.emptyList();
    private OnLoopViewSelectListener onLoopViewSelectListener;

    public BirthdaySlotsView(Context context) {
        super(context);
    }

    public BirthdaySlotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<WheelOption> getOptions() {
        return options;
    }

    @Override
    public void setOptions(List<WheelOption> options) {
        this.options = options;
        super.setOptions(options);
    }

    public OnLoopViewSelectListener getOnLoopViewSelectListener() {
        return onLoopViewSelectListener;
    }

    @Override
    public void setOnLoopViewSelectListener(OnLoopViewSelectListener listener) {
        onLoopViewSelectListener = listener;
        super.setOnLoopViewSelectListener(listener);
    }

    /** Moves the wheel to this age without telling the listener; an age not on the wheel is ignored. */
    public void setSelection(int age) {
        if (!options.isEmpty()) {
            setPosition(0, options.get(0).getItems().indexOf(String.valueOf(age)));
        }
    }
}
