package com.bytedance.i18n.search.search.main.result.feed.tab;

import android.os.Bundle;
import android.view.View;

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.card.BuzzActionBarStyle;
import com.ss.android.buzz.feed.BuzzFeedParam;
import com.ss.android.buzz.feed.BuzzFeedUtils;
import com.ss.android.buzz.util.BuzzFragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

public final class BuzzSearchInTopicFeedFragment extends BuzzBaseSearchFeedFragment {
   public long pageId;
   public HashMap viewCache;
   /**
    * tabId keys the action bar style setting and is passed to both the engine and feed params; all
    * four search feed tabs use engineId 21.
    */
   public final String tabId = "589";
   public final int engineId = 21;

   @Override
   public void unregisterEventBus() {
      super.unregisterEventBus();
      // The guard skips unregistering when the fragment was never registered, for example if
      // prepareArguments never ran.
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }

   @Override
   public void prepareArguments(Bundle savedInstanceState) {
      Bundle arguments = this.getArguments();
      // Without arguments no engine or feed params are written, and super runs with nothing
      // configured.
      if (arguments != null) {
         String styleName = BuzzFragmentUtils.getStringSetting(BuzzSettings.INSTANCE, this.tabId);
         BuzzActionBarStyle style;
         // Falls back to the V2 action bar when no valid style is configured for this tab.
         if (styleName == null || (style = parseActionBarStyle(styleName)) == null) {
            style = BuzzActionBarStyle.V2;
         }

         // Engine id, style and feed params are placed in arguments so they are present when
         // super.prepareArguments runs.
         BuzzFeedUtils.putFeedType(arguments, this.engineId);
         arguments.putString("ACTION_BAR_STYLE", style.name());
         JigsawCoreEngineParam engineParam = new JigsawCoreEngineParam(this.engineId, this.tabId, "", true, false, true, true, true, false, false, true, "");
         ArrayList componentNames = CollectionsKt.arrayListOf(new String[]{"BuzzSearchInTopicFeedComponent"});
         BuzzFeedUtils.putFeedParam(arguments, new BuzzFeedParam(this.tabId, engineParam, true, componentNames));
      }

      super.prepareArguments(savedInstanceState);
      // Registers only once, because EventBus throws when the same subscriber is registered twice.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

      Bundle pageArguments = this.getArguments();
      // pageId is 0 when there are no arguments or the page_id key is absent.
      this.pageId = pageArguments != null ? pageArguments.getLong("page_id") : 0L;
   }

   // Returns the style with the given name, or null when no enum member has that name.
   private static BuzzActionBarStyle parseActionBarStyle(String name) {
      try {
         return BuzzActionBarStyle.valueOf(name);
      } catch (IllegalArgumentException e) {
         return null;
      }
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
            // Without a root view nothing is cached; a call after the view exists looks it up
            // again.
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
   public String getCoreEngineParam() {
      // Unlike the other tabs, this one sets no analytics tags of its own.
      return "search_in_topic";
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the destroyed hierarchy, so they are cleared to avoid stale
      // references.
      this.clearFindViewByIdCache();
   }
}
