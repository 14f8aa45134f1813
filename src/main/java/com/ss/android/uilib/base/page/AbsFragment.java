/*
 * Base fragment that passes each lifecycle callback on to one shared PageHelper, which keeps the
 * visible, resumed and active flags read by the page-state methods and holds the registered
 * lifecycle listeners. onCreate sets up the rest in order: a coroutine context, event parameters
 * obtained from pageHelper, the activity-result helper and the two permission helpers. onDestroy
 * cancels that context. Permission requests register a listener on permissionStateHelper before
 * asking the system. The answers come back through onRequestPermissionsResult to pageHelper and
 * permissionRequester. Activity results go to fragmentHelper, the same helper that
 * startActivityForResultAsync uses to launch.
 */
package com.ss.android.uilib.base.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.event.FragmentStatisticsProvider;
import com.ss.android.network.threadpool.ThreadPoolHelper;
import com.ss.android.uilib.base.page.permission.PermissionHost;
import com.ss.android.uilib.base.page.helper.PageHelper;
import com.ss.android.uilib.base.page.permission.PermissionRequestHelperM;
import com.ss.android.uilib.base.page.permission.PermissionRequester;
import com.ss.android.uilib.base.page.permission.PermissionStateHelper;
import com.ss.android.uilib.base.page.permission.PermissionUtils;
import com.ss.android.uilib.base.page.result.ActivityResult;
import com.ss.android.uilib.base.page.result.ActivityResultHelper;

import java.util.Arrays;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbsFragment extends Fragment
        implements FragmentStatisticsProvider, PageStateProvider, LifecycleListenerRegistry, AsyncActivityStarter,
        PermissionHost, CoroutineScope {

    /**
     * Fragment page lifecycle helper.
     */
    public final PageHelper pageHelper = new PageHelper();

    /**
     * statistic helper
     */
    public EventParamHelper statisticHelper;

    /**
     * Created in onCreate and cancelled in onDestroy, so coroutines launched in this scope end
     * with the fragment.
     */
    public CoroutineContext coroutineContext;

    /**
     * Both permission helpers are built in onCreate from getContext(), so the permission methods
     * below rely on onCreate having run.
     */
    public PermissionStateHelper permissionStateHelper;
    public PermissionRequester permissionRequester;
    public ActivityResultHelper fragmentHelper = new ActivityResultHelper();

    @Override
    public EventParamHelper getStatisticHelper() {
        return statisticHelper;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    /**
     * Cleared in onDestroyView rather than unsubscribed. In RxJava 1, clear() ends the current
     * subscriptions but leaves the composite usable, so subscriptions added for a later view still
     * work.
     */
    public rx.subscriptions.CompositeSubscription rx = new rx.subscriptions.CompositeSubscription();

    /**
     * Event bus payload; onKeyCodeEvent copies enabled into keyCodeHandled.
     */
    public static class KeyCodeEvent {
        public boolean enabled = true;
    }

    @Override
    public boolean isPageVisible() {
        return pageHelper.pageVisible;
    }

    public boolean isPageResumed() {
        return pageHelper.pageResumed;
    }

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
        unregisterEventBus();
        // Cancels the job in the context made in onCreate; this runs after pageHelper and
        // subclasses have handled destroy.
        JobKt.cancel(coroutineContext, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        pageHelper.onFragmentStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        pageHelper.onFragmentStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageHelper.onFragmentDestroyView();
        // Ends subscriptions tied to the view when the view goes, while the fragment itself may
        // live on and create a new view.
        if (rx != null) {
            rx.clear();
        }
    }

    public boolean keyCodeHandled = false;

    /**
     * The framework request code used by requestPermissions(callback, permissions); every such
     * request uses this one value, 1 unless changed.
     */
    public int requestCode = 1;

    public int resultCode = -1;

    public String pendingPermission = null;

    /**
     * A new fragment has no arguments, so every instance gets an empty bundle and callers can put
     * extras without a null check.
     */
    public AbsFragment() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Remove the lifecycle listener
     */
    @Override
    public void removeLifecycleListener(PageLifecycleListener listener) {
        pageHelper.removeLifecycleListener(listener);
    }

    /**
     * Called from onDestroy; pages that register listeners on the event bus or elsewhere override it
     * to unregister them.
     */
    public void unregisterEventBus() {
    }

    /**
     * Subscribed with ThreadMode.MAIN, so keyCodeHandled is written on the main thread; a null
     * event leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyCodeEvent(KeyCodeEvent event) {
        if (event == null) {
            return;
        }
        keyCodeHandled = event.enabled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Page and event-parameter state go into outState before super, so both are saved with the
        // fragment's state.
        pageHelper.onSaveInstanceState(outState);
        if (statisticHelper != null) {
            statisticHelper.saveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The scope is created first, so getCoroutineContext returns a live context for the rest
        // of onCreate and after.
        coroutineContext = ThreadPoolHelper.createCoroutineContext();
        super.onCreate(savedInstanceState);
        pageHelper.onFragmentCreate(savedInstanceState);
        // Built only after pageHelper has received the saved state.
        statisticHelper = pageHelper.createParamHelper(this, savedInstanceState);
        fragmentHelper.bind(this);
        permissionRequester = new PermissionRequestHelperM(getContext(), this);
        permissionStateHelper = new PermissionStateHelper(getContext(), this);
    }

    @Override
    public void addPermissionCallback(PermissionHost.Callback callback) {
        // Only listens, for the permissions the callback itself declares; unlike
        // requestPermissions, it asks the system for nothing.
        permissionStateHelper.addListener(callback, callback.getPermissions());
    }

    @Override
    public void addLifecycleListener(PageLifecycleListener listener) {
        pageHelper.addLifecycleListener(listener);
    }

    @Override
    public boolean[] checkPermissions(String[] permissions) {
        Context context = getContext();
        if (context == null) {
            // With no context there is nothing to check against, so every entry is false: two
            // permissions give [false, false].
            boolean[] result = new boolean[permissions.length];
            Arrays.fill(result, false);
            return result;
        } else {
            return PermissionUtils.checkPermissions(context, permissions);
        }
    }

    @Override
    public Deferred<ActivityResult> startActivityForResultAsync(Intent intent, Bundle options) {
        return fragmentHelper.startActivityForResultAsync(this, intent, options);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageHelper.onFragmentViewCreated(view, savedInstanceState);
    }

    @Override
    public void requestPermissions(PermissionHost.Callback callback, String[] permissions) {
        // The listener is registered before the system request, so it is already in place when
        // onRequestPermissionsResult reports back.
        permissionStateHelper.addListener(callback, permissions);
        requestPermissions(permissions, requestCode);
    }


    /**
     * This is a continuation-passing call. It returns whatever permissionRequester.requestPermissions
     * returns, which may be a suspension marker instead of the final boolean[].
     */
    @Override
    public Object checkPermissionsAsync(String[] permissions,
            Function2<? super Context, ? super String[], String> infoWrapper,
            Continuation<? super boolean[]> continuation) {
        return permissionRequester.requestPermissions(this, permissions, infoWrapper, continuation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to fragmentHelper, the helper that startActivityForResultAsync
        // launches through.
        fragmentHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pageHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // permissionRequester also gets the result, since checkPermissionsAsync hands its
        // continuation to this same requester.
        permissionRequester.onRequestPermissionsResult(getContext(), requestCode, permissions, grantResults);
    }
}
