/*
 * Replaces the parent's int sizes with a row of fontSizeTable chosen by the global font size from
 * FeatureSettings, and applies that row while the view is being built. The string multipliers are
 * cleared so they never take effect here; onResize still picks intScales whenever a row was
 * applied.
 */
package com.ss.android.application.article.view.feed;

import android.content.Context;
import android.util.AttributeSet;

import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.i18n.business.framework.settings.feature.FeatureSettings;
import com.bytedance.i18n.service.ServiceLocator;
import com.ss.android.application.article.view.ResizableTextView;

import java.util.Arrays;

/**
 * Title text whose size levels follow the font size setting.
 */
public class FeedTitleText extends ResizableTextView {
    public int appliedFontSize = -1;
    /**
     * Rows are chosen by global font size (18, 16, 17, 19, 20 for rows 0 to 4), and columns by
     * position. Example: size 17 with position 1 gives 17sp.
     */
    public static final float[][] fontSizeTable = {
        {16.0F, 18.0F, 20.0F, 22.0F},
        {14.0F, 16.0F, 18.0F, 20.0F},
        {15.0F, 17.0F, 19.0F, 21.0F},
        {17.0F, 19.0F, 21.0F, 23.0F},
        {18.0F, 20.0F, 22.0F, 24.0F},
    };

    public FeedTitleText(Context context) {
        super(context);
    }

    public FeedTitleText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedTitleText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.initAttributes(context, attrs, defStyleAttr, defStyleRes);

        // Disable string scales.
        Arrays.fill(stringScales, 0);
        // Runs after super reads XML, so a matching row overwrites any int array from attributes.
        applyFontSizeSetting();

        if (AppGlobals.enableTranslation) {
            setTranslationEnable(true);
        }
    }

    /**
     * For a global size outside 16 to 20, intScales stay as read from XML.
     */
    private void applyFontSizeSetting() {
        if (isInEditMode()) {
            return;
        }

        // The font config is read once, when attributes are initialised.
        FeatureSettings factorSettings = ServiceLocator.getService(FeatureSettings.class);

        int globalFontSize = factorSettings.getFontConfig().fontSize;

        if (globalFontSize == 18 && appliedFontSize != 18) {
            appliedFontSize = 18;
            setFontSizeArray(0);
        } else if (globalFontSize == 16 && appliedFontSize != 16) {
            appliedFontSize = 16;
            setFontSizeArray(1);
        } else if (globalFontSize == 17 && appliedFontSize != 17) {
            appliedFontSize = 17;
            setFontSizeArray(2);
        } else if (globalFontSize == 19 && appliedFontSize != 19) {
            appliedFontSize = 19;
            setFontSizeArray(3);
        } else if (globalFontSize == 20 && appliedFontSize != 20) {
            appliedFontSize = 20;
            setFontSizeArray(4);
        }
    }

    private void setFontSizeArray(int index) {
        // Copies all four sizes of the chosen row.
        System.arraycopy(fontSizeTable[index], 0, intScales, 0, intScales.length);

        // selectedIndex still holds the XML starting position at this point; onResize later
        // reapplies the size by font level.
        setTextSizeSp(intScales[selectedIndex]);
    }
}
