package com.ss.android.uilib.base.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.event.FragmentStatisticsProvider;
import com.ss.android.network.threadpool.ThreadPoolHelper;
import com.ss.android.uilib.base.page.helper.PageHelper;
import com.ss.android.uilib.base.page.result.ActivityResult;
import com.ss.android.uilib.base.page.result.ActivityResultHelper;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobKt;

public abstract class AbsDialogFragment extends SafeShowDialogFragment
        implements FragmentStatisticsProvider, PageStateProvider, LifecycleListenerRegistry, AsyncActivityStarter,
        CoroutineScope {

    public PageHelper pageHelper = new PageHelper();

    public EventParamHelper statisticHelper;

    public CoroutineContext coroutineContext;

    public ActivityResultHelper fragmentHelper = new ActivityResultHelper();

    @Override
    public void dismissAllowingStateLoss() {
        // BadTokenException is swallowed here. Any other exception still propagates.
        try {
            super.dismissAllowingStateLoss();
        } catch (WindowManager.BadTokenException e) {
            // Ignored: the window token may already be invalid.
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (WindowManager.BadTokenException e) {
            // Ignored: the window token may already be invalid.
        }
    }

    @Override
    public EventParamHelper getStatisticHelper() {
        return statisticHelper;
    }

    /** The dialog's event parameters, the same as {@link #getStatisticHelper()}. */
    public EventParamHelper getEventParamHelper() {
        return statisticHelper;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    /**
     * Indicate whether the Fragment is visible to user, true for visible and false for invisible.
     */
    @Override
    public boolean isPageVisible() {
        return pageHelper.pageVisible;
    }

    /**
     * Indicate whether the Fragment View is resumed, true for resumed and false for paused.
     */
    public boolean isPageResumed() {
        return pageHelper.pageResumed;
    }

    /**
     * Indicate whether the Fragment is visible to user and view is resumed.
     */
    @Override
    public boolean isPageActive() {
        return pageHelper.pageActive;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageHelper.onFragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageHelper.onFragmentPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageHelper.onFragmentDestroy();
        onFragmentDestroy();
        // Receives the same coroutineContext that onCreate created, after the destroy callbacks
        // have run.
        JobKt.cancel(coroutineContext, null);
    }

    /** Called from onDestroy, for a subclass to let go of what it holds. */
    public void onFragmentDestroy() {
    }

    /** Closes the dialog if it is added, also after the host saved its state. */
    public void showSafely() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        // The finally block still reports start to pageHelper when super.onStart() throws
        // BadTokenException or any other exception, so the page flags do not stay stale.
        try {
            super.onStart();
            onFragmentStart();
        } catch (WindowManager.BadTokenException e) {
            // Ignored: the window token may already be invalid.
        } finally {
            pageHelper.onFragmentStart();
        }
    }

    /** Called when the dialog has started, for subclasses to set up their views and data. */
    public void onFragmentStart() {
    }

    @Override
    public void onStop() {
        super.onStop();
        pageHelper.onFragmentStop();
    }

    @Override
    public void onDestroyView() {
        // As in onStart(), onFragmentDestroyView always runs, even when super.onDestroyView() fails.
        try {
            super.onDestroyView();
        } catch (WindowManager.BadTokenException e) {
            // Ignored: the window token may already be invalid.
        } finally {
            pageHelper.onFragmentDestroyView();
        }
    }

    /**
     * Guarantees getArguments() is never null after construction, so subclasses and callers can
     * put values into the Bundle without a null check.
     */
    public AbsDialogFragment() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (WindowManager.BadTokenException e) {
            // Ignored: the window token may already be invalid.
        }
    }

    /**
     * Add/Remove the lifecycle listener
     */
    @Override
    public void addLifecycleListener(PageLifecycleListener listener) {
        pageHelper.addLifecycleListener(listener);
    }

    @Override
    public void removeLifecycleListener(PageLifecycleListener listener) {
        pageHelper.removeLifecycleListener(listener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Helper state goes into outState before super saves. statisticHelper stays null until
        // onCreate, which is why it is null-checked here.
        pageHelper.onSaveInstanceState(outState);
        if (statisticHelper != null) {
            statisticHelper.saveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context is created before super.onCreate, so it is ready for anything that runs
        // during creation. Before onCreate, getCoroutineContext() returns null.
        coroutineContext = ThreadPoolHelper.createCoroutineContext();
        super.onCreate(savedInstanceState);
        pageHelper.onFragmentCreate(savedInstanceState);
        // This helper is built only after pageHelper has restored state from savedInstanceState.
        statisticHelper = pageHelper.createParamHelper(this, savedInstanceState);
        fragmentHelper.bind(this);
    }


    @Override
    public Deferred<ActivityResult> startActivityForResultAsync(Intent intent, Bundle options) {
        return fragmentHelper.startActivityForResultAsync(this, intent, options);
    }

    /**
     * Any exception while showing is printed and swallowed. -1 tells the caller the transaction
     * did not produce an id.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageHelper.onFragmentViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to fragmentHelper only while a Context is attached. Otherwise it is
        // dropped.
        if (getContext() != null) {
            fragmentHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pageHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
