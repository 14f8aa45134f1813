/*
 * Shows a modal message dialog with an optional title, a message, a confirm button and an optional
 * cancel button, all configured through the nested Builder. The private constructor inflates the
 * layout and then, in order, prepares the show and hide animations, fills in the texts, wires the
 * buttons and sizes the view. Sizing comes last because it measures the view after its text is
 * set. show() pops the view in with showAnimator; each button calls its listener and then runs
 * hideAnimator, whose fade-out ends by dismissing the dialog.
 */
package com.bytedance.bdp.bdpplatform.service.ui.modal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.bdp.bdpbase.util.CharacterUtils;
import com.bytedance.bdp.bdpbase.util.DevicesUtil;
import com.bytedance.bdp.bdpbase.util.UIUtils;
import com.bytedance.bdp.bdpplatform.service.ui.theme.ThemeConfig;
import com.bytedance.bdp.bdpplatform.service.ui.interpolator.CubicBezierInterpolator;

import world.social.group.video.share.R;

public class TitleModalDialog extends Dialog {
    /**
     * Both sets are created in setupAnimations and are used by show() and by the button clicks.
     */
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    /**
     * Read when a button is clicked rather than when it is wired, so assigning these fields after
     * build still changes what the buttons call.
     */
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;

    @Override
    public void show() {
        // super.show() puts the view on screen before showAnimator scales it from 0 to full size
        // and fades it in.
        super.show();
        showAnimator.start();
    }

    private TitleModalDialog(Builder builder) {
        super(builder.getActivity(), R.style.a0h);
        // Neither the back key nor a touch outside closes the dialog. Within this class it closes
        // only when a button's hide animation ends.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setupContent(builder);
    }

    private void setupContent(Builder builder) {
        View dialogView = View.inflate(getContext(), R.layout.bdp_title_modal_dialog, null);
        setContentView(dialogView);
        setupAnimations(dialogView);
        bindText(dialogView, builder);
        bindButtons(dialogView, builder);
        adjustSize(dialogView, builder);
    }

    private void setupAnimations(View dialogView) {
        showAnimator = new AnimatorSet();
        showAnimator.play(ObjectAnimator.ofFloat(dialogView, "alpha", 0f, 1f).setDuration(100))
                .with(ObjectAnimator.ofFloat(dialogView, "scaleX", 0f, 1f).setDuration(350))
                .with(ObjectAnimator.ofFloat(dialogView, "scaleY", 0f, 1f).setDuration(350));
        // The set's interpolator applies to all three child animators, so the 100 ms fade and the
        // 350 ms scales share the same easing curve.
        showAnimator.setInterpolator(new CubicBezierInterpolator(0.140, 1.000, 0.340, 1.000));

        hideAnimator = new AnimatorSet();
        Animator alpha = ObjectAnimator.ofFloat(dialogView, "alpha", 1f, 0f).setDuration(150);
        hideAnimator.play(alpha)
                .with(ObjectAnimator.ofFloat(dialogView, "scaleX", 1f, 0f).setDuration(450))
                .with(ObjectAnimator.ofFloat(dialogView, "scaleY", 1f, 0f).setDuration(450));
        hideAnimator.setInterpolator(new CubicBezierInterpolator(0.140, 1.000, 0.340, 1.000));

        // Dismissal hangs on the 150 ms fade, not on the 450 ms scales, so the dialog is dismissed
        // about a third of the way through the shrink.
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                TitleModalDialog.this.dismiss();
            }
        });
    }

    private void bindText(View dialogView, Builder builder) {
        boolean hasTitle = !TextUtils.isEmpty(builder.getTitle());
        // Content sits 8 dp below a title, or 24 dp from the top when the title is null or empty.
        int dp2px = (int) (hasTitle ? UIUtils.dip2Px(builder.getActivity(), 8) : UIUtils.dip2Px(builder.getActivity(), 24));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)dialogView.findViewById(R.id.bdp_sv_content_container).getLayoutParams();
        params.topMargin = dp2px;
        TextView title = (TextView) dialogView.findViewById(R.id.bdp_tv_title);

        title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        title.setText(builder.getTitle());

        TextView content = (TextView) dialogView.findViewById(R.id.bdp_tv_content);
        content.setText(builder.getMessage());
    }

    private void adjustSize(final View dialogView, Builder builder) {
        final Context context = getContext();
        final boolean isLandscape = context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        // Scale factor is the screen width divided by the dimension bt. For example, a screen
        // twice as wide as bt gives 2, which doubles the portrait width and both height limits.
        float factor = 1.f * DevicesUtil.getScreenWidth(context) / context.getResources().getDimension(R.dimen.bt);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        // Set width
        layoutParams.width = (int) (isLandscape ? context.getResources().getDimension(R.dimen.bu) :
                context.getResources().getDimension(R.dimen.bu) * factor);
        // In landscape, the width and the minimum height keep their unscaled dimensions and the
        // maximum height is 70% of the screen height. In portrait, all three are multiplied by
        // factor.
        final int maxHeight = (int) (isLandscape ? DevicesUtil.getScreenHight(context) * 0.7 :
                context.getResources().getDimension(R.dimen.br) * factor);
        final int minHeight = (int) (isLandscape ? context.getResources().getDimension(R.dimen.bs) :
                context.getResources().getDimension(R.dimen.bs) * factor);
        // Adjust height, fits content
        dialogView.measure(View.MeasureSpec.makeMeasureSpec(layoutParams.width,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with the chosen width as an upper bound and no height limit yields the
        // content's natural height. That height picks one of three cases: raise it to minHeight,
        // cap it at maxHeight, or wrap the content.
        int measuredHeight = dialogView.getMeasuredHeight();
        if (measuredHeight < minHeight) {
            layoutParams.height = minHeight;
            // A short dialog with no title centers its message within the minimum height: the top
            // margin and bottom padding are dropped and the content gravity becomes CENTER.
            if (TextUtils.isEmpty(builder.getTitle())) {
                TextView content = (TextView) dialogView.findViewById(R.id.bdp_tv_content);
                ((LinearLayout.LayoutParams) findViewById(R.id.bdp_sv_content_container).getLayoutParams())
                        .topMargin = 0;
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), 0);
                ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.CENTER;
            }
        } else if (measuredHeight > maxHeight) {
            layoutParams.height = maxHeight;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    private void bindButtons(View dialogView, Builder builder) {
        // Either listener may be null, in which case a click only starts the hide animation.
        cancelListener = builder.getCancelListener();
        confirmListener = builder.getConfirmListener();
        TextView cancel = (TextView) dialogView.findViewById(R.id.bdp_tv_cancel);
        TextView confirm = (TextView) dialogView.findViewById(R.id.bdp_tv_confirm);
        View divider = dialogView.findViewById(R.id.bdp_div_2);
        // Confirm
        String confirmActionText = CharacterUtils.trimString(builder.getConfirmText(), 8, false, null);
        // The confirm text goes through CharacterUtils.trimString with the argument 8. A null or
        // empty result falls back to the string resource ik.
        if (TextUtils.isEmpty(confirmActionText)) {
            confirmActionText = getContext().getText(R.string.ik).toString();
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // ThemeConfig colors must stay in a form such as #RRGGBB or #AARRGGBB.
        confirm.setTextColor(Color.parseColor(ThemeConfig.getInstance().getSecondaryColor()));
        confirm.setText(confirmActionText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                // The fade's end dismisses the dialog, so the listener runs while the dialog is
                // still on screen.
                hideAnimator.start();
            }
        });
        // Cancel
        String cancelActionText = CharacterUtils.trimString(builder.getCancelText(), 8, false, null);
        // An empty cancel text, or a builder marked not cancelable, hides the cancel button and
        // its divider, leaving only confirm. The hidden button still gets its text and listener.
        if (TextUtils.isEmpty(cancelActionText) || !builder.isCancelable()) {
            // Change it to single action
            cancel.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        cancel.setTextColor(Color.parseColor(ThemeConfig.getInstance().getTitleColor()));
        cancel.setText(cancelActionText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                hideAnimator.start();
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Collects the dialog's settings through chained setters. Each build() creates a new dialog
     * from the current values.
     */
    public static class Builder {
        public String title;
        public String message;

        public Activity activity;
        public ConfirmListener confirmListener;
        public CancelListener cancelListener;
        public String confirmText;
        public String cancelText;

        /**
         * Defaults to true. In the dialog it only decides whether the cancel button is shown, not
         * whether the back key or outside touches close the dialog.
         */
        public boolean cancelable = true;

        Activity getActivity() {
            return activity;
        }

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public ConfirmListener getConfirmListener() {
            return confirmListener;
        }

        public Builder setConfirmListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public CancelListener getCancelListener() {
            return cancelListener;
        }

        public Builder setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public String getConfirmText() {
            return confirmText;
        }

        public String getCancelText() {
            return cancelText;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public TitleModalDialog build() {
            return new TitleModalDialog(this);
        }

        public static Builder create(Activity activity) {
            return new Builder(activity);
        }
    }
}
