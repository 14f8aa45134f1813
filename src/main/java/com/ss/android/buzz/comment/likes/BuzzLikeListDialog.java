/*
 * Fragment that lists the users who liked a comment, pages them in from the comment like-list API
 * and can be dragged or closed. newInstance packs the ids and counts into arguments. onCreate
 * reads them, requests the first 50 likes and posts a show event. loadLikes runs the request on
 * the API scheduler and delivers a LikeList or a LikeListException to this fragment, acting as
 * Observer, on the main thread, where each page is appended to the adapter. The adapter asks for
 * the next page 20 rows from the end and shows a footer for likes that were never loaded.
 */
package com.ss.android.buzz.comment.likes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.business.framework.legacy.service.config.ApiUrls;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.business.profile.router.ProfileLauncher;
import com.bytedance.i18n.service.ServiceLocator;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.event.CommentEvents;
import com.ss.android.utils.app.CountFormatter;
import com.ss.android.buzz.base.BuzzAbsFragment;
import com.ss.android.buzz.comment.Comment;
import com.ss.android.buzz.comment.framework.CommentRootView;
import com.ss.android.buzz.comment.list.model.LikeUser;
import com.ss.android.follow.view.base.FollowModel;
import com.ss.android.buzz.feed.component.follow.FollowView;
import com.ss.android.buzz.feed.component.follow.handler.BaseFollowActionHandler;
import com.ss.android.buzz.follow.FollowService;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.network.threadpool.ApiTaskDispatcher;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.avatar.AvatarView;
import com.ss.android.uilib.base.ShiningView;
import com.ss.android.uilib.toast.Toaster;
import com.ss.android.utils.CrashReporter;
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import world.social.group.video.share.R;

public class BuzzLikeListDialog extends BuzzAbsFragment implements View.OnClickListener, CommentRootView.Callback,
        BuzzLikeListDragWrapper.OnDragListener, Observer<LikeList> {
    /**
     * Back-stack name that is popped, together with its own entry, when the dialog is dismissed.
     */
    public static final String TAG = BuzzLikeListDialog.class.getName();
    /**
     * Created together with the fragment, so pages from loadLikes can be appended before
     * onViewCreated attaches the adapter to the list.
     */
    public final CommentLikeAdapter adapter = new CommentLikeAdapter();
    public BuzzLikeListDragWrapper dragWrapper;
    public RecyclerView commentList;
    public LinearLayoutManager layoutManager;
    public long groupId;
    public long commentId;
    /**
     * Total like count from the comment; it picks the title's plural form, decides whether a
     * footer row exists and gives the footer's remaining count.
     */
    public int likeCount;
    public int unsignLikeCount;
    public boolean userDigg;
    public Comment comment;
    /**
     * While true, onCreateAnimation replaces the next transition with a zero-length one;
     * postLikeEvent sets it on dismiss, and onResume and onViewCreated clear it.
     */
    public boolean animating;

    @Override
    public void addEventParams(EventParamHelper eventParamHelper) {

    }

    /**
     * Like list item view holder
     */
    public static class CommentLikeViewHolder extends RecyclerView.ViewHolder {
        @NonNull public final AvatarView avatar;
        @NonNull public final TextView nameView;
        @NonNull public final TextView descriptionView;
        @NonNull public final TextView followersView;
        @SuppressWarnings("all")
        @NonNull public final FollowView followView;
        /**
         * Nullable because the row layout may lack shining_view, in which case findViewById
         * returns null.
         */
        @Nullable public ShiningView shiningView;

        @Nullable    public Context context;
        @NonNull    public EventParamHelper statisticsHelper;
        @Nullable    public LikeUser boundItem;

        /**
         * A null item returns at once and leaves the recycled holder showing whatever it was last
         * bound to.
         */
        public void bindItem(@Nullable LikeUser item, boolean isDivider) {
            if (item == null) {
                return;
            }

            // Stored so the shared profileClickListener opens the profile of the most recently
            // bound user, not the one bound when the listener was created.
            boundItem = item;
            avatar.getAvatarImage().placeholder(Integer.valueOf(R.drawable.x7)).circleCrop().load(item.avatarUrl);
            avatar.setAuthInfo(item.getAuthInfo());
            nameView.setText(item.name);
            itemView.setOnClickListener(profileClickListener);
            setDescription(item.getDescription());
            // Shows the formatted follower count and the R.string.no label, each lowercased and
            // joined by one space.
            followersView.setText(CountFormatter.format(context, item.followerCount).toLowerCase() + " "
                    + context.getString(R.string.no).toLowerCase());
            followersView.setVisibility(View.VISIBLE);
            // The signed-in user's own row hides the follow button. Every other row gets a new
            // follow handler from FollowService on each bind, bound to the item's follow status,
            // id and name before init is called.
            if (item.userId != SpipeData.getInstance().getUserId()) {
                followView.setFvVisibility(View.VISIBLE);
                BaseFollowActionHandler followService = ServiceLocator.getService(FollowService.class).createFollowHandler(followView, statisticsHelper, 1, false, null);
                FollowModel followModel = new FollowModel(item.followStatus, item.userId, item.name);
                followService.bind(followModel);
                followService.init();
            } else {
                followView.setFvVisibility(View.GONE);
            }
        }

        /**
         * Footer row for likes that were never loaded; it reuses the item layout with the
         * placeholder avatar and hides the description.
         */
        public void bindMoreFooter(final int remainCount) {
            avatar.getAvatarImage().setImageResource(R.drawable.x7);

            String subFix;
            // Example: a remaining count of 20 picks R.string.agc, while 1 or any lower value
            // picks R.string.j3.
            if (remainCount > 1) {
                subFix = avatar.getResources().getString(R.string.agc);
            } else {
                subFix = avatar.getResources().getString(R.string.j3);
            }
            nameView.setText(CountFormatter.format(nameView.getContext(), remainCount) + " " + subFix);
            followersView.setText(avatar.getResources().getString(R.string.ec));

            descriptionView.setVisibility(View.GONE);
            followersView.setVisibility(View.VISIBLE);
        }

        /**
         * Inflates R.layout.dt without attaching it, because the RecyclerView adds the row itself;
         * the parent's context is kept for formatting counts and launching profiles.
         */
        public CommentLikeViewHolder(@NonNull ViewGroup parent, @NonNull EventParamHelper statisticsHelper) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dt, parent, false));
            context = parent.getContext();
            avatar = itemView
                    .findViewById(R.id.avatar);
            nameView = itemView
                    .findViewById(R.id.name);
            descriptionView = itemView
                    .findViewById(R.id.description);
            followersView = itemView
                    .findViewById(R.id.followers);
            followView = itemView
                    .findViewById(R.id.follow_view);
            shiningView = itemView
                    .findViewById(R.id.shining_view);
            this.statisticsHelper = statisticsHelper;
        }

        @NonNull
        public View.OnClickListener profileClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openProfile(boundItem);
            }
        };

        private void setDescription(String description) {
            if (TextUtils.isEmpty(description)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(description);
            }
        }

        @SuppressWarnings({"ConstantConditions"})
        private void openProfile(LikeUser item) {
            // The entry position comes from the statistics helper and falls back to "detail" when
            // it is missing or empty; the source passed along is always
            // "comment_detail_page_likes".
            String pos = statisticsHelper.getString("enter_profile_position", "");
            if (StringUtils.isEmpty(pos)) {
                pos = "detail";
            }
            ProfileLauncher.INSTANCE.launch(context, item.userId, item.avatarUrl, item.name, "comment_detail_page_likes", pos, statisticsHelper);
        }
    }

    /**
     * Adapter
     */
    public class CommentLikeAdapter extends RecyclerView.Adapter<CommentLikeViewHolder> {
        /**
         * Rows before likes.getItems().size() are users; the single row after them, when there is
         * one, is the footer.
         */
        private static final int ITEM_TYPE_DATA = 1;
        private static final int ITEM_TYPE_MORE = 2;
        /**
         * One LikeList accumulates every loaded page, so adapter positions map straight onto its
         * items.
         */
        @NonNull     public final LikeList likes;
        /**
         * Offset of the last page request made from binding, so passing the trigger row again does
         * not request the same page twice.
         */
        public int lastRequestOffset;

        @Override
        public CommentLikeViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new CommentLikeViewHolder(parent, getEventParamHelper());
        }

        @Override
        public void onBindViewHolder(@NonNull final CommentLikeViewHolder holder, final int position) {
            int viewType = getItemViewType(position);

            switch (viewType) {
                case ITEM_TYPE_DATA:
                    holder.bindItem(likes.getItems().get(position), position < likes.getItems().size() - 1);
                    break;
                case ITEM_TYPE_MORE:
                    // Example: with likeCount 120, 100 loaded users and no more pages, the footer
                    // shows 20.
                    holder.bindMoreFooter(likeCount - likes.getItems().size());
                    break;
            }

            // Paging starts when the bound row is exactly 20 rows from the end. Example: with 50
            // items and more available, binding position 29 gives 50 - 29 - 1 = 20, which requests
            // 50 more from the list's offset. Because lastRequestOffset starts at 0, an offset of
            // 0 never triggers a request here; the first page comes from onCreate.
            boolean canLoadMore = likes.hasMore();
            int remainCount = getItemCount() - position - 1;
            if (canLoadMore && lastRequestOffset != likes.getOffset() && remainCount == 20) {
                lastRequestOffset = likes.getOffset();
                loadLikes(likes.getOffset(), 50);
            }
        }

        @Override
        public int getItemCount() {
            // A footer is added only when no more pages exist and fewer users were loaded than
            // likeCount. Example: 100 users, likeCount 120 and no more pages give 101 rows; with
            // more pages available the count is 100.
            return likes.getItems().size() + ((likes.hasMore() || likes.getItems().size() >= likeCount) ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < likes.getItems().size()) {
                return ITEM_TYPE_DATA;
            } else {
                return ITEM_TYPE_MORE;
            }
        }

        /**
         * Private, so the fragment's own field initializer is the only place an adapter is built.
         */
        private CommentLikeAdapter() {
            likes = new LikeList();
        }

        /**
         * Refreshes the whole list, since a new page can change both the user rows and whether the
         * footer appears.
         */
        public void addLikes(final LikeList likes) {
            this.likes.append(likes);
            notifyDataSetChanged();
        }
    }

    /**
     * Dialog event
     */
    @Override
    public void onDismiss(@NonNull final View view) {
        // Passing false sets animating, so the pop started here runs without an exit animation.
        postLikeEvent(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a show event on every resume, not only the first, and re-enables normal
        // transition animations.
        CommentEvents.LikeListShowEvent reportEvent = new CommentEvents.LikeListShowEvent();
        AsyncEventReporter.report(getContext(), reportEvent);
        animating = false;
    }

    @Override
    public boolean canDrag(@NonNull final View view) {
        final int id = view.getId();
        if (id == R.id.comment_drag_view) {
            // The list area may start a drag only when it is empty or scrolled to the top: the
            // first fully visible position must be -1 or 0 and position 0 must be the first
            // visible. The drag_view handle may always start a drag, and any other view never can.
            return commentList.getChildCount() == 0 || ((layoutManager.findFirstCompletelyVisibleItemPosition() <= 0) && (layoutManager.findFirstVisibleItemPosition() == 0));
        } else if (id == R.id.drag_view) {
            return true;
        }
        return false;
    }

    public void onLikesLoaded(@Nullable final LikeList likes) {
        // Pages that arrive while isAdded() is false are dropped.
        if (isAdded()) {
            adapter.addLikes(likes);
        }
    }

    @Override
    public void onNext(final LikeList likes) {
        onLikesLoaded(likes);
    }

    @Override
    public void onError(@Nullable final Throwable throwable) {
        // A LikeListException carries a user-facing string built in loadLikes and is shown as a
        // toast; any other throwable goes to the crash reporter without a toast.
        if (throwable instanceof LikeListException) {
            Toaster.show(throwable.getMessage(), Toast.LENGTH_SHORT);
            return;
        }
        CrashReporter.report(throwable);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onClick(final View v) {
        // dragWrapper is only assigned in onViewCreated; clicks that arrive after the fragment is
        // no longer added are ignored.
        if (!isAdded()) {
            return;
        }
        dragWrapper.dismiss();
    }

    /**
     * Get BuzzLikeListDialog
     */
    public static BuzzLikeListDialog newInstance(@NonNull final Comment comment) {
        // These argument keys must match the ones read in onCreate; like_count comes from the digg
        // count and unsign_like_count from the anonymous like count.
        BuzzLikeListDialog dialog = new BuzzLikeListDialog();
        Bundle args = new Bundle();
        args.putLong("group_id", comment.getGroupId());
        args.putLong("comment_id", comment.getCommentId());
        args.putInt("like_count", comment.getDiggCount());
        args.putInt("unsign_like_count", comment.getAnonymousLikeCount());
        args.putBoolean("user_digg", comment.isDigg());
        dialog.setArguments(args);
        return dialog;
    }

    private void postLikeEvent(final boolean isAnim) {
        try {
            // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the TAG entry itself is removed. The pop is
            // queued rather than run at once, which lets animating be set before onCreateAnimation
            // is consulted. Any exception here is reported instead of thrown.
            getParentFragmentManager().popBackStack(TAG, 1);
            EventBus.getDefault().post(new CommentLikesPresenter.CommentDismissEvent(comment));
            animating = !isAnim;
        } catch (final Exception e) {
            CrashReporter.report(e);
        }
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        if (animating) {
            // A zero-length anonymous Animation makes the transition finish immediately.
            final Animation mock = new Animation() {};
            mock.setDuration(0);
            return mock;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Each missing key keeps the field's current value, which is 0 or false on a new instance.
        if (args != null) {
            groupId = args.getLong("group_id", groupId);
            commentId = args.getLong("comment_id", commentId);
            likeCount = args.getInt("like_count", likeCount);
            unsignLikeCount = args.getInt("unsign_like_count", unsignLikeCount);
            userDigg = args.getBoolean("user_digg", userDigg);
        }
        // The first page of 50 is requested before any view exists; the adapter already exists, so
        // the result is appended whenever it arrives while the fragment is added.
        loadLikes(0, 50);
        // Only commentId comes from the arguments, and every other field is a constant; this
        // object is the payload of the show and dismiss events posted on the EventBus.
        comment = new Comment(commentId, 0L, "", "", "", "", "",
                0L, 0L, 0, 0L, 0,
                0, 0, 0, 0, null,
                0, 0L, 1);

        EventBus.getDefault().post(new CommentLikesPresenter.CommentShowEvent(comment));
    }

    private void loadLikes(final int offset, final int count) {
        // Each call creates a new Observable with this fragment as observer. The body runs on
        // ApiTaskDispatcher's scheduler and results are observed on the Android main thread, where
        // the adapter and toasts are updated.
        Observable.create(new Observable.OnSubscribe<LikeList>() {
                @Override
                public void call(final Subscriber<? super LikeList> observable) {
                    if (observable == null) {
                        return;
                    }

                    Context applicationContext = AppInit.getSApplication();
                    // When the network is unavailable, the request is not attempted and the error
                    // carries the R.string.aw9 message.
                    if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                        observable.onError(new LikeListException(applicationContext.getString(R.string.aw9)));
                        observable.onCompleted();
                        return;
                    }

                    // Example: the first load from onCreate sends digg_offset 0 and digg_count 50
                    // along with the group and comment ids.
                    UrlBuilder urlBuilder = new UrlBuilder(ApiUrls.COMMENT_LIKE_LIST_URL);
                    urlBuilder.addParam("group_id", groupId);
                    urlBuilder.addParam("comment_id", commentId);
                    urlBuilder.addParam("digg_offset", offset);
                    urlBuilder.addParam("digg_count", count);

                    // Any exception from the request is swallowed and leaves response null, which
                    // the check below treats as bad data.
                    String response = null;
                    try {
                        response = ServiceLocator.getService(
                                NetworkClient.class).executeGet(urlBuilder.build());
                    } catch (Exception ignore) {
                    }
                    boolean isBadData = TextUtils.isEmpty(response);
                    if (!isBadData) {
                        // check if it's a valid server response
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only a top-level message equal to "success" is accepted; any other
                            // value, including a missing one, counts as bad data.
                            isBadData = !"success".equals(obj.optString("message"));
                            if (!isBadData) {
                                // getJSONObject throws a JSONException when "data" is missing or
                                // is not an object; the catch below then marks the data as bad.
                                JSONObject jsonObject = obj.getJSONObject("data");
                                isBadData = jsonObject == null;
                                LikeList likes = LikeList.parse(jsonObject);
                                observable.onNext(likes);
                                observable.onCompleted();
                            }
                        } catch (final JSONException e) {
                            // Malformed JSON or a missing data object ends in the same error as an
                            // empty or unsuccessful response.
                            isBadData = true;
                            e.printStackTrace();
                        }
                    }

                    // Empty, unsuccessful and unparsable responses all report the R.string.aw_
                    // message, which differs from the offline message.
                    if (isBadData) {
                        observable.onError(new LikeListException(applicationContext.getString(R.string.aw_)));
                        observable.onCompleted();
                    }

                }
            })
                .subscribeOn(ApiTaskDispatcher.scheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) this);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                  @Nullable final Bundle savedInstanceState) {
        // onViewCreated casts the root of R.layout.f5 to BuzzLikeListDragWrapper, so the layout's
        // root must be of that class.
        return inflater.inflate(R.layout.f5, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        TextView title = view.findViewById(R.id.title_text);
        // likeCount selects the plural form, and its formatted value fills in the text before the
        // result is lowercased.
        title.setText(getResources().getQuantityString(R.plurals.a, likeCount,
                CountFormatter.format(getContext(), likeCount)).toLowerCase());

        view.findViewById(R.id.btn_close).setOnClickListener(this);
        dragWrapper = (BuzzLikeListDragWrapper)view;

        commentList = view.findViewById(R.id.comment_list);
        // Orientation 1 is vertical, and the layout is not reversed.
        layoutManager = new LinearLayoutManager(getContext(), 1, false);
        commentList.setLayoutManager(layoutManager);
        // Setting the adapter here shows any pages that arrived from the onCreate request before
        // the view existed.
        commentList.setAdapter(adapter);

        BuzzLikeListDragWrapper root = view.findViewById(R.id.drag_wrapper);
        root.setOnDragListener(this);
        // Cleared so that transitions after the view is created use the default animations.
        animating = false;
    }

}
