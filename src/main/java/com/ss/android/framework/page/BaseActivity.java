/*
 * Page activity built on ArticleAbsActivity that attaches a slide-back gesture, inflates either a
 * custom view or a layout resource, binds an optional title bar, and then runs initData and
 * loadWebFragment in that order. Each startActivityForResult with an explicit component checks the
 * target's manifest theme against SLIDE_BACK_THEMES. A match sets mHasTransparentTheme, which
 * makes onPause pause this page's image requests; onResume resumes them when they are paused,
 * resumable and still pending. Releasing the back key also posts a KeyCodeEvent on the default
 * EventBus.
 */
package com.ss.android.framework.page;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.i18n.business.framework.legacy.service.hook.ActivityHooks;
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar;
import com.ss.android.framework.imageloader.base.ImageRequestController;
import com.ss.android.framework.imageloader.base.ImageLoader2;
import com.ss.android.uilib.base.page.AbsFragment;
import com.ss.android.uilib.base.page.slideback.SlideBackHelper;
import com.ss.android.uilib.base.page.slideback.SlideBackLayout;

import world.social.group.video.share.R;

public class BaseActivity extends ArticleAbsActivity implements SlideBackLayout.SlideBackCallback {
    /**
     * These are compared with the theme that a launched activity declares in the manifest; a match
     * sets mHasTransparentTheme.
     */
    public static final int[] SLIDE_BACK_THEMES = {R.style.al,
            R.style.ap, R.style.w, R.style.z, R.style.y9, R.style.zs, R.style.w8, R.style.a7_};

    public SlideBackHelper mSlideBackHelper;
    public StatusBarHelper statusBarHelper = new StatusBarHelper(this);
    /**
     * Set to true by checkTranslucentTheme and reset to false only when the target activity cannot
     * be found; a non-matching or implicit launch leaves it unchanged.
     */
    public boolean mHasTransparentTheme;
    public View mRootView;
    public View mTitleBar;
    public View mBackButton;
    public TextView mTitleText;
    public TextView mRightText;
    public ProgressBar mRightProgress;
    public ImageView mTopMoreIcon;

    public void onBackClick() {
        onBackPressed();
    }

    /**
     * Exceptions from setScreenOrientation are ignored so that onCreate carries on.
     */
    public void setSensorOrientation() {
        try {
            setScreenOrientation(10);
        } catch (Exception e) {
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged fires from setContentView, which is why onCreate builds
        // mSlideBackHelper before it sets any content.
        mSlideBackHelper.onContentChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageRequestController controller = ImageLoader2.getInstance().getRequestController(this);
        // Requests are resumed only when the controller is paused, allows resuming and still has
        // queued work.
        if (controller.isPaused() && controller.isResumable()) {
            if (controller.hasPendingRequests()) {
                controller.resumeRequests();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageRequestController controller = ImageLoader2.getInstance().getRequestController(this);
        if (controller.isActive()) {
            // Pausing happens only after this page has launched an activity with one of the
            // slide-back themes.
            if (this.mHasTransparentTheme) {
                controller.pauseRequests();
            }
        }
    }

    public int getLayoutRes() {
        return R.layout.pc;
    }

    public View getCustomView() {
        // Returning a view here makes onCreate use it instead of getLayoutRes.
        return null;
    }

    /** Reads the intent once the content is laid out; a page that has data to show sets it up here. */
    public void initData() {
    }

    /** Puts the page's web content in its container, after initData. */
    public void loadWebFragment() {
    }

    /** A light status bar draws its icons dark. */
    public void setStatusBarThemeLight(boolean light) {
        ImmersionBar bar = ImmersionBar.with(this);
        if (bar != null) {
            bar.statusBarDarkFont(light).init();
        }
    }

    public void initTitleBar() {
        this.mRootView = this.findViewById(R.id.root_view);
        this.mTitleBar = this.findViewById(R.id.title_bar);
        // Every title bar view is optional; its field stays null when the layout lacks it, and
        // setTitle then does nothing.
        if (this.mTitleBar != null) {
            this.mBackButton = this.mTitleBar.findViewById(R.id.back);
            this.mRightText = (TextView) this.mTitleBar.findViewById(R.id.right_text);
            this.mTitleText = (TextView) this.mTitleBar.findViewById(R.id.title);
            this.mTopMoreIcon = (ImageView) this.mTitleBar.findViewById(R.id.top_more_title);
            this.mRightProgress = (ProgressBar) this.mTitleBar.findViewById(R.id.right_progress);
        }

        if (this.mBackButton != null) {
            this.mBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.onBackClick();
                }
            });
        }

    }

    public void onBackPressed(View v) {
        this.onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (this.mTitleText != null) {
            this.mTitleText.setText(title);
        }

    }

    private void checkTranslucentTheme(Intent intent) {
        ComponentName componentName = intent.getComponent();
        // Implicit intents carry no component and are skipped.
        if (componentName == null) {
            return;
        }
        PackageManager packageManager = getPackageManager();
        ActivityInfo activityInfo = null;
        try {
            activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            // activityInfo.theme is 0 when the activity declares no theme of its own, so it then
            // matches none of the entries.
            for (int theme : SLIDE_BACK_THEMES) {
                if (theme == activityInfo.theme) {
                    this.mHasTransparentTheme = true;
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mHasTransparentTheme = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(KEY_START_AS_TRAMPOLINE, false)) {
            return;
        }

        // 设置侧滑返回配置
        SlideBackHelper.SlideBackConfigBuilder configBuilder =
                new SlideBackHelper.SlideBackConfigBuilder().setSlideEnabled(true).setShadowEnabled(true)
                        .setEdgeOnly(false).setRotateEnabled(false).setContentChangeEnabled(true);
        // Built and attached before setContentView, because onContentChanged calls into it.
        mSlideBackHelper = new SlideBackHelper(this, configBuilder);
        mSlideBackHelper.attach();

        this.setSensorOrientation();
        View view = this.getCustomView();
        // A custom view that already has a parent would make setContentView throw, so the layout
        // resource is used instead.
        if (view != null && view.getParent() == null) {
            this.setContentView(view);
            this.initTitleBar();
        } else {
            this.setContentView(this.getLayoutRes());
            this.initTitleBar();
        }
        // Runs after the title bar is bound, so initData can already set the title.
        initData();
        loadWebFragment();
        ActivityHooks.Hook service = ActivityHooks.getHook();
        if (service != null && isTransitionEnabled()) {
            service.onActivityCreated(this);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Checked after the launch, so the flag is set by the time this page pauses.
        checkTranslucentTheme(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posted on every back key release, before the default key handling runs.
            AbsFragment.KeyCodeEvent eve = new AbsFragment.KeyCodeEvent();
            eve.enabled = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(eve);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        checkTranslucentTheme(intent);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false keeps the options menu panel from opening.
        return false;
    }
}
