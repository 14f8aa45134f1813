package com.ss.android.application.app.model;

import com.ss.android.framework.statistic.asyncevent.SelectableItem;

/**
 * An app offered in a list of choices: its name and the address of its icon.
 */
public class AppItem extends SelectableItem {
    public String title;
    public String iconUrl;
}
