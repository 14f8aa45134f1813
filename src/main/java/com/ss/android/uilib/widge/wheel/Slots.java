package com.ss.android.uilib.widge.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of wheels, one for each {@link WheelOption}, side by side. A pick on a wheel, by the user
 * or through {@link #select}, is told to the listener with the slot's index and the picked item.
 */
public class Slots extends LinearLayout {

    /** Told which item a slot settled on. */
    public interface OnLoopViewSelectListener {
        void onSlotSelected(int index, String value);

        /** Told when a slot starts to move. */
        default void onSlotScrolled(int index) {
        }
    }

    private final List<NumberPicker> wheels = new ArrayList<>();
    private final List<List<String>> shownItems = new ArrayList<>();
    private OnLoopViewSelectListener onLoopViewSelectListener;

    public Slots(Context context) {
        this(context, null);
    }

    public Slots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Builds one wheel for each option, in order, each on its initial item. */
    public void setOptions(List<WheelOption> options) {
        removeAllViews();
        wheels.clear();
        shownItems.clear();
        for (int i = 0; i < options.size(); i++) {
            final WheelOption option = options.get(i);
            final int wheel = i;
            NumberPicker picker = new NumberPicker(getContext());
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setPadding(option.getPaddingPixels(), 0, option.getPaddingPixels(), 0);
            picker.setOnValueChangedListener((view, oldValue, newValue) -> notifySelected(wheel));
            picker.setOnScrollListener((view, state) -> {
                if (state != NumberPicker.OnScrollListener.SCROLL_STATE_IDLE && onLoopViewSelectListener != null) {
                    onLoopViewSelectListener.onSlotScrolled(slotIndexOf(wheel));
                }
            });
            wheels.add(picker);
            shownItems.add(Collections.emptyList());
            showItems(wheel, option.getItems());
            picker.setWrapSelectorWheel(option.isLoop());
            setPosition(wheel, option.getInitPosition());
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnLoopViewSelectListener(OnLoopViewSelectListener listener) {
        onLoopViewSelectListener = listener;
    }

    /** The slot index that a wheel reports under; the wheel's own place by default. */
    protected int slotIndexOf(int wheel) {
        return wheel;
    }

    /** Shows these items on a wheel; a selection past the new end moves to the last item and is told. */
    protected void showItems(int wheel, List<String> items) {
        NumberPicker picker = wheels.get(wheel);
        int position = picker.getValue();
        shownItems.set(wheel, items);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(items.size() - 1, 0));
        picker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        if (position != picker.getValue()) {
            notifySelected(wheel);
        }
    }

    /** Moves a wheel to position without telling the listener; a position out of range is ignored. */
    protected boolean setPosition(int wheel, int position) {
        NumberPicker picker = wheels.get(wheel);
        if (position < picker.getMinValue() || position > picker.getMaxValue()) {
            return false;
        }
        picker.setValue(position);
        return true;
    }

    /** Moves a wheel to position and tells the listener, as a pick of the user would. */
    protected void select(int wheel, int position) {
        if (wheel < wheels.size() && setPosition(wheel, position)) {
            notifySelected(wheel);
        }
    }

    /** Ends any typing or fling on the wheels, so that each shows its final item. */
    public void confirmSelection() {
        for (NumberPicker picker : wheels) {
            picker.clearFocus();
        }
    }

    /** The item that each wheel shows now, in order; null for a wheel with no items. */
    public List<String> getCurrentSelections() {
        List<String> selections = new ArrayList<>();
        for (int i = 0; i < wheels.size(); i++) {
            selections.add(itemAt(i, wheels.get(i).getValue()));
        }
        return selections;
    }

    private String itemAt(int wheel, int position) {
        List<String> items = shownItems.get(wheel);
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private void notifySelected(int wheel) {
        String value = itemAt(wheel, wheels.get(wheel).getValue());
        if (onLoopViewSelectListener != null && value != null) {
            onLoopViewSelectListener.onSlotSelected(slotIndexOf(wheel), value);
        }
    }
}
