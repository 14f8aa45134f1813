package com.ss.android.application.article.share.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A share dialog made by its builder: it shows the subclass's layout, finds its views and sets
 * their listeners when created, and tells the action listener when it goes away.
 */
public abstract class ShareDialogBase extends Dialog {
    public ShareActionListener actionListener;

    public ShareDialogBase(Builder builder) {
        super(builder.context, builder.style);
        actionListener = builder.listener;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initListeners();
    }

    /** Dismissing or cancelling the dialog, after a choice or without one, ends it for the listener. */
    @Override
    public void dismiss() {
        super.dismiss();
        if (actionListener != null) {
            actionListener.onCancelled();
        }
    }

    /** What the dialog's owner hears back; subclasses add their own choices. */
    public interface ShareActionListener {
        void onCancelled();
    }

    public abstract static class Builder {
        Context context;
        int style;
        ShareActionListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setListener(ShareActionListener listener) {
            this.listener = listener;
            return this;
        }

        public ShareDialogBase createDialog() {
            return build();
        }

        public abstract ShareDialogBase build();
    }
}
