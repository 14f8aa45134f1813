/*
 * Shows a progress dialog with a text hint above a progress bar while a shared video downloads.
 * The builder carries the hint, the constructor copies it, and initViews writes it into the
 * layout. Callers set the bar's maximum and then its current value.
 */
package com.ss.android.application.article.share;

import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.application.article.share.base.ShareDialogBase;

import world.social.group.video.share.R;

public class DownloadProgressDialog extends ShareDialogBase {

  public ProgressBar progressBar;
  public TextView hintView;
  public String hintText;

  @Override
  public void dismiss() {
    // Android throws IllegalArgumentException when dismissing a dialog whose window is already
    // detached; it is swallowed so a late dismiss does nothing.
    try {
      super.dismiss();
    } catch (IllegalArgumentException e) {
    }
  }

  public DownloadProgressDialog(DownloadProgressDialogBuilder builder) {
    super(builder);
    hintText = DownloadProgressDialogBuilder.getHintText(builder);
  }

  @Override
  public void initListeners() {
  }


  @Override
  public void show() {
    // BadTokenException comes from an owning window token that is no longer valid; swallowing it
    // means the dialog simply does not appear.
    try {
      super.show();
    } catch (WindowManager.BadTokenException e) {
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.share_video_download_progress_layout;
  }

  @Override
  public void initViews() {
    progressBar = (ProgressBar) findViewById(R.id.share_video_download_progress);
    hintView = (TextView) findViewById(R.id.download_hint);
    hintView.setText(hintText);
  }

  /**
   * progressBar is null until initViews has run, so both setters must only be called after the
   * views are bound.
   */
  public void setProgressMax(int maxVal) {
    progressBar.setMax(maxVal);
  }

  public void setProgressValue(int curVal) {
    progressBar.setProgress(curVal);
  }

  public static class DownloadProgressDialogBuilder extends Builder {
    public String hintText;


    public DownloadProgressDialog createDialog() {
      return new DownloadProgressDialog(this);
    }

    @Override
    public ShareDialogBase build() {
      return createDialog();
    }


    public static String getHintText(DownloadProgressDialogBuilder builder) {
      return builder.hintText;
    }

    public DownloadProgressDialogBuilder setHintText(String hintText) {
      this.hintText = hintText;
      return this;
    }
  }
}
