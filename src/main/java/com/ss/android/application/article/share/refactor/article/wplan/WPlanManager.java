package com.ss.android.application.article.share.refactor.article.wplan;

import com.ss.android.application.article.share.refactor.content.ApkShareContent;

/**
 * The WhatsApp-status share options of one share, built by WplanShareFactory while the strategy
 * is on in the settings: whether this share carries the app's apk record (needWshare), and how the
 * share shows.
 */
public class WPlanManager {
    private final boolean allowRepeat;
    private final boolean allowDialog;
    private final boolean needWshare;
    private final boolean showGuide;
    private final String sourceText;
    private final boolean showPreview;
    private final boolean autoCancel;
    private final ApkShareContent apkRecord;

    public WPlanManager(boolean allowRepeat, boolean allowDialog, boolean needWshare, boolean showGuide,
                        String sourceText, boolean showPreview, boolean autoCancel, ApkShareContent apkRecord) {
        this.allowRepeat = allowRepeat;
        this.allowDialog = allowDialog;
        this.needWshare = needWshare;
        this.showGuide = showGuide;
        this.sourceText = sourceText;
        this.showPreview = showPreview;
        this.autoCancel = autoCancel;
        this.apkRecord = apkRecord;
    }

    public boolean isAllowRepeat() { return allowRepeat; }

    public boolean isAllowDialog() { return allowDialog; }

    public boolean isShowGuide() { return showGuide; }

    public String getSourceText() { return sourceText; }

    public boolean isShowPreview() { return showPreview; }

    public boolean isAutoCancel() { return autoCancel; }

    /** This share passed the strategy's checks. */
    public boolean isEnabled() { return needWshare; }

    /** The strategy is on in the settings: always so for a built manager. */
    public boolean isSettingEnabled() { return true; }

    public boolean isWplanEnabled() { return needWshare; }

    public boolean shouldAttachApk() { return needWshare; }

    /** The app's apk record that the share carries; null when it carries none. */
    public ApkShareContent apkAttachment() { return apkRecord; }

    /** Shared straight away, without the dialog. */
    public boolean isDirectShare() { return !allowDialog; }
}
