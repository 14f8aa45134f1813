package com.ss.android.application.article.report;

import com.ss.android.framework.statistic.asyncevent.SelectableItem;

/**
 * One reason a report can be given for, as the list shows it.
 */
public class ReportItem extends SelectableItem {
    public String content;
}
