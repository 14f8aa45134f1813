/*
 * Builds an action button: an icon, an optional single-line text and an optional label, all
 * configured from styled attributes in init. The iconStyle attribute picks one of six icon view
 * kinds, and most public methods check the runtime type of iconView, so calls that do not fit the
 * current kind have no effect. The Lottie methods instead cast directly, so they need a
 * LottieAnimationView icon (style 5). Selection goes through updateSelectedState, which passes the
 * state to the texts and either swaps icon resources or plays a select animation; the first call
 * only sets the starting state. Lottie loads are posted to the icon view's queue rather than run
 * inside the caller.
 */
package com.ss.android.uilib.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.ss.android.iconfont.IconFontDrawableBuilder;
import com.ss.android.uilib.base.action.DetailActionWithLoadingView;
import com.ss.android.uilib.utils.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import world.social.group.video.share.R;

public class DetailActionItemView extends LinearLayout {

    /**
     * Created only when iconOnly is false and stays null otherwise, which is why every use checks
     * it for null.
     */
    public TextView primaryText;
    /**
     * Created once in init according to iconStyle: ImageView for 0, AnimationImageView for 1, 3
     * and 4, AnimationImageWithCircleView for 2, LottieAnimationView for 5,
     * DetailActionWithLoadingView for 6.
     */
    public View iconView;
    /**
     * Label created only when the showLabel attribute is true; getText, setLableTextSize and
     * setTextShadow use it without a null check, so they need a label to exist.
     */
    public TextView secondaryText;
    /**
     * Wraps iconView; init passes it to ActionViewLayoutHelper.applyLayout and gives it size,
     * background and elevation.
     */
    public LinearLayout iconContainer;
    /**
     * Values outside 0 to 6 make init throw; value 3 also enables the plus-one popup on animated
     * selection.
     */
    public int iconStyle;
    public boolean forceDisablePlusOneAnim;
    /**
     * Created lazily on the first animated selection in style 3, then reused.
     */
    public PlusOneAnimHelper plusOneAnim;
    /**
     * Offsets passed to the plus-one popup; they default to 12 dp and -12 dp unless both
     * attributes are given.
     */
    public int plusOneOffsetX;
    public int plusOneOffsetY;
    /**
     * Icon resource ids swapped on selection in the plain ImageView path; the swap only happens
     * when both are above 0.
     */
    public int selectedIconRes;
    public int unselectedIconRes;
    /**
     * Lottie asset path read by loadAnimation; setAnimationFile clears it so a later path load
     * starts from an empty value.
     */
    public String animationPath;
    /**
     * Applied in loadAnimation only when non-empty; setAnimationPath resets it so a folder from an
     * earlier call is not reused.
     */
    public String imageAssetsFolder;
    /**
     * Color state list resource applied at creation and restored by updateText when text moves
     * away from "0".
     */
    public int textColorRes;
    /**
     * When true no primary text is created, createMarginParams returns null and setTextColor skips
     * the primary text.
     */
    public boolean iconOnly = false;
    /**
     * While false, updateText replaces "0" with a single space unless the caller passes keepZero.
     */
    public boolean showZero = false;
    /**
     * Lets the first updateSelectedState set the icon's starting look without animation; it is
     * cleared on that first call.
     */
    public boolean firstUpdate = true;
    /**
     * Constructor context, stored before init runs because createTextView and PlusOneAnimHelper
     * read it.
     */
    public Context context;

    /**
     * Passes two resource ids to whichever animated image view is in use, with false as the third
     * argument for both kinds; init calls it as (selected, normal). Other icon kinds ignore the
     * call.
     */
    public void setAnimationRange(int iStart, int iEnd) {
        if (this.iconView instanceof AnimationImageView) {
            ((AnimationImageView) this.iconView).setImageResources(iStart, iEnd, false);
        }
        if (this.iconView instanceof AnimationImageWithCircleView) {
            ((AnimationImageWithCircleView) this.iconView).setImageResources(iStart, iEnd, false);
        }
    }

    /**
     * Passes a drawable pair to the animated or loading icon kinds; a plain ImageView or Lottie
     * icon ignores it. Unlike applyIconDrawables, this checks types instead of reading iconStyle.
     */
    public void setIconDrawables(Drawable mutableDrawable, Drawable mutableDrawable2) {
        if (this.iconView instanceof AnimationImageView) {
            ((AnimationImageView) this.iconView).setImageDrawables(mutableDrawable, mutableDrawable2);
        }
        if (this.iconView instanceof AnimationImageWithCircleView) {
            ((AnimationImageWithCircleView) this.iconView).setImageDrawables(mutableDrawable, mutableDrawable2, false);
        }
        if (this.iconView instanceof DetailActionWithLoadingView) {
            ((DetailActionWithLoadingView) this.iconView).setImageDrawables(mutableDrawable, mutableDrawable2);
        }
    }

    /**
     * Loads only while the Lottie icon is at progress 0, meaning it has not loaded or played yet
     * or was rewound by resetAnimation; the load is posted so it runs later on the UI thread. At
     * any other progress, animate false jumps to the last frame and animate true does nothing, so
     * a played animation does not replay. With a non-Lottie icon, animate false reaches the Lottie
     * cast.
     */
    public void animateIcon(final boolean animate) {
        if (isAnimationAtStart().booleanValue()) {
            this.iconView.post(new Runnable() {
                @Override
                public void run() {
                    DetailActionItemView.this.loadAnimation(animate);
                }
            });
        } else if (!animate) {
            ((LottieAnimationView) this.iconView).setProgress(1.0f);
        }
    }

    /**
     * Clears the image folder and asset delegate so settings from setAnimationWithFolder or
     * setAnimationFile are not carried into this load; the load itself still depends on
     * animateIcon's progress check.
     */
    public void setAnimationPath(String path, boolean animate) {
        this.animationPath = path;
        this.imageAssetsFolder = "";
        ((LottieAnimationView) this.iconView).setImageAssetDelegate(null);
        animateIcon(animate);
    }

    /**
     * Unlike setAnimationPath, this keeps a folder, which loadAnimation applies after setting the
     * asset path.
     */
    public void setAnimationWithFolder(String animationPath, String imagePath, boolean animated) {
        ((LottieAnimationView) this.iconView).setImageAssetDelegate(null);
        this.animationPath = animationPath;
        this.imageAssetsFolder = imagePath;
        animateIcon(animated);
    }

    /**
     * Clears path and folder, then always posts the file load; unlike animateIcon, the current
     * progress is not checked, so this reloads even after a play.
     */
    public void setAnimationFile(final File file, final ImageAssetDelegate animationAssetDelegate, final boolean play, final boolean keepAtStart) {
        this.animationPath = "";
        this.imageAssetsFolder = "";
        this.iconView.post(new Runnable() {
            @Override
            public void run() {
                DetailActionItemView.this.loadAnimationFile(animationAssetDelegate, play, keepAtStart, file);
            }
        });
    }

    /**
     * The one flag drives both the image-view animation and the circle animation.
     */
    public void updateSelection(boolean selected, boolean animate) {
        updateSelectedState(selected, animate, animate);
    }

    /**
     * Returns null when iconView is not an ImageView subclass.
     */
    public ImageView getImageView() {
        View view = this.iconView;
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        return null;
    }

    /**
     * Reads the label, not the primary text, so it needs showLabel to have created one.
     */
    public String getText() {
        return this.secondaryText.getText().toString();
    }

    /**
     * True only for a Lottie icon whose progress is exactly 0; every other icon kind yields false.
     */
    private Boolean isAnimationAtStart() {
        View view = this.iconView;
        return Boolean.valueOf((view instanceof LottieAnimationView) && ((LottieAnimationView) view).getProgress() == 0.0f);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        View view = this.iconView;
        // A partly played animation is forced to its end before pauseAnimation(). This leaves progress above 0,
        // so animateIcon will not reload it after the view is reattached.
        if ((view instanceof LottieAnimationView) && ((LottieAnimationView) view).getProgress() > 0.0f) {
            ((LottieAnimationView) this.iconView).setProgress(1.0f);
            ((LottieAnimationView) this.iconView).pauseAnimation();
        }
    }

    /**
     * Stops playback and rewinds to 0, which makes isAnimationAtStart true again so the next
     * animateIcon call reloads and can play.
     */
    public void resetAnimation() {
        View view = this.iconView;
        if (view instanceof LottieAnimationView) {
            ((LottieAnimationView) view).cancelAnimation();
            ((LottieAnimationView) this.iconView).setProgress(0.0f);
        }
    }

    /**
     * Static accessor used by the posted runnables and the Lottie listener to reach the icon
     * through the outer instance.
     */
    public static View getIconView(DetailActionItemView detailActionItemView) {
        return detailActionItemView.iconView;
    }

    public void setForceDisablePlusOneAnim(boolean forceDisable) {
        this.forceDisablePlusOneAnim = forceDisable;
    }

    /**
     * Sets the icon image from a drawable resource through setImage; iconStyle and the icon view
     * kind stay as chosen in init.
     */
    public void setIconStyle(int resId) {
        setImage(resId);
    }

    /**
     * Size is in dp and applies to the label only; if auto-size was enabled in init, that
     * configuration also governs label text size.
     */
    public void setLableTextSize(int size) {
        this.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) size);
    }

    /**
     * Passes keepZero false, so "0" is shown as a blank unless showZero is set.
     */
    public void setText(String text) {
        updateText(text, false);
    }

    /**
     * Returns null when the id cannot be resolved, for example 0 or a missing resource, and
     * applyTextColor then leaves the color as it was.
     */
    private ColorStateList resolveColorStateList(int colorRes) {
        try {
            return getResources().getColorStateList(colorRes);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Only the primary text takes the list; the int overload below also colors the label.
     */
    public void setTextColor(ColorStateList colorStateList) {
        TextView textView;
        if (!this.iconOnly && (textView = this.primaryText) != null) {
            textView.setTextColor(colorStateList);
        }
    }

    /**
     * Stores the id so updateText can restore it later, but applies it now only to the primary
     * text, not the label.
     */
    public void setTextColorStateList(int colorRes) {
        this.textColorRes = colorRes;
        TextView textView = this.primaryText;
        if (textView != null) {
            applyTextColor(textView, resolveColorStateList(colorRes));
        }
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE, so hidden text takes no layout space; the label is not
     * affected.
     */
    public void setTextVisible(boolean visible) {
        TextView textView = this.primaryText;
        if (textView != null) {
            textView.setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * ImageView.setColorFilter(int) tints with SRC_ATOP; other icon kinds are left untinted.
     */
    public void setTintColor(int color) {
        View view = this.iconView;
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        }
    }

    /**
     * Both checks run independently, so a view matching both types receives both calls.
     */
    public void setImage(int resId) {
        View view = this.iconView;
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        View view2 = this.iconView;
        if (view2 instanceof DetailActionWithLoadingView) {
            ((DetailActionWithLoadingView) view2).setImage(resId);
        }
    }

    /**
     * Animates only when the icon is not already selected, so repeating selected=true does not
     * replay the animation; the value is read here because updateSelectedState first calls
     * super.setSelected, which passes the new state down to the children. A null icon gives
     * animate false.
     */
    @Override
    public void setSelected(boolean selected) {
        View view = this.iconView;
        updateSelectedState(selected, view != null && !view.isSelected(), true);
    }

    /**
     * Colors the primary text (skipped when iconOnly) and the label, each only if it exists.
     */
    public void setTextColor(int color) {
        TextView textView;
        if (!this.iconOnly && (textView = this.primaryText) != null) {
            textView.setTextColor(color);
        }
        TextView textView2 = this.secondaryText;
        if (textView2 != null) {
            textView2.setTextColor(color);
        }
    }

    public void setImage(Drawable drawable) {
        View view = this.iconView;
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
        View view2 = this.iconView;
        if (view2 instanceof DetailActionWithLoadingView) {
            ((DetailActionWithLoadingView) view2).setImage(drawable);
        }
    }

    /**
     * Sets the asset path first, then the optional folder; play true rewinds to 0 and plays,
     * otherwise progress 1 shows the last frame. Leaving progress above 0 keeps animateIcon from
     * loading it again.
     */
    private void loadAnimation(boolean play) {
        ((LottieAnimationView) this.iconView).setAnimation(this.animationPath);
        if (!TextUtils.isEmpty(this.imageAssetsFolder)) {
            ((LottieAnimationView) this.iconView).setImageAssetsFolder(this.imageAssetsFolder);
        }
        if (play) {
            ((LottieAnimationView) this.iconView).setProgress(0.0f);
            ((LottieAnimationView) this.iconView).playAnimation();
            return;
        }
        ((LottieAnimationView) this.iconView).setProgress(1.0f);
    }

    /**
     * Delegates with defStyleAttr 0, so no theme default style is applied.
     */
    public DetailActionItemView(Context context, AttributeSet attributeSet) throws Throwable {
        this(context, attributeSet, 0);
    }

    /**
     * Padding is half the spare space on every side: size 48, iconSize 32 gives (48 - 32) >> 1 = 8
     * px. With iconSize 0 or less, or size not above iconSize, padding resets to 0, replacing what
     * init set.
     */
    public void setIconPadding(int size, int iconSize) {
        int padding = 0;
        if (iconSize > 0 && size > iconSize) {
            padding = (size - iconSize) >> 1;
        }
        this.iconView.setPadding(padding, padding, padding, padding);
    }

    /**
     * Returns null when iconOnly, matching the null primaryText that init passes to applyLayout
     * with it.
     */
    private LinearLayout.LayoutParams createMarginParams(int leftMargin, int rightMargin) {
        if (!this.iconOnly) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = rightMargin;
            return layoutParams;
        }
        return null;
    }

    /**
     * Skips null arguments and ignores any exception from setTextColor, so a bad color leaves the
     * current one.
     */
    private void applyTextColor(TextView textView, ColorStateList colorStateList) {
        if (textView != null && colorStateList != null) {
            try {
                textView.setTextColor(colorStateList);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The first argument is the selected drawable and the second the normal one, as init calls it.
     * Style 0 shows only the normal one; styles 4, 5 and 6 ignore both. The casts rely on init
     * having built the view that matches iconStyle.
     */
    private void applyIconDrawables(Drawable mutableDrawable, Drawable mutableDrawable2) {
        int style = this.iconStyle;
        if (style != 0) {
            if (style == 1 || style == 3) {
                ((AnimationImageView) this.iconView).setImageDrawables(mutableDrawable, mutableDrawable2);
            } else if (style == 2) {
                ((AnimationImageWithCircleView) this.iconView).setImageDrawables(mutableDrawable, mutableDrawable2, false);
            }
        } else {
            ((ImageView) this.iconView).setImageDrawable(mutableDrawable2);
        }
    }

    /**
     * Trace with showZero false: "0" with keepZero false becomes " ", which is not empty, so a
     * blank is shown. Null or "" shows "0" in R.color.pv. A later "5" finds "0" on screen and
     * first restores the textColorRes list, then sets "5". With keepZero true, "0" stays "0" and
     * no color is restored.
     */
    public void updateText(String text, boolean keepZero) {
        if (!keepZero && !this.showZero && "0".equals(text)) {
            text = " ";
        }
        TextView textView = this.primaryText;
        if (!this.iconOnly && textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setText("0");
                textView.setTextColor(getResources().getColor(R.color.pv));
            } else {
                // "0" shown after empty input carries the pv color, so leaving it has to bring
                // back the normal color list before the new text is set.
                if ("0".contentEquals(textView.getText()) && !"0".equals(text)) {
                    applyTextColor(textView, resolveColorStateList(this.textColorRes));
                }
                textView.setText(text);
            }
        }
        TextView textView2 = this.secondaryText;
        if (textView2 != null) {
            // The label gets the same handling as the primary text, but it has its own "0" check,
            // so each view restores its color independently.
            if (TextUtils.isEmpty(text)) {
                textView2.setText("0");
                textView2.setTextColor(getResources().getColor(R.color.pv));
                return;
            }
            if ("0".contentEquals(textView2.getText()) && !"0".equals(text)) {
                applyTextColor(textView2, resolveColorStateList(this.textColorRes));
            }
            textView2.setText(text);
        }
    }

    /**
     * The context is stored before init because createTextView reads this.context while init runs.
     */
    public DetailActionItemView(Context context, AttributeSet attributeSet, int defStyleAttr) throws Throwable {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        init(context, attributeSet, defStyleAttr);
    }

    /**
     * super.setSelected on a ViewGroup passes the state down to its children, so the icon and
     * texts are usually already updated; the explicit calls set the texts either way. The first
     * call sets a starting image or circle state without animation; later calls animate or swap
     * resources.
     */
    private void updateSelectedState(boolean selected, boolean animate, boolean animateCircle) {
        super.setSelected(selected);
        TextView textView = this.primaryText;
        if (textView != null) {
            textView.setSelected(selected);
        }
        TextView textView2 = this.secondaryText;
        if (textView2 != null) {
            textView2.setSelected(selected);
        }
        // The circle view gets initSelected rather than updateSelected, so no animation plays on
        // the first call.
        if (this.firstUpdate) {
            this.firstUpdate = false;
            View view = this.iconView;
            if (view instanceof AnimationImageWithCircleView) {
                ((AnimationImageWithCircleView) view).initSelected(selected);
            } else if ((view instanceof ImageView) && this.selectedIconRes > 0 && this.unselectedIconRes > 0) {
                ((ImageView) view).setImageResource(!selected ? this.unselectedIconRes : this.selectedIconRes);
            }
        } else {
            View view2 = this.iconView;
            if (view2 instanceof AnimationImageView) {
                // The icon's flag, just set by the parent dispatch, is cleared before the select
                // animation starts.
                if (selected && animate) {
                    view2.setSelected(false);
                    ((AnimationImageView) this.iconView).playSelectAnimation();
                    // Gravity 17 is Gravity.CENTER; the popup appears only in style 3 and not when
                    // forceDisablePlusOneAnim is set.
                    if (!this.forceDisablePlusOneAnim && this.iconStyle == 3) {
                        if (this.plusOneAnim == null) {
                            this.plusOneAnim = new PlusOneAnimHelper(this.context);
                        }
                        this.plusOneAnim.show(this.iconView, 17, this.plusOneOffsetX, this.plusOneOffsetY);
                    }
                } else if (!selected && ((AnimationImageView) view2).isAnimating()) {
                    this.iconView.setSelected(false);
                    this.iconView.clearAnimation();
                    this.iconView.post(new Runnable() {
                        @Override
                        public void run() {
                            DetailActionItemView.getIconView(DetailActionItemView.this).setSelected(false);
                        }
                    });
                }
            } else if (view2 instanceof AnimationImageWithCircleView) {
                ((AnimationImageWithCircleView) view2).updateSelected(selected, animateCircle);
            } else if ((view2 instanceof ImageView) && this.selectedIconRes > 0 && this.unselectedIconRes > 0) {
                ((ImageView) view2).setImageResource(!selected ? this.unselectedIconRes : this.selectedIconRes);
            }
        }
    }

    /**
     * Reads styled attributes into locals, creates the icon view for iconStyle, wraps it in
     * iconContainer, creates the primary text, lets ActionViewLayoutHelper arrange them, applies
     * icon drawables or resources, then adds the container and the optional label. Order matters:
     * textColorRes and iconOnly must be set before createTextView, and the icon must exist before
     * setImage or setAnimationRange.
     */
    private void init(Context context, AttributeSet attributeSet, int defStyleAttr) throws Throwable {
        String textContent = null;
        int outerSize;
        int iconSize;
        boolean useBackground;
        String primaryLabel;
        int textSize;
        int labelTextSize;
        boolean includeFontPadding;
        int labelTextAppearance;
        int textMarginLeft;
        int textMarginRight;
        int textMaxWidth;
        int normalIcon;
        int iconTint;
        int selectedIcon;
        int normalFontIcon;
        int normalFontColor;
        int normalFontSize;
        int selectedFontIcon;
        int selectedFontColor;
        int selectedFontSize;
        int normalIconFont;
        int selectedIconFont;
        boolean showLabel;
        String labelText;
        int labelGravity;
        boolean autoSizeLabel;
        int containerBackground;
        int elevation;
        int labelMarginTop;
        int labelMarginLeft;
        int labelWidth;
        Boolean ellipsizeLabel;
        int containerOrientation;
        int offsetX;
        int offsetY;
        int layoutStyle;
        if (attributeSet != null) {
            // Each get call below takes a position in this array, not an attribute id, so
            // reordering or inserting entries changes what every read returns.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.ab, R.attr.ac, R.attr.ad, R.attr.ae, R.attr.af, R.attr.ag, R.attr.ah, R.attr.ai, R.attr.aj, R.attr.ak, R.attr.al, R.attr.am, R.attr.an, R.attr.ao, R.attr.ap, R.attr.aq, R.attr.ar, R.attr.as, R.attr.at, R.attr.au, R.attr.av, R.attr.aw, R.attr.ax, R.attr.ay, R.attr.az, R.attr.b0, R.attr.b1, R.attr.pv, R.attr.sz, R.attr.t1, R.attr.t2, R.attr.t3, R.attr.x8, R.attr.a38, R.attr.a39, R.attr.abw, R.attr.acz, R.attr.ad0, R.attr.ad3, R.attr.ad4, R.attr.add, R.attr.adh}, defStyleAttr, 0);
            this.iconOnly = obtainStyledAttributes.getBoolean(29, false);
            this.iconStyle = obtainStyledAttributes.getInt(30, 0);
            outerSize = obtainStyledAttributes.getDimensionPixelSize(31, -1);
            iconSize = obtainStyledAttributes.getDimensionPixelSize(28, -1);
            useBackground = obtainStyledAttributes.getBoolean(27, true);
            primaryLabel = obtainStyledAttributes.getString(35);
            // Read as a plain int and later passed to setTextSize(float), so it counts as sp: the
            // default 12 gives 12sp.
            textSize = obtainStyledAttributes.getInt(41, 12);
            labelTextSize = obtainStyledAttributes.getDimensionPixelSize(20, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, context.getResources().getDisplayMetrics()));
            includeFontPadding = obtainStyledAttributes.getBoolean(16, false);
            labelTextAppearance = obtainStyledAttributes.getResourceId(21, R.style.kw);
            this.textColorRes = obtainStyledAttributes.getResourceId(37, R.color.iq);
            textMarginLeft = obtainStyledAttributes.getDimensionPixelSize(38, 0);
            textMarginRight = obtainStyledAttributes.getDimensionPixelSize(40, 0);
            textMaxWidth = obtainStyledAttributes.getDimensionPixelSize(39, 0);
            normalIcon = obtainStyledAttributes.getResourceId(0, 0);
            iconTint = obtainStyledAttributes.getResourceId(1, 0);
            selectedIcon = obtainStyledAttributes.getResourceId(8, 0);
            normalFontIcon = obtainStyledAttributes.getResourceId(4, 0);
            normalFontColor = obtainStyledAttributes.getResourceId(2, 0);
            normalFontSize = obtainStyledAttributes.getInt(3, 0);
            selectedFontIcon = obtainStyledAttributes.getResourceId(7, 0);
            selectedFontColor = obtainStyledAttributes.getResourceId(5, 0);
            selectedFontSize = obtainStyledAttributes.getInt(6, 0);
            normalIconFont = obtainStyledAttributes.getResourceId(10, 0);
            selectedIconFont = obtainStyledAttributes.getResourceId(9, 0);
            showLabel = obtainStyledAttributes.getBoolean(25, false);
            labelText = obtainStyledAttributes.getString(13);
            labelGravity = obtainStyledAttributes.getInt(15, 0);
            autoSizeLabel = obtainStyledAttributes.getBoolean(12, true);
            textContent = obtainStyledAttributes.getString(26);
            containerBackground = obtainStyledAttributes.getResourceId(22, 0);
            elevation = obtainStyledAttributes.getInt(23, 0);
            labelMarginTop = obtainStyledAttributes.getDimensionPixelSize(19, 2);
            labelMarginLeft = obtainStyledAttributes.getDimensionPixelSize(18, 0);
            // getLayoutDimension can return the MATCH_PARENT (-1) or WRAP_CONTENT (-2) constants,
            // which the label layout params take as a width.
            labelWidth = obtainStyledAttributes.getLayoutDimension(17, -1);
            ellipsizeLabel = obtainStyledAttributes.getBoolean(14, true);
            this.animationPath = obtainStyledAttributes.getString(24);
            containerOrientation = obtainStyledAttributes.getInt(32, -1);
            // Both offset attributes must be present; if only one is set, both fall back to 12 dp
            // and -12 dp.
            if (obtainStyledAttributes.hasValue(33) && obtainStyledAttributes.hasValue(34)) {
                offsetX = obtainStyledAttributes.getDimensionPixelSize(33, 0);
                offsetY = obtainStyledAttributes.getDimensionPixelSize(34, 0);
            } else {
                offsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, context.getResources().getDisplayMetrics());
                offsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -12.0f, context.getResources().getDisplayMetrics());
            }
            layoutStyle = obtainStyledAttributes.getInt(11, ActionViewLayoutStyle.NONE.getValue());
            // Recycled only after every read, since a recycled TypedArray must not be read again.
            obtainStyledAttributes.recycle();
        } else {
            // Without attributes the defaults are set directly; some differ from the attribute
            // defaults above: textSize is 0 instead of 12, labelTextSize is 12 px instead of 12
            // dp, and labelMarginTop is 0 instead of 2.
            this.textColorRes = R.color.iq;
            ellipsizeLabel = true;
            this.animationPath = "";
            offsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, context.getResources().getDisplayMetrics());
            offsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -12.0f, context.getResources().getDisplayMetrics());
            layoutStyle = ActionViewLayoutStyle.NONE.getValue();
            primaryLabel = null;
            labelText = null;
            containerOrientation = -1;
            labelWidth = -1;
            labelGravity = 0;
            labelTextAppearance = R.style.kw;
            elevation = 0;
            normalFontIcon = 0;
            normalFontSize = 0;
            selectedFontIcon = 0;
            selectedFontColor = 0;
            selectedFontSize = 0;
            selectedIconFont = 0;
            useBackground = true;
            showLabel = false;
            autoSizeLabel = true;
            labelMarginTop = 0;
            labelMarginLeft = 0;
            labelTextSize = 12;
            textMaxWidth = 0;
            outerSize = -1;
            textSize = 0;
            textMarginLeft = 0;
            iconSize = -1;
            textMarginRight = 0;
            includeFontPadding = false;
            normalIcon = 0;
            iconTint = 0;
            selectedIcon = 0;
            normalFontColor = 0;
            normalIconFont = 0;
            containerBackground = 0;
        }
        if (useBackground) {
            setBackgroundResource(R.drawable.si);
        }
        // Centers the icon container and the label horizontally in this layout.
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Icons smaller than the outer size are centered by padding.
        switch (this.iconStyle) {
            case 0: {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int padding;
                if (outerSize > 0 && iconSize > 0 && outerSize > iconSize) {
                    // Example: outerSize 40 and iconSize 24 give (40 - 24) >> 1 = 8 px of padding
                    // on each side.
                    padding = (outerSize - iconSize) >> 1;
                } else {
                    padding = 0;
                }
                imageView.setPadding(padding, padding, padding, padding);
                this.iconView = imageView;
                break;
            }
            case 1:
            case 3: {
                AnimationImageView animationImageView = new AnimationImageView(getContext());
                animationImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                int padding;
                if (outerSize > 0 && iconSize > 0 && outerSize > iconSize) {
                    padding = (outerSize - iconSize) >> 1;
                } else {
                    padding = 0;
                }
                animationImageView.setPadding(padding, padding, padding, padding);
                this.iconView = animationImageView;
                break;
            }
            // The circle view is sized with setImageSize instead of padding, and takes a 2 dp
            // value plus fixed circle parameters.
            case 2: {
                AnimationImageWithCircleView animationImageWithCircleView = new AnimationImageWithCircleView(getContext());
                if (iconSize > 0) {
                    animationImageWithCircleView.setImageSize(iconSize, iconSize);
                }
                animationImageWithCircleView.setCircleParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics()), 30.0f, 0.6f);
                this.iconView = animationImageWithCircleView;
                break;
            }
            case 4: {
                AnimationImageView animationImageView2 = new AnimationImageView(getContext());
                animationImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                int padding;
                if (outerSize > 0 && iconSize > 0 && outerSize > iconSize) {
                    padding = (outerSize - iconSize) >> 1;
                } else {
                    padding = 0;
                }
                animationImageView2.setPadding(padding, padding, padding, padding);
                this.iconView = animationImageView2;
                break;
            }
            // CENTER_CROP fills the padded area and may crop the animation's edges.
            case 5: {
                LottieAnimationView lottieAnimationView = new LottieAnimationView(getContext());
                lottieAnimationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int padding;
                if (outerSize > 0 && iconSize > 0 && outerSize > iconSize) {
                    padding = (outerSize - iconSize) >> 1;
                } else {
                    padding = 0;
                }
                lottieAnimationView.setPadding(padding, padding, padding, padding);
                this.iconView = lottieAnimationView;
                break;
            }
            case 6: {
                DetailActionWithLoadingView detailActionWithLoadingView = new DetailActionWithLoadingView(getContext());
                int padding;
                if (outerSize > 0 && iconSize > 0 && outerSize > iconSize) {
                    padding = (outerSize - iconSize) >> 1;
                } else {
                    padding = 0;
                }
                detailActionWithLoadingView.setPadding(padding, padding, padding, padding);
                this.iconView = detailActionWithLoadingView;
                break;
            }
            // Any other value stops construction, so layouts must use 0 to 6.
            default:
                throw new RuntimeException("unknown icon style: " + this.iconStyle);
        }
        LinearLayout linearLayout = new LinearLayout(context);
        this.iconContainer = linearLayout;
        linearLayout.setGravity(Gravity.CENTER);
        // 0 means horizontal and 1 vertical; -1 and other values keep the LinearLayout default.
        if (containerOrientation >= 0) {
            if (containerOrientation == 0) {
                this.iconContainer.setOrientation(LinearLayout.HORIZONTAL);
            } else if (containerOrientation == 1) {
                this.iconContainer.setOrientation(LinearLayout.VERTICAL);
            }
        }
        // Only -1, the unset value, gives wrap content; any other value, including 0, becomes a
        // fixed square.
        LinearLayout.LayoutParams layoutParams = iconSize != -1 ? new LinearLayout.LayoutParams(iconSize, iconSize) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Must run before applyLayout because primaryText is passed to it; when iconOnly, both the
        // text and its margin params are null.
        createTextView(primaryLabel, textMaxWidth, (float) textSize, textContent);
        LinearLayout.LayoutParams createMarginParams = createMarginParams(textMarginLeft, textMarginRight);
        ActionViewLayoutHelper.applyLayout(this, layoutStyle, this.iconContainer, this.iconView, layoutParams, this.primaryText, createMarginParams);
        // Needs all six font values above 0. In edit mode (layout preview) a solid red square
        // (-65536 is Color.RED) sized by selectedFontSize stands in for both states.
        if (normalFontIcon > 0 && normalFontColor > 0 && normalFontSize > 0 && selectedFontIcon > 0 && selectedFontColor > 0 && selectedFontSize > 0) {
            Drawable drawable;
            Drawable drawable2;
            if (isInEditMode()) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                drawable = gradientDrawable;
                gradientDrawable.setColor(-65536);
                gradientDrawable.setSize(selectedFontSize, selectedFontSize);
                drawable2 = drawable;
            } else {
                drawable2 = createIconDrawable(context, normalFontIcon, normalFontColor, normalFontSize);
                drawable = createIconDrawable(context, selectedFontIcon, selectedFontColor, selectedFontSize);
            }
            applyIconDrawables(drawable, drawable2);
        }
        // Runs after the block above and needs only one of the two fonts, so when both apply its
        // drawables replace the earlier ones.
        if (normalIconFont > 0 || selectedIconFont > 0) {
            Drawable drawable3;
            Drawable drawable4;
            if (isInEditMode()) {
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                drawable3 = gradientDrawable2;
                gradientDrawable2.setColor(-65536);
                gradientDrawable2.setSize(selectedFontSize, selectedFontSize);
                drawable4 = drawable3;
            } else {
                drawable4 = IconFontDrawableBuilder.create(context, normalIconFont);
                drawable3 = IconFontDrawableBuilder.create(context, selectedIconFont);
            }
            applyIconDrawables(drawable3, drawable4);
        }
        // For style 0 a normal font icon wins over normalIcon; applyIconDrawables already showed a
        // drawable, and setImage here replaces it.
        if (this.iconStyle == 0) {
            if (normalFontIcon > 0 && normalFontColor > 0 && normalFontSize > 0) {
                if (isInEditMode()) {
                    GradientDrawable gradientDrawable3 = new GradientDrawable();
                    gradientDrawable3.setColor(-65536);
                    gradientDrawable3.setSize(selectedFontSize, selectedFontSize);
                    setImage(gradientDrawable3);
                } else {
                    setImage(createIconDrawable(context, normalFontIcon, normalFontColor, normalFontSize));
                }
            } else if (normalIcon > 0) {
                // selectedIcon may be 0, in which case updateSelectedState skips the resource swap
                // and the normal icon stays.
                this.selectedIconRes = selectedIcon;
                this.unselectedIconRes = normalIcon;
                setImage(normalIcon);
                // iconTint is a color resource id, resolved to a color before tinting.
                if (iconTint > 0) {
                    setTintColor(getResources().getColor(iconTint));
                }
            }
        } else if (normalIcon > 0 && selectedIcon > 0) {
            this.selectedIconRes = selectedIcon;
            this.unselectedIconRes = normalIcon;
            setAnimationRange(selectedIcon, normalIcon);
        }
        LinearLayout.LayoutParams containerParams;
        // Only iconOnly with a set outerSize gives a fixed square container; otherwise it wraps
        // content, or matches the parent when text is shown.
        if (this.iconOnly) {
            if (outerSize == -1) {
                containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                containerParams = new LinearLayout.LayoutParams(outerSize, outerSize);
            }
        } else {
            containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        if (containerBackground > 0) {
            this.iconContainer.setBackgroundResource(containerBackground);
        }
        // The same int serves as dp for margins and as px for elevation: 4 gives dpToPx(4) margins
        // on every side and setElevation(4f).
        if (elevation > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int dpToPx = (int) ViewUtils.dpToPx(context, elevation);
            containerParams.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
            this.iconContainer.setElevation((float) elevation);
        }
        // Turning off clipping lets children, such as the icon and its padding area, draw past the
        // container's bounds.
        this.iconContainer.setClipChildren(false);
        this.iconContainer.setClipToPadding(false);
        this.iconContainer.setLayoutParams(containerParams);
        addView(this.iconContainer);
        if (showLabel) {
            this.secondaryText = new AppCompatTextView(context);
            this.secondaryText.setMaxLines(1);
            this.secondaryText.setSingleLine();
            if (ellipsizeLabel.booleanValue()) {
                this.secondaryText.setEllipsize(TextUtils.TruncateAt.END);
            }
            ViewUtils.setTextAppearanceCompat(context, this.secondaryText, labelTextAppearance);
            applyTextColor(this.secondaryText, resolveColorStateList(this.textColorRes));
            // labelGravity 1 selects CENTER_VERTICAL.
            if (labelGravity != 1) {
                this.secondaryText.setGravity(Gravity.CENTER);
            } else {
                this.secondaryText.setGravity(Gravity.CENTER_VERTICAL);
            }
            // The label takes pressed and selected state from this view.
            this.secondaryText.setDuplicateParentStateEnabled(true);
            this.secondaryText.setIncludeFontPadding(includeFontPadding);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(labelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            // With elevation, labelMarginTop is ignored and the top margin is 10 - elevation dp:
            // elevation 4 gives 6 dp with labelMarginLeft kept. At 10 or more no margins are set
            // at all, so labelMarginLeft is dropped too.
            if (elevation > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int topMarginDp = elevation < 10 ? 10 - elevation : 0;
                int dpToPx2 = (int) ViewUtils.dpToPx(context, topMarginDp);
                if (topMarginDp > 0) {
                    layoutParams2.setMargins(labelMarginLeft, dpToPx2, 0, 0);
                }
            } else {
                layoutParams2.setMargins(labelMarginLeft, labelMarginTop, 0, 0);
            }
            this.secondaryText.setLayoutParams(layoutParams2);
            // Auto-size picks from 8, 10 and 12 dp (step 2) to fit the width, and labelTextSize is
            // unused in that case.
            if (autoSizeLabel) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.secondaryText, 8, 12, 2, TypedValue.COMPLEX_UNIT_DIP);
            } else {
                // labelTextSize is already in pixels, so COMPLEX_UNIT_PX prevents scaling it a
                // second time.
                this.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) labelTextSize);
            }
            this.secondaryText.setText(labelText);
            addView(this.secondaryText);
        }
        // Stored last; the popup reads them only on later selections.
        this.plusOneOffsetX = offsetX;
        this.plusOneOffsetY = offsetY;
    }

    /**
     * Applies to the label only and needs showLabel.
     */
    public void setTextShadow(float radius, float dx, float dy, int color) {
        this.secondaryText.setShadowLayer(radius, dx, dy, color);
    }

    /**
     * Builds a font icon from a glyph resource, a color resource id and a size, the same values
     * init reads from the font attributes.
     */
    public static Drawable createIconDrawable(Context context, int icon, int color, int size) {
        return new IconFontDrawableBuilder(context).setIcon(icon).setColor(color).setSize(1, -1.0f, size).build();
    }

    /**
     * The delegate is set before loading so image assets resolve when the composition is applied.
     * The listener ignores a null composition; otherwise play starts from frame 0, keepAtStart
     * holds frame 0, and the default shows the last frame.
     */
    private void loadAnimationFile(ImageAssetDelegate assetDelegate, final boolean play, final boolean keepAtStart, File file) {
        ((LottieAnimationView) this.iconView).setImageAssetDelegate(assetDelegate);
        OnCompositionLoadedListener listener = new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (composition != null) {
                    ((LottieAnimationView) DetailActionItemView.getIconView(DetailActionItemView.this)).setComposition(composition);
                    if (play) {
                        ((LottieAnimationView) DetailActionItemView.getIconView(DetailActionItemView.this)).setProgress(0.0f);
                        ((LottieAnimationView) DetailActionItemView.getIconView(DetailActionItemView.this)).playAnimation();
                    } else if (keepAtStart) {
                        ((LottieAnimationView) DetailActionItemView.getIconView(DetailActionItemView.this)).setProgress(0.0f);
                    } else {
                        ((LottieAnimationView) DetailActionItemView.getIconView(DetailActionItemView.this)).setProgress(1.0f);
                    }
                }
            }
        };
        // A missing file is reported and the listener never fires, so the icon keeps what it
        // showed before.
        try {
            LottieComposition.Factory.fromInputStream(new FileInputStream(file), listener);
        } catch (FileNotFoundException e) {
            ExceptionReporter.report(e, false, "");
        }
    }

    /**
     * The final setText(secondary) replaces the text set from primary, so the shown text is
     * secondary, and a null secondary leaves it empty.
     */
    private void createTextView(String primary, int maxWidth, float textSize, String secondary) {
        if (!this.iconOnly) {
            this.primaryText = new TextView(this.context);
            if (primary != null) {
                this.primaryText.setText(primary);
            }
            if (maxWidth > 0) {
                this.primaryText.setMaxWidth(maxWidth);
            }
            this.primaryText.setLines(1);
            this.primaryText.setEllipsize(TextUtils.TruncateAt.END);
            // The text appearance can set a color, so textColorRes is applied after it to take
            // precedence.
            ViewUtils.setTextAppearanceCompat(this.context, this.primaryText, R.style.kw);
            applyTextColor(this.primaryText, resolveColorStateList(this.textColorRes));
            // setTextSize(float) uses sp units.
            this.primaryText.setTextSize(textSize);
            // Like the label, the primary text takes pressed and selected state from this view.
            this.primaryText.setDuplicateParentStateEnabled(true);
            this.primaryText.setText(secondary);
        }
    }
}
