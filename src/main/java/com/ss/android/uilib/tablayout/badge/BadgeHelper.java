/*
 * Sizes, positions and fills small count badges on tab views: plain dots, one-digit circles and
 * wider pills for bigger counts. formatCount turns a count into text, and setBadgeCount and
 * setBadgeCountWithColor pass that text to setBadgeText or setBadgeColorAndText, which choose the
 * shape from the text length. setMsgViewCount and setMsgCount size a MsgView straight from the
 * count and also shift it with translations. Every method edits the view's current layout params,
 * so the view's parent must be a RelativeLayout (AppCompatTextView methods) or a ConstraintLayout
 * (MsgView methods), or the cast throws ClassCastException.
 */
package com.ss.android.uilib.tablayout.badge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ss.android.uilib.tablayout.widget.MsgView;
import com.ss.android.uilib.utils.ViewUtils;

public class BadgeHelper {

    /**
     * Makes the badge a size-by-size square and ignores a null view.
     */
    public static void setBadgeSize(AppCompatTextView view, int size) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
    }

    /**
     * Counts of zero or less give empty text, which the setters draw as a plain dot. Counts 1 to 9
     * show as digits. Counts 10 to 99 show the number alone when style is true and add a plus
     * otherwise, so 42 gives "42" or "42+". Counts of 100 and above always give "99+".
     */
    public static String formatCount(int count, boolean style) {
        if (count <= 0) {
            return "";
        }
        String displayCount = "";
        if (count < 10) {
            displayCount = String.valueOf(count);
        } else if (count < 100){
            displayCount = style ? "" + count : count + "+";
        } else {
            displayCount = "99+";
        }
        return displayCount;
    }

    /**
     * Empty text gives a 6dp dot. Other text makes the badge 13dp tall: one character gives a 13dp
     * circle, and two or more give a wrap-content pill with 4dp side padding, so "42+" becomes a
     * pill.
     */
    public static void setBadgeText(AppCompatTextView badge, String text) {
        if (badge == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        badge.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(text)) {
            badge.setText("");
            int reddotSize = (int) ViewUtils.dpToPx(badge.getContext(), 6);
            lp.height = lp.width = reddotSize;
            badge.setLayoutParams(lp);
        } else {
            int size = (int) ViewUtils.dpToPx(badge.getContext(), 13);
            lp.height = size;
            if (text.length() < 2) {
                lp.width = size;
                // Clears any side padding left by an earlier multi-character call, so the single
                // character gets the full 13dp width.
                badge.setPadding(0, 0, 0, 0);
                badge.setText(text);
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int right = (int) ViewUtils.dpToPx(badge.getContext(), 4);
                badge.setPadding(right, 0, right, 0);
                badge.setText(text);
            }
            badge.setLayoutParams(lp);
        }
    }

    /**
     * Works like setBadgeText, but it also sets a 33dp left margin and the given background color.
     * The badge is 16dp tall, and text of two or more characters gets a fixed 32dp width rather
     * than wrap-content. Padding is left as it is.
     */
    public static void setBadgeColorAndText(AppCompatTextView badge, int resId, String text) {
        if (badge == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        lp.leftMargin = (int) ViewUtils.dpToPx(badge.getContext(), 33);
        badge.setVisibility(View.VISIBLE);
        badge.setBackgroundColor(resId);
        // Empty text shows the badge as a 6dp dot, as setBadgeText does.
        if (!TextUtils.isEmpty(text)) {
            int size = (int) ViewUtils.dpToPx(badge.getContext(), 16);
            lp.height = size;
            if (text.length() < 2) {
                lp.width = size;
            } else {
                lp.width = (int) ViewUtils.dpToPx(badge.getContext(), 32);
            }
            badge.setText(text);
            badge.setLayoutParams(lp);
        } else {
            badge.setText("");
            lp.height = lp.width = (int) ViewUtils.dpToPx(badge.getContext(), 6);
            badge.setLayoutParams(lp);
        }
    }

    /**
     * Sizes the MsgView from the raw count. Zero or less gives an 8dp dot at its resting height.
     * Positive counts lift it 4dp and make it 16dp tall, with widths of 16, 21 or 26dp for one
     * digit, two digits and 100 or more.
     */
    public static void setMsgViewCount(MsgView msgView, int count, boolean offset) {
        if (msgView == null) {
            return;
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) msgView.getLayoutParams();
        msgView.setVisibility(View.VISIBLE);
        if (count <= 0) { //圆点
            msgView.setTranslationY(0);
            msgView.setStrokeWidth(1);
            msgView.setText("");
            int reddotSize = (int) ViewUtils.dpToPx(msgView.getContext(), 8);
            lp.height = lp.width = reddotSize;
            msgView.setLayoutParams(lp);
        } else {
            msgView.setTranslationY(-ViewUtils.dpToPx(msgView.getContext(), 4));
            int size = (int) ViewUtils.dpToPx(msgView.getContext(), 16);
            lp.height = size;
            if (count < 10) {//圆
                lp.width = size;
                msgView.setText(count + "");
                // translationX changes only when offset is true, and wider badges get larger
                // shifts (4, 6.5 and 9dp). When offset is false, any shift from an earlier call
                // stays.
                if (offset) {
                    msgView.setTranslationX(ViewUtils.dpToPx(msgView.getContext(), 4));
                }
            } else if (count > 9 && count < 100) {//正方代圆角矩形
                lp.width = (int) ViewUtils.dpToPx(msgView.getContext(), 21);
                msgView.setText(count + "");
                if (offset) {
                    msgView.setTranslationX(ViewUtils.dpToPxValue(msgView.getContext(), 6.5f));
                }

            } else {//大于两位数代码
                lp.width = (int) ViewUtils.dpToPx(msgView.getContext(), 26);
                msgView.setText("99+");
                if (offset) {
                    msgView.setTranslationX(ViewUtils.dpToPx(msgView.getContext(), 9));
                }
            }
            msgView.setLayoutParams(lp);
        }

    }

    /**
     * For counts of zero or less, formatCount gives empty text, so setBadgeText shows the 6dp dot
     * and does not hide the badge.
     */
    public static void setBadgeCount(AppCompatTextView badgeView, int count, boolean style) {
        if (badgeView == null) {
            return;
        }
        String displayCount = formatCount(count, style);
        setBadgeText(badgeView, displayCount);
    }

    /**
     * Variant of setMsgViewCount that uses a 9dp dot and a 15dp height. Counts of 10 and above get
     * a wrap-content width with 4dp side padding, shifted 6 or 8dp when offset is true.
     */
    public static void setMsgCount(MsgView msgView, int count, boolean offset) {
        if (msgView == null) {
            return;
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) msgView.getLayoutParams();
        msgView.setVisibility(View.VISIBLE);
        // Reset first because the two-digit and "99+" branches add 4dp side padding, which would
        // otherwise carry over to a later dot or circle.
        msgView.setPadding(0, 0, 0, 0);
        // As in setMsgViewCount, translationY is reset for the dot here.
        if (count <= 0) { //圆点
            msgView.setTranslationY(0);
            msgView.setStrokeWidth(1);
            msgView.setText("");
            int reddotSize = (int) ViewUtils.dpToPx(msgView.getContext(), 9);
            lp.height = lp.width = reddotSize;
            msgView.setLayoutParams(lp);
        } else {
            msgView.setTranslationY(-ViewUtils.dpToPx(msgView.getContext(), 4));
            int size = (int) ViewUtils.dpToPx(msgView.getContext(), 15);
            lp.height = size;
            if (count < 10) {//圆
                lp.width = size;
                msgView.setText(count + "");
                if (offset) {
                    msgView.setTranslationX(ViewUtils.dpToPx(msgView.getContext(), 4));
                }
            } else if (count > 9 && count < 100) {//正方代圆角矩形
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int right = (int) ViewUtils.dpToPx(msgView.getContext(), 4);
                msgView.setPadding(right, 0, right, 0);
                msgView.setText(count + "");
                if (offset) {
                    msgView.setTranslationX(ViewUtils.dpToPx(msgView.getContext(), 6));
                }
            } else {//大于两位数代码
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int right = (int) ViewUtils.dpToPx(msgView.getContext(), 4);
                msgView.setPadding(right, 0, right, 0);
                msgView.setText("99+");
                if (offset) {
                    msgView.setTranslationX(ViewUtils.dpToPx(msgView.getContext(), 8));
                }
            }
            msgView.setLayoutParams(lp);
        }
    }

    /**
     * Count 0 becomes empty text, which setBadgeColorAndText draws as a 6dp colored dot.
     */
    public static void setBadgeCountWithColor(AppCompatTextView badgeView, int count, int colorRes, boolean overflowStyle) {
        if (badgeView == null) {
            return;
        }
        String displayCount = formatCount(count, overflowStyle);
        setBadgeColorAndText(badgeView, colorRes, displayCount);
    }

    /**
     * Unlike the other methods, a count of zero or less hides the badge with INVISIBLE, which
     * keeps its layout space, and shows no dot. A positive count gives a dp-by-dp square with no
     * text, a 33dp left margin and the given background color.
     */
    public static void setBadgeStyle(AppCompatTextView badgeView, int count, int colorRes, int dp) {
        if (count <= 0) {
            badgeView.setVisibility(View.INVISIBLE);
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
        Context context = badgeView.getContext();
        lp.leftMargin = (int) ViewUtils.dpToPx(context, 33);
        int size = (int) ViewUtils.dpToPx(context, dp);
        setBadgeSize(badgeView, size);
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setText("");
        badgeView.setBackgroundColor(colorRes);
        badgeView.setLayoutParams(lp);
    }
}
