/*
 * Opens the user search result screen. On a fresh start it copies the keyword, search_from, source
 * and aladdin id extras, plus user_style set to 1, into the arguments of a new
 * UserSearchResultSecondFragment and adds it to the content container. View lookups go through a
 * map that is built lazily and keyed by id.
 */
package com.bytedance.i18n.search.search.second.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ss.android.buzz.base.BuzzAbsActivity;

import java.util.HashMap;

import world.social.group.video.share.R;

public final class UserSearchResultActivity extends BuzzAbsActivity{
    public HashMap viewCache;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);
        String keyword = getIntent().getStringExtra("keyword");
        String searchFrom = getIntent().getStringExtra("search_from");
        // A missing aladdin_id extra yields 0.
        long aladdinId = getIntent().getLongExtra("aladdin_id", 0);
        // A non-null saved state means the fragment was already restored, and adding another here
        // would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        UserSearchResultSecondFragment secondFragment = new UserSearchResultSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("user_style", 1);
        bundle.putString("keyword", keyword);
        bundle.putString("source", getIntent().getStringExtra("source"));
        bundle.putString("search_from", searchFrom);
        bundle.putLong("aladdin_id", aladdinId);
        secondFragment.setArguments(bundle);
        // The fragment is committed with state loss allowed, so the add still goes through if the
        // activity's state has already been saved.
        transaction.add(R.id.fragment_content, (Fragment)secondFragment, "fragment").commitAllowingStateLoss();
    }

    /**
     * Stores each lookup by id; stored nulls count as misses and are looked up again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
