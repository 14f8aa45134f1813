/*
 * Builds the main search result page as three tabs, backed by BuzzAllSearchFeedFragment,
 * UserSearchResultFragment and TopicSearchResultFragment in that order. Every tab fragment is
 * given this page's arguments. Each title comes from a string resource when a context is attached
 * and is empty otherwise. Views are cached by id behind findViewById, and onDestroyView clears the
 * cache after the base class runs.
 */
package com.bytedance.i18n.search.search.main.result;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.search.search.base.result.BaseSearchResultFragment;
import com.bytedance.i18n.search.search.main.result.feed.tab.BuzzAllSearchFeedFragment;
import com.bytedance.i18n.search.search.main.result.topic.TopicSearchResultFragment;
import com.bytedance.i18n.search.search.main.result.user.UserSearchResultFragment;
import com.bytedance.i18n.search.search.model.SearchTabModel;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MainSearchResultFragment extends BaseSearchResultFragment {
   public HashMap viewCache;

   @Override
   public List<SearchTabModel> createTabModels() {
      Bundle bundle = this.getArguments();
      Fragment allFragment = new BuzzAllSearchFeedFragment();
      allFragment.setArguments(bundle);
      Context context = this.getContext();
      // Starts empty and is replaced only when a context and a non-null string exist, the same
      // fallback the other two titles write inline.
      String topicTitle = "";
      String allTitle;
      if (context == null || (allTitle = context.getString(world.social.group.video.share.R.string.p1)) == null) {
         allTitle = "";
      }

      SearchTabModel allTab = new SearchTabModel(allFragment, allTitle, 1);
      Fragment userFragment = new UserSearchResultFragment();
      userFragment.setArguments(bundle);
      Context userContext = this.getContext();
      String userTitle;
      if (userContext == null || (userTitle = userContext.getString(world.social.group.video.share.R.string.p3)) == null) {
         userTitle = "";
      }

      SearchTabModel userTab = new SearchTabModel(userFragment, userTitle, 3);
      Fragment topicFragment = new TopicSearchResultFragment();
      topicFragment.setArguments(bundle);
      Context topicContext = this.getContext();
      if (topicContext != null) {
         String title = topicContext.getString(world.social.group.video.share.R.string.p2);
         if (title != null) {
            topicTitle = title;
         }
      }

      // Array order fixes tab order, and each model gets 1, 3 or 4 as its third argument.
      return CollectionsKt.listOf(new SearchTabModel[]{allTab, userTab, new SearchTabModel(topicFragment, topicTitle, 4)});
   }

   // Looks up a view in the fragment's root view and caches it by id.
   @Override
   public View findViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            // No root exists before the view is created or after it is destroyed, so null is
            // returned and nothing is cached.
            return null;
         }

         view = root.findViewById(id);
         // A null lookup is stored too, but get then returns null again, so the next call repeats
         // the search.
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public boolean shouldShowLoading() {
      return true;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }
}
