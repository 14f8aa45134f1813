/*
 * Bottom-sheet dialog that shows selectable feedback items in a RecyclerView and slides in and out
 * from the bottom edge. onCreate inflates the layout once and builds a DislikeAdapter from the
 * subclass's getItems. It then registers the dialog as the adapter's listener and lets getState
 * decide how the submit row looks. Showing and dismissing both animate translationY over 250 ms,
 * and the real dismiss is posted to run once that time has passed. The dismissing flag keeps
 * dismissSafely from starting overlapping close animations.
 */
package com.ss.android.application.article.dislike.feedback;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.framework.statistic.asyncevent.SelectableItem;
import com.ss.android.uilib.dialog.BaseDialog;
import com.ss.android.uilib.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import world.social.group.video.share.R;

public abstract class DislikeDialog<T extends SelectableItem> extends BaseDialog
    implements DislikeAdapter.AdapterListener<T> {

  public ObjectAnimator slideAnimator;
  public DislikeAdapter adapter;
  public View contentView;
  public View titleBar;
  public DislikeListener callback;
  public List<T> items = new ArrayList<>();
  public TextView titleText;
  public View backButton;
  public View submitDivider;
  public TextView submitButton;
  /**
   * Holds the caller's dismiss listener. The listener installed on the base dialog in onCreate
   * forwards to it, so the caller may set it before or after onCreate.
   */
  public OnDismissListener dismissListener;

  /**
   * These are the values getState may return. updateSubmitButton treats any other value as submit
   * mode.
   */
  public final int STATE_HIDDEN = 0;
  public final int STATE_ACTION = 1;
  public final int STATE_TITLE = 2;
  /**
   * True while a dismissSafely slide-out is pending; finishDismiss clears it.
   */
  public boolean dismissing = false;

  public DislikeDialog(Activity ownerActivity) {
    super(ownerActivity, R.style.a21);
    this.activity = ownerActivity;
    setOwnerActivity(ownerActivity);
  }

  /**
   * Starts the slide-out, then reports the checked items with a null item. The callback runs at
   * once, before the delayed dismiss.
   */
  private void onSubmitClick(View v) {
    dismissAnimated();

    if (callback != null) {
      callback.onDislikeSubmitted(null, adapter.getSelectedItems());
    }
  }

  private void initViews(final View rootView) {
    // The items are fetched from the subclass here, so getItems must be able to answer when
    // onCreate runs.
    items = getItems();

    titleBar = rootView.findViewById(R.id.dislike_title_bar);
    RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_list);
    submitButton = (TextView) rootView.findViewById(R.id.submit_btn);
    submitDivider = rootView.findViewById(R.id.dislike_submit_divider);
    titleText = (TextView) titleBar.findViewById(R.id.title);

    adapter = new DislikeAdapter.Builder<T>(activity)
        .addItems(items)
        .build();
    adapter.setListener(this);

    backButton = titleBar.findViewById(R.id.back);
    backButton.setOnClickListener(v -> onBackClick(v));

    // This subclass hook runs before the layout manager and adapter are set, so it sees an empty
    // RecyclerView.
    onRecyclerReady(recyclerView);
    recyclerView.setLayoutManager(createLayoutManager());
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);

    // updateSubmitButton, which runs right after this in onCreate, may replace this listener in
    // action state.
    submitButton.setOnClickListener(v -> onSubmitClick(v));
  }

  public abstract RecyclerView.LayoutManager createLayoutManager();

  /**
   * Current UI state
   *
   * @return current UI state
   */
  public abstract int getState();

  public int getLayoutId() {
    return R.layout.useraction_negative_feedback_layout;
  }

  public void setCallback(DislikeListener callback) {
    this.callback = callback;
  }

  public abstract List<T> getItems();

  public void onRecyclerReady(RecyclerView recyclerView) {
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // An already inflated view is reused, so a second onCreate keeps the same view tree.
    if (null == contentView) {
      contentView =
          LayoutInflater.from(activity).inflate(getLayoutId(), null);
    }

    initViews(contentView);

    updateSubmitButton();

    setContentView(contentView);

    this.setCanceledOnTouchOutside(true);
    Window window = this.getWindow();
    if (window != null) {
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      window.setGravity(Gravity.BOTTOM);
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // The listener is set through super so that it goes to the base dialog and is not caught by
    // the overridden setter below.
    super.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
          dismissListener.onDismiss(dialog);
        }
      }
    });
  }

  @Override
  public void setOnDismissListener(OnDismissListener listener) {
    dismissListener = listener;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The content is measured without size limits and shifted down by its full height, so it
    // starts off-screen until showAnimated slides it up.
    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    int height = contentView.getMeasuredHeight();
    contentView.setTranslationY(height);
  }

  private void onBackClick(View v) {
    dismissSafely();
  }

  /**
   * Because getSelectedItems already keeps only checked items, this amounts to checking that the
   * selection is not empty.
   */
  private Boolean hasSelectedItems() {
    List<T> items = adapter.getSelectedItems();

    if (null == items || items.size() == 0) {
      return false;
    } else {
      for (int i = 0; i < items.size(); i++) {
        T tData = items.get(i);
        if (tData.isChecked()) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * super.dismiss is skipped if the dialog has already gone. Clearing the flag lets dismissSafely
   * run again.
   */
  private void finishDismiss() {
    if (this.isShowing()) {
      super.dismiss();
    }
    dismissing = false;
  }

  public void dismissSafely() {
    if (dismissing) {
      return;
    }

    // With no content view there is nothing to animate, so the dialog closes at once.
    if (contentView != null) {
      dismissing = true;
      animateSlide(false);
      // The 250 ms delay matches the slide duration set in animateSlide.
      contentView.postDelayed(() -> finishDismiss(), 250);
    } else {
      super.dismiss();
      dismissing = false;
    }
  }

  public void showAnimated() {
    if (! isShowing()) {
      this.show();
    }

    animateSlide(true);
  }

  /**
   * This has no re-entry guard, so each call queues its own dismiss. It needs contentView to have
   * been inflated by onCreate.
   */
  public void dismissAnimated() {
    animateSlide(false);

    contentView.postDelayed(new Runnable() {
      @Override
      public void run() {
        DislikeDialog.this.dismiss();
      }
    }, 250);
  }

  /**
   * Called from onCreate. HIDDEN and TITLE hide the submit row, and TITLE also shows the title
   * bar. ACTION shows the button as a close button with its own color and text. Any other state
   * shows a submit button whose label depends on whether something is selected.
   */
  private void updateSubmitButton() {
    if (getState() == STATE_HIDDEN) {
      ViewUtils.setVisibilityIfValid(submitDivider, View.GONE);
      ViewUtils.setVisibilityIfValid(submitButton, View.GONE);
    } else if (getState() == STATE_TITLE) {
      ViewUtils.setVisibilityIfValid(submitDivider, View.GONE);
      ViewUtils.setVisibilityIfValid(submitButton, View.GONE);
      ViewUtils.setVisibilityIfValid(titleBar, View.VISIBLE);
    } else if (getState() == STATE_ACTION) {
      ViewUtils.setVisibilityIfValid(submitDivider, View.VISIBLE);
      ViewUtils.setVisibilityIfValid(submitButton, View.VISIBLE);

      submitButton.setTextColor(getContext().getResources().getColor(R.color.as));
      submitButton.setText(getContext().getResources().getString(R.string.ut));

      // This replaces the onSubmitClick listener from initViews, so in this state the button only
      // closes the sheet.
      submitButton.setOnClickListener(v -> onBackClick(v));
    } else {
      ViewUtils.setVisibilityIfValid(submitDivider, View.VISIBLE);
      ViewUtils.setVisibilityIfValid(submitButton, View.VISIBLE);
      if (hasSelectedItems()) {
        submitButton.setText(getContext().getResources().getString(R.string.a6u));
      } else {
        submitButton.setText(getContext().getResources().getString(R.string.a6q));
      }
    }
  }

  private void animateSlide(final boolean isSlideUp) {
    if (contentView != null) {
      // Posted so the height is read after layout. If the view still reports 0, a travel of 2000
      // px is used so the sheet still moves fully off-screen.
      contentView.post(new Runnable() {
        @Override
        public void run() {
          int contentViewHeight = contentView.getHeight();
          if (contentViewHeight == 0) {
            contentViewHeight = 2000;
          }

          if (isSlideUp) {
            DislikeDialog.this.slideAnimator =
                ObjectAnimator.ofPropertyValuesHolder(contentView,
                    PropertyValuesHolder.ofFloat("translationY", contentViewHeight, 0));
          } else {
            DislikeDialog.this.slideAnimator =
                ObjectAnimator.ofPropertyValuesHolder(contentView,
                    PropertyValuesHolder.ofFloat("translationY", 0, contentViewHeight));
          }

          slideAnimator.setDuration(250);
          slideAnimator.start();
        }
      });
    }
  }

  /* AdapterListener start */
  @Override
  public void onItemUnchecked(T item, int position) {
    // Single-choice events close the sheet with the slide animation and make no callback here.
    dismissAnimated();
  }

  @Override
  public void onItemChecked(T item, int position) {
    dismissAnimated();
  }

  @Override
  public void onItemUncheckedChanged(T item, int position, int checkedItemCount) {
    // The label follows the adapter's current selection count, not the count passed in.
    List<T> items = adapter.getSelectedItems();
    if (null == items) {
      return;
    }

    if (items.size() == 0) {
      submitButton.setText(getContext().getResources().getString(R.string.a6q));
    } else {
      submitButton.setText(getContext().getResources().getString(R.string.a6u));
    }
  }

  @Override
  public void onItemCheckedChanged(T item, int position, int selectedItemCount) {
    List<T> items = adapter.getSelectedItems();
    if (null == items) {
      return;
    }

    if (items.size() == 0) {
      submitButton.setText(getContext().getResources().getString(R.string.a6q));
    } else {
      submitButton.setText(getContext().getResources().getString(R.string.a6u));
    }
  }
  /* AdapterListener end */
}
