/*
 * Hosts the topic search result screen. On first creation it reads the keyword, search origin,
 * source and aladdin id from the launching intent and passes them, along with a fixed topic style,
 * to a newly added TopicSearchResultSecondFragment. Views looked up by id are kept in a map that
 * is created on first use.
 */
package com.bytedance.i18n.search.search.second.topic;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.ss.android.buzz.base.BuzzAbsActivity;

import java.util.HashMap;

import world.social.group.video.share.R;

public final class TopicSearchResultActivity extends BuzzAbsActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);
        String keyword = getIntent().getStringExtra("keyword");
        String searchFrom = getIntent().getStringExtra("search_from");
        // Defaults to 0 when the intent carries no aladdin_id extra.
        long aladdinId = getIntent().getLongExtra("aladdin_id", 0);
        // After recreation the fragment manager restores the fragment added earlier, so skipping
        // the transaction avoids adding a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TopicSearchResultSecondFragment secondFragment = new TopicSearchResultSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("topic_style", 1);
        bundle.putString("keyword", keyword);
        bundle.putString("source", getIntent().getStringExtra("source"));
        bundle.putString("search_from", searchFrom);
        bundle.putLong("aladdin_id", aladdinId);
        secondFragment.setArguments(bundle);
        // The fragment is tagged "fragment" inside R.id.fragment_content; state loss is allowed,
        // so the commit is not rejected after state has been saved.
        transaction.add(R.id.fragment_content, secondFragment, "fragment").commitAllowingStateLoss();
    }

    /**
     * A null lookup is stored too, but it reads back as a miss, so that id is searched again on
     * the next call.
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
