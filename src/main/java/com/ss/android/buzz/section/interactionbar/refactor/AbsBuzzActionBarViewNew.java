/*
 * Builds a LinearLayout action bar from the layout the subclass names, finds five items by fixed
 * ids and wires each click to the presenter as a fixed ActionType. bindActionData and
 * updateActionState both go through refreshActionView, which maps the type to its item and to an
 * enabled flag from InteractionSwitches. showState then turns the count, selected and enabled
 * values into the item's state string and text. An item missing from the layout stays null and is
 * skipped everywhere. The presenter, theme and animation flag are set from outside after
 * construction.
 */
package com.ss.android.buzz.section.interactionbar.refactor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.BasicActionItemView;
import com.ss.android.buzz.InteractionSwitches;
import com.ss.android.buzz.section.interactionbar.BuzzActionModel;
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract;
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.ActionType;
import com.ss.android.buzz.section.interactionbar.refactor.view.commentview.CommentView;
import com.ss.android.buzz.section.interactionbar.refactor.view.digview.DigView;
import com.ss.android.buzz.section.interactionbar.refactor.view.downloadview.DownloadView;
import com.ss.android.buzz.section.interactionbar.refactor.view.repostview.RepostView;
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.ShareView;
import com.ss.android.utils.app.CountFormatter;

import world.social.group.video.share.R;

/**
 * An action bar whose like, comment, download, repost and share items are the
 * {@link BasicActionItemView}s of the subclass's layout, each drawn from the state attributes that
 * the subclass gives it. A click on an item goes to the presenter as its action; the bound model
 * sets each item's count and state.
 */
public abstract class AbsBuzzActionBarViewNew extends LinearLayout implements IBuzzActionBarContract.ActionBarView {
    protected DigView digView;
    /**
     * The same object as digView; repostItemView and shareItemView likewise alias repostView and
     * shareView.
     */
    protected DigView digItemView;
    protected CommentView commentView;
    protected DownloadView downloadView;
    protected RepostView repostView;
    protected RepostView repostItemView;
    protected ShareView shareView;
    protected ShareView shareItemView;
    /** Whether the items' text is fitted to their width, as the rebranded bars do. */
    protected boolean rebrandingConfigFlagD;

    /**
     * Read at tap time rather than captured, so it may be set or replaced after construction;
     * while it is null, taps do nothing.
     */
    private IBuzzActionBarContract.ActionBarCallback presenter;
    private int theme;
    /**
     * Off by default, so no item animates until setAnimEnable(true) is called, even when a refresh
     * asks for animation.
     */
    private boolean animEnabled;

    public AbsBuzzActionBarViewNew(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The layout id comes from an overridable method called in this constructor, so a subclass
        // override runs before the subclass's own fields are initialised. With the default 0
        // nothing is inflated, and unless findCachedView is overridden every item below is null.
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        digView = findItem(R.id.action_bar_like, DigView.class);
        digItemView = digView;
        commentView = findItem(R.id.action_bar_comment, CommentView.class);
        downloadView = findItem(R.id.action_bar_download, DownloadView.class);
        repostView = findItem(R.id.action_bar_repost, RepostView.class);
        repostItemView = repostView;
        shareView = findItem(R.id.action_bar_share, ShareView.class);
        shareItemView = shareView;
        registerAction(digView, ActionType.LIKE_VIEW);
        registerAction(commentView, ActionType.COMMENT_VIEW);
        registerAction(downloadView, ActionType.DOWNLOAD);
        registerAction(repostView, ActionType.REPOST);
        registerAction(shareView, ActionType.SHARE_VIEW);
    }

    /**
     * isInstance accepts subclasses too, so a view extending DigView passes; any other view under
     * the id gives null rather than a ClassCastException.
     */
    private <V extends View> V findItem(int id, Class<V> type) {
        View view = findCachedView(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    private void registerAction(View item, ActionType type) {
        if (item == null) {
            return;
        }
        item.setOnClickListener(v -> {
            // The check is on the bar's enabled flag, which setActionBarEnabled and setVEnabled
            // set. Turning the bar off swallows taps on all items, whatever each item's own
            // enabled state.
            if (presenter != null && isEnabled()) {
                // Only the action type is passed; the other arguments are null or false for every
                // item.
                presenter.doAction(type, null, null, false, null);
            }
        });
    }

    /** Binds what the subclass shows beyond the items' counts and states; the plain bar shows nothing more. */
    public void bindData(BuzzActionModel data) {
    }

    public int getLayoutRes() {
        return 0;
    }

    public int getLayoutId() {
        return getLayoutRes();
    }

    public View findCachedView(int id) {
        return findViewById(id);
    }

    public String getTagString() {
        return getClass().getSimpleName();
    }

    /**
     * The laid-out height, so it is 0 before the first layout pass.
     */
    public int getSelfHeight() {
        return getHeight();
    }

    public View getShareView() {
        return shareView;
    }

    @Override
    public View getDigView() {
        return digView;
    }

    @Override
    public View getRepostView() {
        return repostView;
    }

    @Override
    public IBuzzActionBarContract.ActionBarCallback getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(IBuzzActionBarContract.ActionBarCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getCtx() {
        return getContext();
    }

    @Override
    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setAnimEnable(boolean enable) {
        animEnabled = enable;
    }

    public void setActionBarEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** Fits the item's text to its width; the plain bar leaves the size as it is. */
    public void adjustTextSize(String text, BasicActionItemView view) {
    }

    @Override
    public void bindActionData(BuzzActionModel model) {
        InteractionSwitches switches = model.getUserAction();
        // A full bind draws each item without animation. Only like and download take a selected
        // flag from the model. Download gets count 0, so it never shows a number, only its saved
        // state.
        refreshActionView(ActionType.LIKE_VIEW, model.getDigNum(), model.getUserDig(), switches, false, model, false, null);
        refreshActionView(ActionType.COMMENT_VIEW, model.getCommentNum(), false, switches, false, model, false, null);
        refreshActionView(ActionType.DOWNLOAD, 0, model.getHasDownload(), switches, false, model, false, null);
        refreshActionView(ActionType.REPOST, model.getRepostNum(), false, switches, false, model, false, null);
        refreshActionView(ActionType.SHARE_VIEW, model.getShareNum(), false, switches, false, model, false, null);
        // Runs after the items are refreshed, so a subclass sees them already in their states.
        bindData(model);
    }

    @Override
    public void refreshActionView(ActionType actionType, int count, boolean selected, InteractionSwitches switches, boolean animate,
            BuzzActionModel actionModel, boolean isNeedAnim, Integer hidePanelMode) {
        // Like ignores switches and is always enabled. The other four items are enabled when
        // switches is null or allows their action. Comment, repost and share are never shown
        // selected or animated, whatever the caller passes.
        switch (actionType) {
            case LIKE_VIEW:
                showState(digView, count, selected, true, animate);
                break;
            case COMMENT_VIEW:
                showState(commentView, count, false, switches == null || switches.isCommentEnabled(), false);
                break;
            case DOWNLOAD:
                showState(downloadView, count, selected, switches == null || switches.isSaveEnabled(), animate);
                break;
            case REPOST:
                showState(repostView, count, false, switches == null || switches.isRepostEnabled(), false);
                break;
            case SHARE_VIEW:
                showState(shareView, count, false, switches == null || switches.isShareEnabled(), false);
                break;
            default:
                break;
        }
    }

    /** Shows the item's count and its state: disabled, else selected or not. */
    private void showState(BasicActionItemView item, int count, boolean selected, boolean enabled, boolean animate) {
        if (item == null) {
            return;
        }
        // Disabled outranks selected: a download already saved while saving is switched off shows
        // STATE_DISABLE.
        String state = !enabled ? BasicActionItemView.STATE_DISABLE
                : selected ? BasicActionItemView.STATE_SELECTED : BasicActionItemView.STATE_UN_SELECTED;
        // A count of 0 or below gives null text, so no number shows and adjustTextSize is skipped.
        String text = count > 0 ? CountFormatter.formatCount(getContext(), count) : null;
        item.setEnabled(enabled);
        // An animation is requested only if the caller asks for one, setAnimEnable(true) was
        // called and the item has an animator.
        item.updateViewByState(state, text, animate && animEnabled && item.getAnimator() != null);
        if (text != null) {
            adjustTextSize(text, item);
        }
    }

    @Override
    public void updateActionState(ActionType actionType, boolean selected, long count) {
        // With null switches, the item refreshed here is shown as enabled, with animation
        // requested.
        refreshActionView(actionType, (int) count, selected, null, true, null, false, null);
    }

    @Override
    public void setVEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void setVVisibility(int visibility) {
        setVisibility(visibility);
    }
}
