package com.ss.android.uilib.base;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view, as layouts and code use it in place of TextView. */
public class SSTextView extends AppCompatTextView {
    public SSTextView(Context context) {
        super(context);
    }

    public SSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
