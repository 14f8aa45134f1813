package com.ss.android.application.article.dislike.feedback;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.detail.AsyncEventProvider;
import com.ss.android.application.article.dislike.DislikeOptions;
import com.ss.android.framework.statistic.asyncevent.FeedListActions.ActionItem;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;
import com.ss.android.framework.statistic.asyncevent.StatParams;
import com.ss.android.framework.statistic.params.EventParamHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The dislike sheet of one article: the reasons that DislikeOptions gives for it (the settings'
 * reasons, or the four local ones when the settings give none). Ticking reasons prepares their
 * event and the submit button sends them; a reason row that is tapped alone is sent at once.
 */
public class ArticleDislikeDialog extends DislikeDialog<ActionItem> {
  public final EventParamHelper eventParamHelper;
  public final Article article;
  public final StatParams statParams;
  public AsyncEventProvider asyncEventProvider;

  public ArticleDislikeDialog(Activity activity, EventParamHelper eventParamHelper, Article article,
      StatParams statParams) {
    super(activity);
    this.eventParamHelper = eventParamHelper != null ? eventParamHelper
        : new EventParamHelper(null, ArticleDislikeDialog.class.getName());
    this.article = article;
    this.statParams = statParams;
  }

  public void setListener(DislikeListener listener) {
    setCallback(listener);
  }

  public void setAsyncEventProvider(AsyncEventProvider asyncEventProvider) {
    this.asyncEventProvider = asyncEventProvider;
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(activity);
  }

  /** Neither hidden, action nor title: the submit button shows, labelled by what is ticked. */
  @Override
  public int getState() {
    return 3;
  }

  @Override
  public List<ActionItem> getItems() {
    List<ActionItem> options = DislikeOptions.getInstance().getOptionsForArticle(article);
    if (options.isEmpty()) {
      options = DislikeOptions.getInstance().buildDefaultOptions(activity);
    }
    return new ArrayList<>(options);
  }

  @Override
  public void onItemCheckedChanged(ActionItem item, int position, int selectedItemCount) {
    prepareEvent();
    super.onItemCheckedChanged(item, position, selectedItemCount);
  }

  @Override
  public void onItemUncheckedChanged(ActionItem item, int position, int checkedItemCount) {
    prepareEvent();
    super.onItemUncheckedChanged(item, position, checkedItemCount);
  }

  /** A reason row (view type 4) tapped on its own: it is the dislike. */
  @Override
  public void onItemUnchecked(ActionItem item, int position) {
    DislikeOptions.getInstance().sendSingleDislikeEvent(article, statParams, item, eventParamHelper, activity);
    if (callback != null) {
      callback.onDislikeSubmitted(item, adapter.getSelectedItems());
    }
    super.onItemUnchecked(item, position);
  }

  private void prepareEvent() {
    DislikeOptions.getInstance().sendDislikeEvent(article, statParams,
        new ArrayList<SelectableItem>(adapter.getSelectedItems()), eventParamHelper);
  }
}
