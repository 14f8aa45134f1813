/*
 * Shows a full-screen, swipeable viewer for a list of images over the current activity, with a
 * page counter, a save button, up to three share buttons and an optional zoom-in transition from a
 * rectangle on screen. newInstance packs the images into arguments, show() stores the transition
 * URL and rectangle and commits the fragment, and onCreate turns the arguments into the image
 * array and the starting viewState. onCreateView builds the pager and loads the transition bitmap;
 * that load callback and onStart both feed startTransitionIn, which waits for layout and runs
 * runTransitionIn, and onTransitionEnd reveals the pager. Per-page download progress comes through
 * onProgress and messageHandler to the matching page holder.
 */
package com.ss.android.application.article.largeimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.i18n.business.framework.legacy.service.progress.ProgressListener;
import com.bytedance.i18n.service.ServiceLocator;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.event.LargeImageShowEvent;
import com.ss.android.application.app.image.ImageViewTouch;
import com.ss.android.application.article.article.ShareChannels;
import com.ss.android.application.article.share.ShareHelper;
import com.ss.android.application.article.share.base.ShareActionManager;
import com.ss.android.application.service.AlertStatisticService;
import com.ss.android.application.service.EventReporter;
import com.ss.android.buzz.account.AccountService;
import com.ss.android.detailaction.DetailActionItem;
import com.ss.android.framework.handler.MessageHandler;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.framework.image.manager.ImageManager;
import com.ss.android.framework.image.service.ImageSaveService;
import com.ss.android.framework.imageloader.base.ImageLoader2;
import com.ss.android.framework.imageloader.base.listener.BitmapLoadListener;
import com.ss.android.framework.imageloader.base.listener.DrawableLoadListener;
import com.ss.android.framework.imageloader.base.request.ImageRequest;
import com.ss.android.framework.page.ArticleAbsFragment;
import com.ss.android.framework.statistic.asyncevent.EventParams;
import com.ss.android.iconfont.IconFontImageView;
import com.ss.android.uilib.base.CircularProgressView;
import com.ss.android.uilib.base.ImageViewTouchViewPager;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.toast.Toaster;
import com.ss.android.uilib.utils.DimensionUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The fragment is its own progress listener, transition listener and message listener, so every
 * callback lands on this instance and works on the shared fields declared near the end of the
 * class.
 */
public class LargeImageDialog extends ArticleAbsFragment implements ProgressListener<String>, ImageTransitionAnimator.TransitionListener, MessageHandler.MessageListener {
    public static final String TAG = "LargeImageDialog";
    /**
     * Carries progress updates from onProgress to handleMessage; both sides agree on
     * MSG_ID_LOAD_IMAGE_PROGRESS as the message id.
     */
    public final MessageHandler messageHandler = new MessageHandler(this);
    private static final int MSG_ID_LOAD_IMAGE_PROGRESS = 257;
    public ImageViewTouchViewPager imagePager;
    public TextView pageNumberView;
    public View saveView;
    public View bottomBar;
    public LinearLayout shareContainer;
    public ShareHelper shareHelper;
    public LargeImageShareCallback shareCallback;
    public ImageTransitionAnimator transitionAnimator;
    public SSImageView transitionView;
    public LargeImageRootRelativeLayout rootLayout;
    public EventReporter shareService;
    public View backgroundView;
    public ImageView sharePicView;

    /**
     * Returns true only when the fragment in the large image container slot is a LargeImageDialog
     * and dismiss() was called on it. A null manager, an empty slot or another fragment type all
     * give false.
     */
    public static boolean dismissIfShown(FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        Fragment fragment = fm.findFragmentById(world.social.group.video.share.R.id.large_image_container);
        if (LargeImageDialog.class.isInstance(fragment)) {
            ((LargeImageDialog) fragment).dismiss();
            return true;
        }
        return false;
    }

    /**
     * Does nothing for a missing or finishing activity or a null manager. The URL and rectangle
     * must be stored here, before the commit, because onCreate reads imageUrl to choose the first
     * view state.
     */
    public void show(Activity activity, FragmentManager fm, int containerViewId, String imageUrl, Rect sourceRect, boolean showPageNumber, boolean showBottomBar) {
        if (activity == null || activity.isFinishing() || fm == null) {
            return;
        }
        // For the dedicated container id the host view is made on demand: the support manager of a
        // FragmentActivity replaces the passed one, and a frame with that id is added under the
        // content root if none exists yet. Other ids are used with the manager as given.
        if (world.social.group.video.share.R.id.large_image_container == containerViewId) {
            if (activity instanceof FragmentActivity) {
                fm = ((FragmentActivity) activity).getSupportFragmentManager();
            }
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            if (root == null) {
                return;
            }
            ViewGroup v = (ViewGroup) root.findViewById(containerViewId);
            if (v == null) {
                v = new FrameLayout(root.getContext());
                v.setId(containerViewId);
                v.setFitsSystemWindows(false);
                // -1 by -1 is MATCH_PARENT for both sides, so the new container covers the whole
                // content area.
                root.addView(v, new android.view.ViewGroup.LayoutParams(-1, -1));
            }

        }
        // These two flags are read by setChromeVisible and onTransitionEnd to decide whether the
        // page counter and bottom bar appear.
        this.showPageNumber = showPageNumber;
        this.showBottomBar = showBottomBar;
        // Both are set on every show. b() reads imageUrl to choose between VIEW_STATE_NONE and
        // VIEW_STATE_LOADING, and the transition needs a non-empty sourceRect.
        this.imageUrl = imageUrl;
        this.sourceRect = sourceRect;
        // Replace, not add, so a second show() into the same container swaps out whatever fragment
        // was there; commitAllowingStateLoss lets this run after the activity saved its state, at
        // the cost of the transaction being lost on restore.
        fm.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(containerViewId, this, getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The views are looked up first because the listeners and the adapter set up below use
        // them.
        View view = inflater.inflate(world.social.group.video.share.R.layout.qb, parent, false);

        rootLayout = (LargeImageRootRelativeLayout) view.findViewById(world.social.group.video.share.R.id.full_image_root);
        saveView = view.findViewById(world.social.group.video.share.R.id.save_textview);
        pageNumberView = (TextView) view.findViewById(world.social.group.video.share.R.id.page_number);
        imagePager = (ImageViewTouchViewPager) view.findViewById(world.social.group.video.share.R.id.image_pager);
        sharePicView = view.findViewById(world.social.group.video.share.R.id.share_pic);
        shareContainer = view.findViewById(world.social.group.video.share.R.id.share_container);
        bottomBar = view.findViewById(world.social.group.video.share.R.id.bottom_share_bar_container);

        // imageInfos and initialIndex come from onCreate; initialIndex is the argument value,
        // which defaults to 0 when missing. currentIndex stays -1 here, so the first
        // onPageSelected has no previous page to reset.
        pagerAdapter = new ImagePagerAdapter(getContext());
        pagerAdapter.setImages(imageInfos);
        imagePager.setAdapter(pagerAdapter);
        imagePager.setCurrentItem(initialIndex, false);
        updatePageNumber(initialIndex);

        bindShareItems();

        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LargeImageDialog.this.onPageSelected(position);
            }
        });


        // Saving is routed through loadFavouriteImage, which requires a login before anything is
        // written.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFavouriteImage();
            }
        });

        // shareCallback is set from outside and is nulled on dismiss, so a tap after dismissal is
        // ignored.
        sharePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareCallback != null) {
                    shareCallback.shareImage();
                }
            }
        });

        backgroundView = view.findViewById(world.social.group.video.share.R.id.bg_view);
        transitionView = (SSImageView) view.findViewById(world.social.group.video.share.R.id.transition_view);
        // On the first creation transitionDrawable is still null; on a recreated view this
        // restores any bitmap already loaded.
        transitionView.setImageDrawable(transitionDrawable);

        // The test only fails when the layout has no root view of this type, since the field is
        // already typed as LargeImageRootRelativeLayout.
        if (rootLayout instanceof LargeImageRootRelativeLayout) {
            LargeImageRootRelativeLayout layout = rootLayout;
            layout.setDraggableLargeImageHelper(new DraggableLargeImageHelper(layout));
            // The drag helper is told which child is the content to move and which is the
            // background, using the pager and background view ids.
            rootLayout.setContentViewId(imagePager.getId());
            rootLayout.setBgViewId(backgroundView.getId());
            DraggableLargeImageHelper.OnDragListener dragListener = new DraggableLargeImageHelper.OnDragListener() {
                @Override
                public void onDragStart() {
                }

                @Override
                public void onDrag(float distance) {
                    isAdded();
                }

                @Override
                public void onDismiss() {
                    // Dismisses only when isAdded() holds, and the share callback is dropped with it.
                    if (isAdded()) {
                        dismiss();
                        shareCallback = null;
                    }
                }
            };
            rootLayout.setOnDragListener(dragListener);
        }

        // Activity.isDestroyed exists only from API 17, so older versions skip that check and load
        // whenever the context is an activity.
        if (getContext() instanceof Activity && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity) getContext()).isDestroyed())) {
            // The transition bitmap is loaded from imageUrl straight into transitionView;
            // with(this) binds the request to this fragment.
            ImageLoader2.getInstance().with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .listener(new BitmapLoadListener() {


                        @Override
                        public void onLoadStarted(Drawable drawable) {

                        }

                        @Override
                        public void onLoadSuccess(Bitmap bitmap, boolean isFresco, ImageRequest request) {
                            try {
                                Context context = getContext();
                                if (context != null) {
                                    // The bitmap only moves the state to VIEW_STATE_LOADED. The
                                    // animation starts here only when isResumed() holds; otherwise onStart()
                                    // starts it later from the LOADED state.
                                    transitionDrawable = new BitmapDrawable(context.getResources(), bitmap);
                                    viewState = VIEW_STATE_LOADED;
                                    if (isResumed()) {
                                        viewState = VIEW_STATE_TRANSITION_WAIT;
                                        startTransitionIn();
                                    }
                                } else {
                                    // Without a context no drawable can be built, so the
                                    // transition is skipped and the pager is shown at once.
                                    viewState = VIEW_STATE_FULL;
                                    setChromeVisible(true);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onLoadFailed(boolean isFresco, ImageRequest request) {
                            // On failure the transition view is emptied and hidden and the pager
                            // and background are shown directly.
                            transitionDrawable = null;
                            if (transitionView != null) {
                                transitionView.setImageDrawable(null);
                                transitionView.setVisibility(View.INVISIBLE);
                                setChromeVisible(true);
                                backgroundView.setVisibility(View.VISIBLE);
                                // NONE is kept so onStart still takes its direct path; any other
                                // state becomes FULL, so neither onStart nor startTransitionIn
                                // will start an animation for this load.
                                if (viewState != VIEW_STATE_NONE) {
                                    viewState = VIEW_STATE_FULL;
                                }
                            }
                        }
                    }).into(transitionView);
        }
        return view;
    }

    @Override
    public void onProgress(int progress, String key) {
        Message msg = messageHandler.obtainMessage(MSG_ID_LOAD_IMAGE_PROGRESS);
        msg.arg1 = progress;
        msg.obj = key;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ID_LOAD_IMAGE_PROGRESS: {
                if (imagePager == null || pagerAdapter == null) {
                    break;
                }
                int progress = msg.arg1;
                String key = msg.obj instanceof String ? (String) msg.obj : null;
                if (key == null) {
                    return;
                }
                if (!isAdded()) {
                    break;
                }
                if (progress < 0) {
                    progress = 0;
                }
                if (progress >= 100) {
                    progress = 99;
                }
                int childCount = imagePager.getChildCount();
                // Only views currently attached to the pager are scanned, so a page already
                // destroyed or not yet created receives no update.
                for (int i = 0; i < childCount; i++) {
                    Object tag = imagePager.getChildAt(i).getTag();
                    ItemHolder holder = tag instanceof ItemHolder ? (ItemHolder) tag : null;
                    if (holder != null && key.equals(holder.imageKey)) {
                        holder.progressView.setProgress(progress);
                        holder.progressText.setText(progress + "%");

                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * true shows the pager and hides the transition view; false does the opposite for the
     * transition phase. The page counter follows showPageNumber only when visible, while the
     * bottom bar follows showBottomBar in both cases. Any running transition animation is cleared
     * first.
     */
    private void setChromeVisible(boolean visible) {
        if (visible) {
            transitionView.clearAnimation();
            transitionView.setVisibility(View.INVISIBLE);
            imagePager.setVisibility(View.VISIBLE);
            pageNumberView.setVisibility(showPageNumber ? View.VISIBLE : View.INVISIBLE);
            bottomBar.setVisibility(showBottomBar ? View.VISIBLE : View.INVISIBLE);
        } else {
            transitionView.clearAnimation();
            transitionView.setVisibility(View.VISIBLE);
            imagePager.setVisibility(View.INVISIBLE);
            pageNumberView.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(showBottomBar ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Posted so the swap runs after the animation callback returns. It drops the hardware layers
     * set in runTransitionIn and hands the screen from the transition view to the pager; viewState
     * is left as ANIMATION.
     */
    @Override
    public void onTransitionEnd() {
        transitionView.post(new Runnable() {
            @Override
            public void run() {

                    transitionView.setLayerType(View.LAYER_TYPE_NONE, null);
                    backgroundView.setLayerType(View.LAYER_TYPE_NONE, null);
                    transitionView.setVisibility(View.INVISIBLE);
                    imagePager.setVisibility(View.VISIBLE);
                    pageNumberView.setVisibility(showPageNumber ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }


    @Override
    public void onDetach() {
        // DismissEvent is posted on every detach, however the fragment was removed, while
        // LargeImageShowEvent(false) is posted only from dismiss().
        super.onDetach();
        EventBus.getDefault().post(new DismissEvent());
    }

    /**
     * No-op for a null view or when the enabled state already matches.
     */
    private void setViewEnabled(View v, boolean enabled) {
        if (v != null && v.isEnabled() != enabled) {
            v.setEnabled(enabled);
        }
    }

    /**
     * Shows the 1-based position over the count, such as "1/5" for position 0 of 5. Position -1
     * gives page 0, and any empty adapter gives 0 pages, so both show an empty string.
     */
    private void updatePageNumber(int position) {
        PagerAdapter adapter = this.pagerAdapter;
        if (adapter != null && pageNumberView != null) {
            int count = adapter.getCount();
            int pageNumber = position + 1;
            String text = pageNumber > 0 && pageNumber <= count && count > 0 ? pageNumber + "/" + count : "";
            pageNumberView.setText(text);
        }
    }

    /**
     * Updates the counter, records the new index and finds the attached page that showed the
     * previously selected image.
     */
    private void onPageSelected(int position) {
        if (imagePager == null) {
            return;
        }
        updatePageNumber(position);
        int previousIndex = this.currentIndex;
        this.currentIndex = position;
        // The first selection has previousIndex -1 and skips the reset.
        if (previousIndex >= 0 && previousIndex < pagerAdapter.getCount()) {
            ImageInfo previousInfo = pagerAdapter.getImageInfo(previousIndex);
            ImageInfo currentInfo = pagerAdapter.getImageInfo(position);
            if (previousInfo != null && currentInfo != null) {
                int childCount = imagePager.getChildCount();
                ItemHolder previousHolder = null;
                for (int i = 0; i < childCount; i++) {
                    Object tag = imagePager.getChildAt(i).getTag();
                    ItemHolder holder = tag instanceof ItemHolder ? (ItemHolder) tag : null;
                    // Pages are matched by ImageInfo identity, not equality; if several attached
                    // pages held the same instance, the last one scanned wins.
                    if (holder != null && holder.imageInfo == previousInfo) {
                        previousHolder = holder;
                    }
                }
                // reset the zoom of the page that was left
                if (previousHolder != null && previousHolder.fullImageView.getDrawable() != null) {
                    previousHolder.fullImageView.zoomTo(1.0F, 300.0F);
                }
            }
        }
    }

    /**
     * The save runs only after AccountService confirms a login for the "favourite" action; the
     * function reads the pager position when it is invoked, not when the button was tapped.
     */
    private void loadFavouriteImage() {
        if (imagePager == null) {
            return;
        }
        ServiceLocator.getService(AccountService.class).runAfterLogin(getActivity(), "favourite", new Function0<Unit>() {
            public Unit loadFavourite() {
                int currentIndex = imagePager.getCurrentItem();
                ImageInfo info = pagerAdapter.getImageInfo(currentIndex);
                if (info == null) {
                    return Unit.INSTANCE;
                }
                ImageSaveService.SaveCallback listener = new ImageSaveService.SaveCallback() {
                    @Override
                    public void onSaved(File result) {
                        // The folder that holds the saved file is passed as the format argument of
                        // the success message.
                        Toaster.show(BaseApplication.getInstance().getString(world.social.group.video.share.R.string.azf, result.getParent()), 0);
                    }

                    @Override
                    public void onSaveFailed(String url, Throwable e) {
                        Toaster.show(world.social.group.video.share.R.string.aze, 0);
                    }
                };
                ImageManager.getInstance(getContext()).saveImage(getActivity(), ImageInfo.getUrlFromImageInfo(info, false), listener, true);
                return Unit.INSTANCE;
            }

            @Override
            public Unit invoke() {
                return loadFavourite();
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Drops the transition bitmap and resets the state, so a later onStart() shows the pager
        // directly without animation.
        transitionView.clearAnimation();
        transitionView.setImageDrawable(null);
        transitionDrawable = null;
        viewState = VIEW_STATE_NONE;
    }


    public void dismiss() {
        // Acts only when isAdded() holds. The removal fades out with no enter animation, posts
        // LargeImageShowEvent(false) and drops the share callback.
        if (isAdded()) {
            getParentFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(0, android.R.anim.fade_out)
                    .remove(this)
                    .commitAllowingStateLoss();
            EventBus.getDefault().post(new LargeImageShowEvent(false));
            shareCallback = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        if (viewState == VIEW_STATE_NONE) {
            backgroundView.setVisibility(View.VISIBLE);
            setChromeVisible(true);
        } else {
            setChromeVisible(false);
            backgroundView.setVisibility(View.INVISIBLE);
            if (viewState == VIEW_STATE_LOADED) {
                viewState = VIEW_STATE_TRANSITION_WAIT;
                startTransitionIn();
            }
        }
    }

    /**
     * Rebuilds the share row from scratch, so repeated calls do not stack buttons. At most three
     * actions are shown, in the order returned; a null action list leaves the row empty.
     */
    private void bindShareItems() {
        shareContainer.removeAllViews();

        shareItems = ShareActionManager.getInstance().getActions(ShareChannels.build(null, "facebook_story", "whatsapp_apk", "xender"));
        if (shareItems != null) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance());
            int maxNum = 3;
            for (int i = 0; i < shareItems.size() && i < maxNum; i++) {
                final DetailActionItem item = shareItems.get(i);
                IconFontImageView itemView = (IconFontImageView) inflater.inflate(world.social.group.video.share.R.layout.xh, shareContainer, false);
                // An item with no icon resource keeps the inflated default look but still gets the
                // click handler.
                if (item.getIconRes() > 0) {
                    // The 7 dp padding is converted to pixels with the current context before it
                    // is applied to all four sides.
                    int padding = (int) DimensionUtils.dpToPx(getContext(), 7);
                    itemView.setPadding(padding, padding, padding, padding);
                    itemView.setImageResource(item.getIconRes());
                    itemView.setBackgroundResource(item.getBackgroundRes());
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareCallback != null) {
                            shareCallback.share(item, EventParams.SharePosition.LARGE_IMAGE);
                        }
                    }
                });
                shareContainer.addView(itemView);
            }
        }
    }

    /**
     * Runs only from VIEW_STATE_TRANSITION_WAIT, so calls from both onStart() and the bitmap callback
     * cannot start the animation twice.
     */
    private void startTransitionIn() {
        if (viewState != VIEW_STATE_TRANSITION_WAIT) {
            return;
        }
        // With no usable source rectangle or bitmap the animation is skipped and the final state
        // is reached directly.
        if (sourceRect == null || sourceRect.width() <= 0 || sourceRect.height() <= 0 || transitionDrawable == null) {
            backgroundView.setVisibility(View.VISIBLE);
            setChromeVisible(true);
            viewState = VIEW_STATE_FULL;
            return;
        }
        // A width of 0 means the root has not been laid out yet, so the start is deferred to the
        // first layout pass. The listener removes itself on that first call, so it fires once; the
        // removal method was renamed in API 16, hence the version branch.
        if (rootLayout.getWidth() <= 0) {

            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                rootLayout.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                rootLayout.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                            runTransitionIn();
                        }
                    });

        } else {
            runTransitionIn();
        }
    }

    /**
     * Animates the transition view from the source rectangle to a full-width, vertically centred
     * image while fading the background in. Example with a 1080x1920 parent at screen origin, a
     * 2160x1080 bitmap and a 540x270 source rect at (100,500): fullWidth is 1080, fromX 100, fromY
     * 500, fromXScale 0.5, fullHeight 540, toY 690, toXScale 1.
     */
    private void runTransitionIn() {
        // Checked again because onStop() may have cleared the drawable while waiting for layout.
        if (sourceRect == null || sourceRect.width() <= 0 || sourceRect.height() <= 0 || transitionDrawable == null) {
            backgroundView.setVisibility(View.VISIBLE);
            setChromeVisible(true);
            viewState = VIEW_STATE_FULL;
            return;
        }
        // Moving to ANIMATION first means a later startTransitionIn call returns early and cannot
        // restart the animation.
        viewState = VIEW_STATE_ANIMATION;
        backgroundView.setVisibility(View.VISIBLE);

        setChromeVisible(false);

        Rect scaledRect = new Rect(sourceRect);
        View transitionParent = (View) transitionView.getParent();
        int[] location = new int[2];
        transitionParent.getLocationOnScreen(location);
        // sourceRect is taken as screen coordinates; subtracting the parent's screen position
        // makes it relative to the parent the animation runs in.
        scaledRect.offset(-location[0], -location[1]);
        // width the drawable takes once fitted into the parent
        float fullWidth;
        if (transitionDrawable.getIntrinsicWidth() > transitionParent.getWidth() && transitionDrawable.getIntrinsicHeight() <= transitionParent.getHeight()) {
            fullWidth = transitionParent.getWidth();
        } else if (transitionDrawable.getIntrinsicWidth() <= transitionParent.getWidth() && transitionDrawable.getIntrinsicHeight() > transitionParent.getHeight()) {
            fullWidth = (float) transitionDrawable.getIntrinsicWidth() * transitionParent.getHeight() / transitionDrawable.getIntrinsicHeight();
        } else if (transitionDrawable.getIntrinsicWidth() > transitionParent.getWidth() && transitionDrawable.getIntrinsicHeight() > transitionParent.getHeight()) {
            // Larger in both directions: the smaller of the two scale ratios limits the fit, so a
            // greater width ratio means the height decides the size.
            if (transitionParent.getWidth() / (float) transitionDrawable.getIntrinsicWidth() >
                    transitionParent.getHeight() / (float) transitionDrawable.getIntrinsicHeight()) {
                fullWidth = (float) transitionDrawable.getIntrinsicWidth() * transitionParent.getHeight() / transitionDrawable.getIntrinsicHeight();
            } else {
                fullWidth = transitionParent.getWidth();
            }
        } else {
            // The bitmap fits in both directions, so its own width is used and it is not scaled
            // up.
            fullWidth = transitionDrawable.getIntrinsicWidth();
        }

        float fromX = scaledRect.left;
        float toX = 0;
        float fromY = scaledRect.top;
        float fromXScale = scaledRect.width() / fullWidth;
        // The final height keeps the source rectangle's aspect ratio at full parent width, and toY
        // centres that height vertically.
        float fullHeight = (float) scaledRect.height() * transitionParent.getWidth() / scaledRect.width();
        float toY = (transitionParent.getHeight() - fullHeight) / 2;
        float toXScale = transitionParent.getWidth() / fullWidth;
        transitionView.setImageDrawable(transitionDrawable);
        // Hardware layers are used only while animating; onTransitionEnd sets both views back to
        // LAYER_TYPE_NONE.
        transitionView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        backgroundView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        AnimationSet animationSet = transitionAnimator.createTransitionAnimation(fromXScale, toXScale, fromX, toX, fromY, toY);
        // The background fades from 0 to 1 alpha as the image moves.
        Animation alphaAnimationSet = transitionAnimator.createAlphaAnimation(0f, 1f);
        transitionView.clearAnimation();
        transitionView.startAnimation(animationSet);
        backgroundView.clearAnimation();

        backgroundView.startAnimation(alphaAnimationSet);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The animator is built with this fragment as its listener, which is how onTransitionEnd
        // gets called.
        this.transitionAnimator = new ImageTransitionAnimator(0L, 300L, this);
        Bundle args = getArguments();
        if (args != null) {
            try {
                // An exception while creating the statistics service is swallowed and leaves
                // shareService null.
                shareService = ServiceLocator.obtainService(AlertStatisticService.class).create(getContext());
            } catch (Exception e) {

            }

            // The host activity must be an AbsActivity, or this cast throws.
            shareHelper = new ShareHelper((AbsActivity) getActivity(), statisticHelper, 204);

            // A missing or malformed array falls back to an empty one, so the adapter always gets
            // a non-null array.
            this.imageInfos = toImageInfos(args.getParcelableArray("image_info_array"));
            if (imageInfos == null) {
                imageInfos = new ImageInfo[0];
            }
            this.initialIndex = args.getInt("current_index");
            // An empty URL means no transition: the fragment returns before posting
            // LargeImageShowEvent(true), so the show event is posted only when a transition bitmap
            // will be loaded.
            if (TextUtils.isEmpty(imageUrl)) {
                viewState = VIEW_STATE_NONE;
                return;
            } else {
                viewState = VIEW_STATE_LOADING;
            }
        } else {
            // Without arguments the fragment removes itself at once, without animation and without
            // any show event.
            getParentFragmentManager().beginTransaction().setCustomAnimations(0, 0).remove(this).commitAllowingStateLoss();
            return;
        }
        EventBus.getDefault().post(new LargeImageShowEvent(true));
    }

    /**
     * All or nothing: a single element that is not an ImageInfo, including a null element, makes
     * the whole result null, so a three-element array with one bad entry yields no images at all.
     */
    private static ImageInfo[] toImageInfos(Parcelable[] parcelables) {
        if (parcelables == null) {
            return null;
        }
        ImageInfo[] result = new ImageInfo[parcelables.length];
        for (int i = 0; i < parcelables.length; i++) {
            if (!(parcelables[i] instanceof ImageInfo)) {
                return null;
            }
            result[i] = (ImageInfo) parcelables[i];
        }
        return result;
    }

    /**
     * A null or empty image list returns a dialog with no arguments, which onCreate then removes
     * immediately. Otherwise the images and the start index go into the argument bundle.
     */
    public static LargeImageDialog newInstance(List<ImageInfo> images, List<ImageInfo> gifImages, int currentIndex) {

        LargeImageDialog dialog = new LargeImageDialog();

        if (images == null || images.size() == 0) {
            return dialog;
        }

        Bundle args = new Bundle();
        ImageInfo[] imageInfos;
        imageInfos = new ImageInfo[images.size()];
        images.toArray(imageInfos);
        args.putParcelableArray("image_info_array", imageInfos);
        args.putInt("current_index", currentIndex);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The normal path is NONE or LOADING, then LOADED when the bitmap arrives, TRANSITION_WAIT
     * just before starting, then ANIMATION; FULL is reached whenever the transition is skipped.
     * onStop resets to NONE.
     */
    private static final int VIEW_STATE_NONE = 0;
    private static final int VIEW_STATE_LOADING = 1;
    private static final int VIEW_STATE_LOADED = 2;
    private static final int VIEW_STATE_TRANSITION_WAIT = 3;
    private static final int VIEW_STATE_ANIMATION = 4;
    private static final int VIEW_STATE_FULL = 5;

    public boolean showPageNumber;
    public boolean showBottomBar;
    public String imageUrl;
    public Rect sourceRect;
    public int viewState = VIEW_STATE_NONE;
    public ImagePagerAdapter pagerAdapter;

    public List<DetailActionItem> shareItems;
    /**
     * -1 marks that no page has been selected yet.
     */
    public int currentIndex = -1;
    public int initialIndex = -1;
    /**
     * Shared by the bitmap callback, onCreateView and runTransitionIn; it is cleared on stop and
     * on load failure.
     */
    public Drawable transitionDrawable;

    public ImageInfo[] imageInfos = new ImageInfo[]{};

    /**
     * Marker event with no fields, posted from onDetach.
     */
    public static class DismissEvent {
    }

    /**
     * Kept as the tag of each page view, which is how handleMessage and onPageSelected find the
     * page for an image key or ImageInfo by scanning the pager's children. imageInfo and imageKey
     * are reset on each bind and cleared on recycle.
     */
    public class ItemHolder {
        public ImageViewTouch fullImageView;
        public SSImageView fullGifView;
        public boolean loaded = false;
        public View retryView;
        public ImageInfo imageInfo;
        public String imageKey;
        public CircularProgressView progressView;
        public TextView progressText;

        private ItemHolder() {
        }

        /**
         * Called once per inflated page; recycled pages keep their bound views and listeners. A
         * tap on the image dismisses the viewer through backgroundClickListener, and retry reloads
         * the page through the adapter.
         */
        public void bindViews(View root, boolean fitToWidth) {
            progressView = (CircularProgressView) root.findViewById(world.social.group.video.share.R.id.progress);
            progressText = (TextView) root.findViewById(world.social.group.video.share.R.id.progress_text);
            retryView = root.findViewById(world.social.group.video.share.R.id.retry);
            DimensionUtils.setVisibility(retryView, View.GONE);
            fullImageView = (ImageViewTouch) root.findViewById(world.social.group.video.share.R.id.full_image);
            fullGifView = (SSImageView) root.findViewById(world.social.group.video.share.R.id.full_gif_image);
            fullImageView.gifView = fullGifView;
            if (fitToWidth) {
                fullImageView.setFitToWidth(true);
            }

            // The image view is forced onto a software layer.
            ViewCompat.setLayerType(fullImageView, View.LAYER_TYPE_SOFTWARE, null);
            progressView.setVisibility(View.GONE);
            fullImageView.setMyOnClickListener(backgroundClickListener);
            ImageViewTouch.DoubleTapListener doubleTapListener = new ImageViewTouch.DoubleTapListener() {
                @Override
                public void onDoubleTap() {
                }
            };
            fullImageView.setDoubleTapListener(doubleTapListener);
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadItem(ItemHolder.this);
                }
            });
            return;
        }
    }

    /**
     * Goes through the fragment's current adapter; a null adapter means nothing is loaded.
     */
    private void loadItem(ItemHolder holder) {
        if (pagerAdapter != null) {
            pagerAdapter.loadPageImage(holder);
        }
    }

    /**
     * Reuses page views: destroyItem pushes a removed view to the front of recycledViews and
     * instantiateItem takes from the front, so the most recently removed view is reused first.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public final LinkedList<View> recycledViews = new LinkedList<>();
        public final List<ImageInfo> imageList = new ArrayList<>();
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Copies the array into the list, so later changes to the array do not affect the pager;
         * null leaves it empty.
         */
        public void setImages(ImageInfo[] imageInfos) {
            imageList.clear();
            if (imageInfos != null) {
                Collections.addAll(imageList, imageInfos);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        /**
         * With an empty list every page reports POSITION_NONE, so a change notification removes
         * all existing pages; otherwise the default position is kept.
         */
        @Override
        public int getItemPosition(Object object) {
            if (imageList.isEmpty()) {
                return PagerAdapter.POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        /**
         * Returns null for any position outside the list instead of throwing.
         */
        public ImageInfo getImageInfo(int position) {
            if (position >= 0 && position < imageList.size()) {
                return imageList.get(position);
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View recycledView = (recycledViews.size() > 0) ? recycledViews.removeFirst() : null;
            View view = createPage(position, recycledView, container);
            container.addView(view);
            return view;
        }

        /**
         * Inflates and binds a new page only when no recycled view is available. The holder is
         * reset for the new image, and the key gets the ".dat" suffix that progress messages are
         * matched against; a null mKey means no progress update ever matches the page.
         */
        private View createPage(int position, View recycledView, ViewGroup parent) {
            View view;
            ItemHolder holder;
            if (recycledView == null) {
                holder = new ItemHolder();
                view = inflater.inflate(world.social.group.video.share.R.layout.qc, parent, false);
                holder.bindViews(view, true);
                view.setTag(holder);

            } else {
                view = recycledView;
                holder = (ItemHolder) recycledView.getTag();
            }
            ImageInfo imageInfo = imageList.get(position);
            holder.loaded = false;
            holder.imageInfo = imageInfo;
            holder.imageKey = null;
            if (imageInfo.mKey != null) {
                holder.imageKey = imageInfo.mKey + ".dat";
            }
            loadPageImage(holder);
            return view;
        }

        /**
         * The view is recycled after removal from the container, so its holder no longer matches
         * any image.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object == null) {
                return;
            }
            View view = (View) object;
            container.removeView(view);
            recycledViews.addFirst(view);
            recycleView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Clears the holder's image references and the image view so a reused page starts empty
         * and progress messages no longer match it.
         */
        public void recycleView(View view) {
            if (view == null) {
                return;
            }
            Object tag = view.getTag();
            ItemHolder holder = tag instanceof ItemHolder ? (ItemHolder) tag : null;
            if (holder == null) {
                return;
            }
            holder.imageInfo = null;
            holder.imageKey = null;
            holder.fullImageView.clear();
        }

        /**
         * Hides the image until the load ends, resets progress to 0 and disables save while
         * loading. An ImageInfo with neither a remote nor a local URI hides the progress ring and
         * returns, leaving the page blank.
         */
        public void loadPageImage(final ItemHolder itemHolder) {

            itemHolder.fullImageView.setVisibility(View.GONE);

            if (itemHolder.imageInfo == null || (itemHolder.imageInfo.mUri == null && itemHolder.imageInfo.mLocalUri == null)) {
                itemHolder.progressView.setVisibility(View.GONE);
                return;
            }

            itemHolder.progressView.setVisibility(View.VISIBLE);
            itemHolder.progressView.setProgress(0);

            itemHolder.progressText.setVisibility(View.VISIBLE);
            itemHolder.progressText.setText("");

            itemHolder.retryView.setVisibility(View.GONE);

            setViewEnabled(saveView, false);


            final String url = ImageInfo.getUrlFromImageInfo(itemHolder.imageInfo, false);
            ImageLoader2.getInstance().with(itemHolder.fullImageView)
                    .load(url)
                    .placeholder(world.social.group.video.share.R.drawable.tm)
                    .listener(new DrawableLoadListener() {
                        @Override
                        public void onLoadStarted(Drawable drawable) {
                        }

                        @Override
                        public void onLoadSuccess(Drawable drawable, boolean isFresco, ImageRequest request) {
                            // The holder may have been rebound to another image while loading, so
                            // the result is applied only if the holder still points at the same
                            // URL.
                            if (url.equals(ImageInfo.getUrlFromImageInfo(itemHolder.imageInfo, false))) {
                                showLoadState(itemHolder, true);
                                // Overrides the visibility just set by showLoadState: images that
                                // already have a local URI hide the save button but keep its
                                // space.
                                DimensionUtils.setVisibility(saveView, TextUtils.isEmpty(itemHolder.imageInfo.mLocalUri) ? View.VISIBLE : View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onLoadFailed(boolean isFresco, ImageRequest request) {
                            showLoadState(itemHolder, false);
                        }
                    }).into(itemHolder.fullImageView);
        }

        /**
         * Does nothing unless isAdded() holds. Failure hides the image and the save button and shows
         * retry and a toast; success shows the image and enables save.
         */
        public void showLoadState(ItemHolder holder, boolean isSuccess) {
            if (holder == null || !isAdded()) {
                return;
            }
            holder.progressView.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            if (!isSuccess) {
                DimensionUtils.setVisibility(saveView, View.GONE);
                holder.fullImageView.setVisibility(View.GONE);
                setViewEnabled(saveView, false);
                DimensionUtils.setVisibility(holder.retryView, View.VISIBLE);
                Toaster.show(world.social.group.video.share.R.string.abp, 0);
            } else {
                DimensionUtils.setVisibility(saveView, View.VISIBLE);
                holder.fullImageView.setVisibility(View.VISIBLE);
                setViewEnabled(saveView, true);

            }
        }

    }

    /**
     * Dismisses the whole viewer; it is set as the click handler of every page image.
     */
    public final View.OnClickListener backgroundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

}
