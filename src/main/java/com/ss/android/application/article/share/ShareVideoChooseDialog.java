/*
 * Offers two ways to share a video, sharing the video itself or sharing a link, and routes each
 * button click to the dialog's action listener when that listener is a ShareVideoChooseListener.
 * All six static accessors return the same actionListener field, so every check in both click
 * handlers tests one object. initViews binds the two buttons and must run before initListeners,
 * which dereferences them.
 */
package com.ss.android.application.article.share;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ss.android.application.article.share.base.ShareDialogBase;

import world.social.group.video.share.R;

public class ShareVideoChooseDialog
    extends ShareDialogBase {
  public View shareVideoButton;
  public View shareLinkButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
    super.setOnDismissListener(listener);
  }

  @Override
  public int getLayoutId() {
    return R.layout.share_video_choose_dialog;
  }

  @Override
  public void initListeners() {
    shareVideoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener the click does nothing and the dialog stays open; with a listener of
        // another type the dialog is dismissed without any callback.
        if (getVideoShareCallback(ShareVideoChooseDialog.this) != null) {
          // The video path always passes false for shareSaveLocalClicked.
          if (getLinkShareCallback(ShareVideoChooseDialog.this) instanceof ShareVideoChooseListener) {
            ((ShareVideoChooseListener) getVideoCancelCallback(ShareVideoChooseDialog.this)).onVideoShareClicked(false);
          }
          ShareVideoChooseDialog.this.dismiss();
        }
      }
    });

    shareLinkButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same gating as the video button: a null listener ignores the click, and otherwise the
        // dialog is dismissed after the optional onLinkShareClicked callback.
        if (getLinkCancelCallback(ShareVideoChooseDialog.this) != null) {
          if (getDismissCallback(ShareVideoChooseDialog.this) instanceof ShareVideoChooseListener) {
            ((ShareVideoChooseListener) getSubmitCallback(ShareVideoChooseDialog.this)).onLinkShareClicked();
          }
          ShareVideoChooseDialog.this.dismiss();
        }
      }
    });
  }

  @Override
  public void initViews() {
    shareVideoButton = findViewById(R.id.share_video_bt);
    shareLinkButton = findViewById(R.id.share_link_bt);
  }

  public ShareVideoChooseDialog(Builder builder) {
    super(builder);
  }

  /**
   * Each accessor reads the same field, so the accessor's name does not select a different
   * callback.
   */
  public static ShareDialogBase.ShareActionListener getVideoShareCallback(ShareVideoChooseDialog dialog) {
    return dialog.actionListener;
  }

  public static ShareDialogBase.ShareActionListener getLinkShareCallback(ShareVideoChooseDialog dialog) {
    return dialog.actionListener;
  }

  public static ShareDialogBase.ShareActionListener getVideoCancelCallback(ShareVideoChooseDialog dialog) {
    return dialog.actionListener;
  }

  public static ShareDialogBase.ShareActionListener getLinkCancelCallback(ShareVideoChooseDialog dialog) {
    return dialog.actionListener;
  }

  public static ShareDialogBase.ShareActionListener getDismissCallback(ShareVideoChooseDialog dialog) {
    return dialog.actionListener;
  }

  public static ShareDialogBase.ShareActionListener getSubmitCallback(ShareVideoChooseDialog dialog) {
    return dialog.actionListener;
  }

  public interface ShareVideoChooseListener extends ShareDialogBase.ShareActionListener {
    void onLinkShareClicked();
    void onVideoShareClicked(boolean shareSaveLocalClicked);
  }

  /**
   * Adds nothing to the base builder; build delegates to createDialog, so either call yields a new
   * ShareVideoChooseDialog.
   */
  public static class ShareVideoChooseDialogBuilder extends ShareDialogBase.Builder {
      public ShareVideoChooseDialog createDialog() {
          return new ShareVideoChooseDialog(this);
      }

      @Override
      public ShareDialogBase build() {
          return createDialog();
      }
  }
}
