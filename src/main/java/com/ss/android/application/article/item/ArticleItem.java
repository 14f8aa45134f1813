package com.ss.android.application.article.item;

import android.graphics.drawable.Drawable;

import com.bytedance.i18n.sdk.context.AppContextHolder;

/**
 * One action of an article's more-actions menu: its type, its icon and its title (a string
 * resource).
 */
public class ArticleItem {
    private int type;
    private int titleRes;
    private Drawable icon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setTextRes(int textRes) {
        setTitleRes(textRes);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /** The title's text; null while no title is set. */
    public CharSequence getTitle() {
        return titleRes == 0 ? null : AppContextHolder.getInstance().getApplication().getString(titleRes);
    }
}
