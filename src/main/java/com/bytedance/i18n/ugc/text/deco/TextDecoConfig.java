/*
 * Fixed option lists for the text decoration editor: a color palette, background styles, alignment
 * choices and the editor's tabs. The constructor builds colors, bgStyles, colorSources and
 * alignments once per instance. Each is exposed both as a public final field and through a getter
 * that returns that same object. Only the tab list is built anew on each call, from a settings
 * flag.
 */
package com.bytedance.i18n.ugc.text.deco;

import com.bytedance.i18n.ugc.settings.UgcSettingsReader;
import com.bytedance.i18n.ugc.text.deco.alignment.AlignmentBean;
import com.bytedance.i18n.ugc.text.deco.background.TextDecoBackgroundBean;
import com.bytedance.i18n.ugc.text.deco.color.TextDecoBean;
import com.bytedance.i18n.ugc.text.deco.color.TextDecoColorBean;
import com.bytedance.i18n.ugc.text.deco.color.TextDecoColorDividerBean;
import com.bytedance.i18n.ugc.text.deco.color.TextDecoColorNoSelectionBean;
import com.bytedance.i18n.ugc.text.deco.tab.TabType;
import com.bytedance.i18n.ugc.text.util.TextUtils2;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import world.social.group.video.share.R;

public final class TextDecoConfig {
    public final List<AlignmentBean> alignments;
    public final List<TextDecoBackgroundBean> bgStyles;
    public final List<TextDecoColorBean> colors;
    /**
     * 22 entries: the two non-color entries at indexes 0 and 1, then the palette, so palette index
     * i sits at index i + 2 here, e.g. white at 2 and black at 21.
     */
    public final List<TextDecoBean> colorSources;

    public TextDecoConfig() {
        // Twenty colors, white first and black last, each created with the flag false. This list
        // becomes colors and is also appended to colorSources, so both lists hold the same bean
        // objects.
        List colorList = CollectionsKt.listOf(new TextDecoColorBean[]{new TextDecoColorBean("#ffffff", false), new TextDecoColorBean("#fff225", false), new TextDecoColorBean("#ffbb00", false), new TextDecoColorBean("#ff7700", false), new TextDecoColorBean("#ff4d00", false), new TextDecoColorBean("#ee0000", false), new TextDecoColorBean("#ff3554", false), new TextDecoColorBean("#ff2fad", false), new TextDecoColorBean("#bb18ff", false), new TextDecoColorBean("#5d26d3", false), new TextDecoColorBean("#4d49ff", false), new TextDecoColorBean("#2a98ff", false), new TextDecoColorBean("#72c9ff", false), new TextDecoColorBean("#31f0e6", false), new TextDecoColorBean("#3bd39b", false), new TextDecoColorBean("#52d61c", false), new TextDecoColorBean("#00aa3c", false), new TextDecoColorBean("#c1c4c7", false), new TextDecoColorBean("#9ca4ae", false), new TextDecoColorBean("#000000", false)});
        this.colors = colorList;
        // Ten background styles: the None entry at index 0, then four bg_rect_* entries using
        // rectStyle, two callout rect, two callout mosaic and one stereo entry. The first boolean
        // is true only for the four bg_rect_* entries, and the last is false for all ten.
        this.bgStyles = CollectionsKt.listOf(new TextDecoBackgroundBean[]{TextDecoBackgroundBean.Companion.getNone(), new TextDecoBackgroundBean("bg_rect_w", Integer.valueOf(R.drawable.b4b), null, null, TextUtils2.rectStyle(), true, false), new TextDecoBackgroundBean("bg_rect_y", Integer.valueOf(R.drawable.b4c), null, null, TextUtils2.rectStyle(), true, false), new TextDecoBackgroundBean("bg_rect_o", Integer.valueOf(R.drawable.b4_), null, null, TextUtils2.rectStyle(), true, false), new TextDecoBackgroundBean("bg_rect_p", Integer.valueOf(R.drawable.b4a), null, null, TextUtils2.rectStyle(), true, false), new TextDecoBackgroundBean("bg_callout_rect_w", Integer.valueOf(R.drawable.b4k), null, null, TextUtils2.calloutRectStyle(), false, false), new TextDecoBackgroundBean("bg_callout_rect_o", Integer.valueOf(R.drawable.b4j), null, null, TextUtils2.calloutRectStyle(), false, false), new TextDecoBackgroundBean("bg_callout_mosaic_w", Integer.valueOf(R.drawable.b53), null, null, TextUtils2.calloutMosaicStyle(), false, false), new TextDecoBackgroundBean("bg_callout_mosaic_y", Integer.valueOf(R.drawable.b54), null, null, TextUtils2.calloutMosaicStyle(), false, false), new TextDecoBackgroundBean("bg_stereo_wp", Integer.valueOf(R.drawable.b4l), null, null, TextUtils2.stereoStyle(), false, false)});
        // The "no color" and divider entries come first, followed by the palette.
        this.colorSources = CollectionsKt.plus((Collection) CollectionsKt.listOf(new TextDecoBean[]{new TextDecoColorNoSelectionBean("#00000000", false), new TextDecoColorDividerBean("#00000000", false)}), (Iterable) colorList);
        // Left, center and right, each with a string and two drawables and the int values 3, 1 and
        // 5; align_center is the only entry whose last flag is true.
        this.alignments = CollectionsKt.listOf(new AlignmentBean[]{new AlignmentBean("align_left", R.string.bul, R.drawable.b4p, R.drawable.b4q, 3, false), new AlignmentBean("align_center", R.string.buk, R.drawable.b4n, R.drawable.b4o, 1, true), new AlignmentBean("align_right", R.string.bum, R.drawable.b4r, R.drawable.b4s, 5, false)});
    }

    public final List<AlignmentBean> getAlignments() {
        return this.alignments;
    }

    public final List<TextDecoBackgroundBean> getBgStyles() {
        return this.bgStyles;
    }

    public final List<TextDecoColorBean> getColors() {
        return this.colors;
    }

    /**
     * Returns the shared list, not a copy, in which each palette color sits two places later than
     * in getColors.
     */
    public final List<TextDecoBean> getColorSources() {
        return this.colorSources;
    }

    // The quote tab is offered only when the setting enables it; read on every call.
    public final List<TabType> getTabTypes() {
        // A new list is built on each call; the first four tabs keep the same positions in both
        // branches, so QUOTE, when present, is at index 4, giving 5 tabs instead of 4.
        return UgcSettingsReader.INSTANCE.isSubtitleEnabled() ? CollectionsKt.listOf(new TabType[]{TabType.KEYBOARD, TabType.COLOR, TabType.TYPEFACE, TabType.ALIGNMENT, TabType.QUOTE}) : CollectionsKt.listOf(new TabType[]{TabType.KEYBOARD, TabType.COLOR, TabType.TYPEFACE, TabType.ALIGNMENT});
    }
}
