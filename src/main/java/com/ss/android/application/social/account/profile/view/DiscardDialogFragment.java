/*
 * A confirm dialog with a title, a message and Cancel and Discard buttons, built with Builder.
 * Builder copies four strings into a new fragment. onViewCreated binds the views and fills them
 * from those strings. onResume sets the window width from a dimension resource, half dims what
 * lies behind, and clears the window background. Cancel closes the dialog. Discard only calls the
 * listener with "discard" and leaves the dialog open.
 */
package com.ss.android.application.social.account.profile.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import world.social.group.video.share.R;

public class DiscardDialogFragment extends DialogFragment {
  /**
   * Optional; while null, the Discard button does nothing.
   */
  public DiscardActionListener listener;
  public View rootView;
  public TextView titleView;
  public TextView contentView;
  public TextView cancelButton;
  public TextView discardButton;

  /**
   * Filled by Builder.build before the fragment is shown, then read once in bindViews.
   */
  public String title;
  public String content;
  public String discardText;
  public String cancelText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Drops the title area and uses the theme returned by getTheme().
    setStyle(STYLE_NO_TITLE,getTheme());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.a7, container, false);
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Dimension resource converted to whole pixels.
    int width = getResources().getDimensionPixelSize(R.dimen.bf);
    Window window =getDialog().getWindow();
   WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = width;
    lp.dimAmount = 0.5f;
   window.setAttributes(lp);
    // A transparent window background, so only the inflated layout draws.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT) );

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews();
  }
  @Override
  public void onDestroy(){
      super.onDestroy();
  }

  private void bindViews() {
    // These IDs must exist in the inflated layout; findViewById returns null otherwise.
    cancelButton = rootView.findViewById(R.id.confirm_modify_discard_cancel);
    discardButton = rootView.findViewById(R.id.confirm_modify_discard);
    titleView = rootView.findViewById(R.id.confirm_dialog_title);
    contentView = rootView.findViewById(R.id.confirm_dialog_content);

    cancelButton.setText(cancelText);
    // The bold is drawn by the paint rather than taken from a font face.
    cancelButton.getPaint().setFakeBoldText(true);

    discardButton.setText(discardText);
    discardButton.getPaint().setFakeBoldText(true);

    titleView.setText(title);
    contentView.setText(content);

    // Cancel only calls dismissAllowingStateLoss() and never notifies the listener.
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissAllowingStateLoss();
      }
    });
    discardButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog is not dismissed here; it stays open after the listener runs.
        if (listener != null) {
          listener.onAction("discard");
        }
      }
    });
  }

  public static DiscardActionListener getListener(DiscardDialogFragment fragment) {
    return fragment.listener;
  }

  public void setListener(DiscardActionListener listener) {
    this.listener = listener;
  }

  /**
   * Strings left unset stay null, and TextView shows null text as empty.
   */
  public static class Builder {
    public String title;
    public String discardText;
    public String cancelText;
    public String content;

    /**
     * Each call creates a new fragment; setListener must still be called on it for Discard to act.
     */
    public DiscardDialogFragment build() {
      DiscardDialogFragment discardDialogFragment = new DiscardDialogFragment();
      discardDialogFragment.content = content;
      discardDialogFragment.title = title;
      discardDialogFragment.cancelText = cancelText;
      discardDialogFragment.discardText = discardText;
      return discardDialogFragment;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setCancelText(String cancelText) {
      this.cancelText = cancelText;
      return this;
    }

    public Builder setDiscardText(String discardText) {
      this.discardText = discardText;
      return this;
    }

    public Builder setContent(String content) {
      this.content = content;
      return this;
    }
  }
}
