/*
 * Shows the notification settings screen. onCreateView inflates the layout, and then onViewCreated
 * finds its recycler view and gives it a linear layout manager and a new NotificationAdapter.
 */
package com.ss.android.application.app.mine.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.framework.page.ArticleAbsFragment;

import world.social.group.video.share.R;

/**
 * Fragment for notification setting page
 */
public class NotificationSettingFragment extends ArticleAbsFragment {

    public NotificationAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // A new adapter is made every time the view is created, so rows are not carried over when
        // the view is rebuilt.
        adapter = new NotificationAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_setting_fragment, container, false);
    }
}
