/*
 * Builds the in-topic search result page as a single tab: createTabModels wraps one
 * BuzzSearchInTopicFeedFragment that is given this page's arguments and titled from a string
 * resource. A lazily created map caches views by id. onDestroyView empties it after the base
 * teardown, so a recreated view does not get views from the destroyed layout.
 */
package com.bytedance.i18n.search.search.intopic.result;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.search.search.base.result.BaseSearchResultFragment;
import com.bytedance.i18n.search.search.main.result.feed.tab.BuzzSearchInTopicFeedFragment;
import com.bytedance.i18n.search.search.model.SearchTabModel;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class InTopicSearchResultFragment extends BaseSearchResultFragment {
   public HashMap viewCache;

   @Override
   public List<SearchTabModel> createTabModels() {
      Fragment fragment = new BuzzSearchInTopicFeedFragment();
      // The tab reads the topic (page_id) and the search source from the page's arguments.
      fragment.setArguments(this.getArguments());
      Context context = this.getContext();
      String title;
      // With no attached context or a null string, the title is empty instead of null.
      if (context == null || (title = context.getString(world.social.group.video.share.R.string.p1)) == null) {
         title = "";
      }

      return CollectionsKt.listOf(new SearchTabModel(fragment, title, 7));
   }

   // Looks up a view in the fragment's root view and caches it by id.
   @Override
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            // Before the view is created or after it is destroyed there is no root, so nothing is
            // looked up or cached.
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void clearFindViewByIdCache() {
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
      this.clearFindViewByIdCache();
   }
}
