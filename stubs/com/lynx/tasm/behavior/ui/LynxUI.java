// Stand-in for the maker's dynamic UI engine (not rebuilt here): a native view element backed by an Android view.
package com.lynx.tasm.behavior.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.react.bridge.ReadableMap;

import java.io.ByteArrayOutputStream;

import com.lynx.tasm.behavior.j;

public abstract class LynxUI<T extends View> extends LynxBaseUI {
    protected T mView;

    public LynxUI(j context) {
        super(context);
        mView = createView(context);
    }

    protected abstract T createView(Context context);

    public T getView() { return mView; }

    /** Element methods that a page may call; answers go to the callback as (0, data). */
    public void scrollIntoView(ReadableMap params) {
        mView.requestRectangleOnScreen(new Rect(0, 0, mView.getWidth(), mView.getHeight()));
    }

    public void boundingClientRect(ReadableMap params, Callback callback) {
        int[] location = new int[2];
        mView.getLocationInWindow(location);
        JavaOnlyMap rect = new JavaOnlyMap();
        rect.putInt("left", location[0]);
        rect.putInt("top", location[1]);
        rect.putInt("right", location[0] + mView.getWidth());
        rect.putInt("bottom", location[1] + mView.getHeight());
        rect.putInt("width", mView.getWidth());
        rect.putInt("height", mView.getHeight());
        if (callback != null) callback.invoke(0, rect);
    }

    public void requestUIInfo(ReadableMap params, Callback callback) {
        boundingClientRect(params, callback == null ? null : args -> {
            JavaOnlyMap info = (JavaOnlyMap) args[1];
            info.putInt("id", sign);
            callback.invoke(0, info);
        });
    }

    /** The element drawn into a PNG, as a data URL. */
    public void takeScreenshot(ReadableMap params, Callback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mView.getWidth()), Math.max(1, mView.getHeight()), Bitmap.Config.ARGB_8888);
        mView.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        JavaOnlyMap shot = new JavaOnlyMap();
        shot.putString("data", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        shot.putInt("width", bitmap.getWidth());
        shot.putInt("height", bitmap.getHeight());
        if (callback != null) callback.invoke(0, shot);
    }
}
