/*
 * A plain AppCompatImageView subclass with no behaviour of its own; each constructor passes its
 * arguments straight to the matching superclass constructor, so inflation from XML and style
 * attributes work as in the base view.
 */
package com.bytedance.i18n.sdk.fresco.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** The app's image view for local images (resources, drawables, bitmaps). */
public class SimpleImageView extends AppCompatImageView {
    public SimpleImageView(Context context) {
        super(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
