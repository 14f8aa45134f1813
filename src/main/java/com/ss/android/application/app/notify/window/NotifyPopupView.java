/*
 * Builds the view for a notification popup. PopupBuilder collects text, a bitmap, listeners and a
 * style into PopupParams. build() turns them into a PopupContent whose constructor inflates the
 * layout and then binds views, data and listeners in that order. Style 2 selects
 * LargeImagePopupContent and any other value DefaultPopupContent; getContentView hands the
 * inflated root to the caller.
 */
package com.ss.android.application.app.notify.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ss.android.application.app.notify.utils.NotifyUtils;

public class NotifyPopupView {
    public static class PopupParams {
        public Context context;
        public String title;
        public String text;
        public int iconResId;
        /**
         * Each layout decides which of its views receive which of these three listeners.
         */
        public View.OnClickListener primaryListener;
        public View.OnClickListener secondaryListener;
        public View.OnClickListener tertiaryListener;

        public Bitmap largeImage;
        public String source;
        /**
         * 2 selects the large-image layout; any other value, including the default 0, selects the
         * default layout.
         */
        public int style;
    }

    public PopupContent content;

    public abstract static class PopupContent {
        public View view;
        public PopupParams params;
        public Context context;

        public View getView() {
            return view;
        }

        public PopupContent(PopupParams params) {
            this.params = params;
            context = params.context;
            // The subclass hooks run inside this constructor, before subclass field initializers,
            // so implementations must store views in fields without initializers. A null parent
            // means the root element's layout params from the XML are not applied.
            view = LayoutInflater.from(context).inflate(getLayoutId(), null);
            bindViews();
            bindData();
            bindListeners();
        }

        public abstract int getLayoutId();

        public abstract void bindViews();

        public abstract void bindData();

        public abstract void bindListeners();

        /**
         * Empty text leaves the view's current text; markup is rendered through
         * NotifyUtils.fromHtml, with the raw text as fallback if setting it throws.
         */
        public void bindText(TextView view, String text) {
            if (view == null) {
                return;
            }
            if (TextUtils.isEmpty(text)) {
                return;
            }
            try {
                view.setText(NotifyUtils.fromHtml(text));
            } catch (Exception ex) {
                view.setText(text);
            }
        }

        /**
         * Like bindText but also makes the view visible; the fallback path sets the raw text
         * without changing visibility.
         */
        public void bindTextVisible(TextView view, String text) {
            if (view == null) {
                return;
            }
            if (TextUtils.isEmpty(text)) {
                return;
            }
            try {
                view.setText(NotifyUtils.fromHtml(text));
                view.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                view.setText(text);
            }
        }

    }

    private void createContent(PopupParams params) {
        // Style 2 uses the large-image layout.
        switch (params.style) {
            case 2: {
                content = new LargeImagePopupContent(params);
                break;
            }
            default: {
                content = new DefaultPopupContent(params);
            }
        }
    }

    public NotifyPopupView(PopupParams params) {
        createContent(params);
    }

    public View getContentView() {
        return content == null ? null : content.getView();
    }

    public static class PopupBuilder {
        public PopupParams params;

        public PopupBuilder setIconResId(int iconResId) {
            params.iconResId = iconResId;
            return this;
        }


        public PopupBuilder setPrimaryListener(View.OnClickListener listener) {
            params.primaryListener = listener;
            return this;
        }

        public PopupBuilder setSecondaryListener(View.OnClickListener listener) {
            params.secondaryListener = listener;
            return this;
        }

        public PopupBuilder setTertiaryListener(View.OnClickListener listener) {
            params.tertiaryListener = listener;
            return this;
        }

        public PopupBuilder setText(String text) {
            params.text = text;
            return this;
        }

        public PopupBuilder setSource(String source) {
            params.source = source;
            return this;
        }


        public PopupBuilder setLargeImage(Bitmap largeImage) {
            params.largeImage = largeImage;
            return this;
        }

        public PopupBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        public PopupBuilder setStyle(int style) {
            params.style = style;
            return this;
        }

        /**
         * Only the application context is kept, so layouts inflate with the application's theme
         * instead of the caller's.
         */
        public PopupBuilder(Context context) {
            params = new PopupParams();
            params.context = context.getApplicationContext();
        }


        /**
         * Every call builds a new view from the same params object, so setters called after a
         * build affect only later builds.
         */
        public NotifyPopupView build() {
            return new NotifyPopupView(params);
        }
    }

}
