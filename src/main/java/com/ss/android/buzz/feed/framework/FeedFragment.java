package com.ss.android.buzz.feed.framework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.i18n.android.feed.CategoryNameKey;
import com.bytedance.i18n.android.feed.ComponentActionDispatcherKey;
import com.bytedance.i18n.android.feed.FeedContext;
import com.bytedance.i18n.android.feed.FeedContextKtKt;
import com.bytedance.i18n.android.feed.FeedExtendAdapter;
import com.bytedance.i18n.android.feed.FeedFragmentKey;
import com.bytedance.i18n.android.feed.FeedSceneKey;
import com.ss.android.buzz.immersive.helper.ImmersiveHelpersKt;
import com.bytedance.i18n.calloflayer.core.host.LayerHost;
import com.bytedance.i18n.android.feed.RecycleViewKey;
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam;
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider;
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager;
import com.bytedance.i18n.business.service.feed.lifecycle.FirstFrameDoneEvent;
import com.bytedance.i18n.business.service.feed.lifecycle.PageSelectedEvent;
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent;
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedCreateEvent;
import com.ss.android.buzz.event.PageSessionInfo;
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedEngineEvent;
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedRefreshEvent;
import com.bytedance.i18n.business.service.feed.lifecycle.event.SwipeRefreshLayoutEvent;
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel;
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentViewEvent;
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel;
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedFrameworkModel;
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedLoadModel;
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedModel;
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedStateEvent;
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedVisibleEvent;
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher;
import com.bytedance.i18n.service.ServiceManager;
import com.ss.android.buzz.analyse.AnalyseCollector;
import com.ss.android.buzz.base.BuzzBaseFragment;
import com.ss.android.buzz.feed.framework.base.MainFeedViewModel;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityListener;
import com.ss.android.uilib.base.page.helper.PageHelper;
import com.ss.android.uilib.toast.ToastUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;
import world.social.group.video.share.R;

/**
 * The host of a component-built feed page: a pull-to-refresh list whose behaviour comes from the
 * components that the ComponentProviders named in the FEED_COMPONENT_IDS argument build for it.
 * The fragment hands the components its list, FeedContext and FeedEventManager, passes the list's
 * scrolling on to them and carries out the refreshes that they ask for. Its cards come from a
 * MainFeedViewModel that loads the page's category; the list shows them and the refresh state
 * follows the view model's.
 */
public class FeedFragment extends BuzzBaseFragment implements LayerHost {
    /** The component that registers the binders of the feed's general cards (posts, banners, module heads). */
    private static final String GENERAL_CARD_BINDER_COMPONENT = "BuzzGeneralCardBinderComponent";
    /**
     * The other general components of such a page, by the ids that their registers give: its
     * footer's page states, its page load recorder, its rich text preloading, its cards' WhatsApp
     * share icon and the share window offered after a card's media is saved.
     */
    private static final String[] GENERAL_COMPONENTS = {"PageStateCustomComponent",
            "PageLoadingEventRecorderComponentRegister",
            "com.ss.android.buzz.article.component.RichSpanPreloadComponentRegister",
            "com.ss.android.buzz.feed.framework.innercomponent.WhatsAppAnimationComponentProvider",
            "com.ss.android.application.social.sharefloatwindow.ShareFloatWindowComponentFactory"};
    private final FeedContext feedContext = new FeedContext();
    private final FeedEventManager feedEventManager = new FeedEventManager();
    private final FeedExtendAdapter feedAdapter = new FeedExtendAdapter(feedContext);
    private final FeedController feedController = new FeedController(this);
    private final Map<String, FragmentComponent> components = new LinkedHashMap<>();
    @Nullable
    private ShimmerRecyclerView recyclerView;
    @Nullable
    private MainFeedSwipeRefreshLayoutCustom refreshLayout;
    private boolean userVisible;
    private boolean firstFrameDone;
    private boolean scrolled;
    private MainFeedViewModel feedViewModel;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrolled = true;
            }
            for (FragmentComponent component : components.values()) {
                component.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            for (FragmentComponent component : components.values()) {
                component.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    /** Hands the components each item whose card comes on the list. */
    private final RecyclerView.OnChildAttachStateChangeListener bindListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            int position = recyclerView.getChildAdapterPosition(view);
            Object item = position >= 0 && position < feedAdapter.getItems().size() ? feedAdapter.getItems().get(position) : null;
            if (item instanceof JigsawItemModel) {
                for (FragmentComponent component : components.values()) {
                    component.onBind(new FeedModel((JigsawItemModel) item));
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareArguments(savedInstanceState);
        feedContext.put(FeedFragmentKey.class, this);
        feedContext.put(CategoryNameKey.class, getCategoryName());
        feedContext.put(FeedSceneKey.class, requireArguments().getString("FEED_SCENE", ""));
        feedContext.put(ComponentActionDispatcherKey.class, new ActionDispatcher("FeedComponentActionDispatcher", getContext(), this));
        feedViewModel = new ViewModelProvider(this).get(MainFeedViewModel.class);
        // A new view model takes the page's engine parameters, or a stream feed of its category.
        if (!feedViewModel.getQueryParams().isValid()) {
            JigsawCoreEngineParam param = (JigsawCoreEngineParam) requireArguments().getSerializable("CORE_ENGINE_PARM");
            feedViewModel.setCoreEngineParam(param != null ? param : new JigsawCoreEngineParam(
                    JigsawCoreEngineParam.FEED_TYPE_BUZZ_FEED, getCategoryName(), "", true, false, true, true, false,
                    false, false, true, ""));
        }
        feedEventManager.setRefreshHandler(byUser -> {
            requestRefresh(byUser);
            return kotlin.Unit.INSTANCE;
        });
        FeedContextKtKt.setFeedAnalyseManager(feedContext, new AnalyseCollector(new JSONObject(), this));
        ArrayList<String> ids = requireArguments().getStringArrayList("FEED_COMPONENT_IDS");
        // A page that gives its cards' action bar style shows the feed's general cards; their
        // component comes first, so that the page's own components can register over its binders.
        if (requireArguments().containsKey("ACTION_BAR_STYLE")) {
            ids = ids != null ? new ArrayList<>(ids) : new ArrayList<>();
            ids.add(GENERAL_CARD_BINDER_COMPONENT);
            // A page with the top divider counts a feed of only the divider as empty
            // (TopDividerComponent's checker looks at every item), so the footer's page states
            // stay off it.
            java.util.List<String> general = java.util.Arrays.asList(GENERAL_COMPONENTS);
            ids.addAll(ids.contains("TopDividerComponent") ? general.subList(1, general.size()) : general);
        }
        if (ids != null) {
            ArrayList<ComponentProvider> listed = new ArrayList<>();
            Iterator<ComponentProvider> providers = ServiceManager.getServices(ComponentProvider.class);
            while (providers.hasNext()) {
                ComponentProvider provider = providers.next();
                if (ids.contains(provider.getComponentId())) {
                    listed.add(GENERAL_CARD_BINDER_COMPONENT.equals(provider.getComponentId()) ? 0 : listed.size(), provider);
                }
            }
            for (ComponentProvider provider : listed) {
                components.put(provider.getComponentId(),
                        provider.createComponent(this, getViewLifecycleOwnerLiveData(), feedEventManager));
            }
        }
        FeedFrameworkModel feedFrameworkModel = new FeedFrameworkModel(feedViewModel);
        for (FragmentComponent component : components.values()) {
            component.onFeedFrameworkReady(feedFrameworkModel);
        }
        FeedCreateEvent feedCreateEvent = new FeedCreateEvent();
        for (FragmentComponent component : components.values()) {
            component.onFeedCreate(feedCreateEvent);
        }
        FeedEngineEvent feedEngineEvent = new FeedEngineEvent(feedViewModel.getEngineConfig());
        for (FragmentComponent component : components.values()) {
            component.onEngineCreated(feedEngineEvent);
        }
        // The feed loads through the view model that its components set up for it.
        FeedLoadModel feedLoadModel = new FeedLoadModel(loader -> feedViewModel = loader);
        for (FragmentComponent component : components.values()) {
            component.onFeedLoad(feedLoadModel);
        }
        feedViewModel.getRefreshState().observe(this, state -> feedEventManager.getRefreshStateLiveData().setValue(state));
        feedViewModel.getCardListData().observe(this, data -> {
            feedAdapter.setItems(data.getCardModels(), true);
            feedAdapter.notifyDataSetChanged();
            if (!firstFrameDone && !data.getCardModels().isEmpty()) {
                firstFrameDone = true;
                PageHelper.getPageId(this).dispatchAction(new FirstFrameDoneEvent());
            }
            // A failed refresh shows the engine error toast, as MainFeedFragment.handleEngineError
            // does; pulling the list again retries it.
            if (data.getExtendStatus().isRefresh() && !data.getExtendStatus().isSuccess()
                    && !data.getExtendStatus().isCanceled()) {
                ToastUtils.showToast(getString(R.string.a2v), Toast.LENGTH_SHORT);
            }
        });
        for (FragmentComponent component : components.values()) {
            component.onAdapterReady();
            component.onRegisterViewBinder();
        }
        shouldRegisterInnerViewBinder();
    }

    /**
     * Sets up the list here, as the components' onViewCreated runs before this fragment's.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /** The page's view: its list in a pull-to-refresh layout. */
    @Nullable
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feed_fragment, container, false);
        recyclerView = view.findViewById(R.id.feed_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(feedAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnChildAttachStateChangeListener(bindListener);
        feedContext.put(RecycleViewKey.class, recyclerView);
        refreshLayout = view.findViewById(R.id.article_list_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> requestRefresh(true));
        SwipeRefreshLayoutEvent swipeRefreshLayoutEvent = new SwipeRefreshLayoutEvent(refreshLayout);
        ComponentViewEvent emptyViewEvent = new ComponentViewEvent(view.findViewById(R.id.empty_layout));
        for (FragmentComponent component : components.values()) {
            component.onCreateView();
            component.onSwipeRefreshLayoutCreated(swipeRefreshLayoutEvent);
            component.onEmptyViewCreated(emptyViewEvent);
        }
        return view;
    }

    /** A page fills its own arguments here, before the feed reads them. */
    protected void prepareArguments(@Nullable Bundle savedInstanceState) {
    }

    /** Called once the components have registered their binders: the page adds its own part. */
    public void shouldRegisterInnerViewBinder() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh layout shows a refresh while the state is loading, whoever set it.
        feedEventManager.getRefreshStateLiveData().observe(getViewLifecycleOwner(), state -> {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(state.getFirst() == RefreshState.State.loading);
            }
        });
        // The first view of the page loads its feed.
        if (feedViewModel.getCardListData().getValue() == null && !feedViewModel.isLoading()) {
            requestRefresh(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.setAdapter(null);
        }
        recyclerView = null;
        refreshLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean fromUser) {
        super.onVisibilityChanged(visible, fromUser);
        userVisible = visible;
        if (visible) {
            PageHelper.getPageId(this).dispatchAction(new PageSelectedEvent());
        }
        FeedVisibleEvent feedVisibleEvent = new FeedVisibleEvent(!getFeedModel().isEmpty());
        FeedStateEvent feedStateEvent = new FeedStateEvent(visible);
        for (FragmentComponent component : components.values()) {
            component.onFeedVisibilityChanged(feedVisibleEvent);
            component.bindModel(feedStateEvent);
            component.onFeedStateChanged(feedStateEvent);
            if (visible) {
                component.onShow();
            }
        }
    }

    /**
     * The listener hears each change of the page's visibility: whether it is shown, and whether
     * its parent caused the change.
     */
    public void addListener(Function2<Boolean, Boolean, Unit> listener) {
        addVisibilityListener(new FragmentVisibilityListener() {
            @Override
            public void onFragmentVisibilityChanged(boolean isVisibleToUser, boolean isInViewPager) {
                listener.invoke(isVisibleToUser, isInViewPager);
            }
        });
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    /** Whether the feed is on screen: shown to the user and laid out. */
    public boolean isFeedVisible() {
        return userVisible && isViewReady();
    }

    /**
     * Starts a refresh: the refresh state turns to loading, with whether the user asked for it,
     * and turns back when the view model has loaded the feed or failed to.
     */
    public void requestRefresh(boolean byUser) {
        prepareRefresh(byUser);
        feedViewModel.refresh(0L, byUser);
    }

    /**
     * Readies a refresh that the caller then asks the view model for: the components add their
     * request params, which go with this load and the next ones.
     */
    public void prepareRefresh(boolean byUser) {
        FeedRefreshEvent event = new FeedRefreshEvent(true);
        for (FragmentComponent component : components.values()) {
            component.onFeedRefresh(event);
        }
        feedViewModel.getQueryParams().extraQueryParams().putAll(event.getParams());
    }

    /**
     * Scrolls the list back to its top; false when it is there already.
     */
    public boolean canScrollToTop() {
        if (recyclerView == null || !recyclerView.canScrollVertically(-1)) {
            return false;
        }
        recyclerView.scrollToPosition(0);
        return true;
    }

    public boolean handleScrollToTop() {
        return canScrollToTop();
    }

    public boolean isLoading() {
        Pair<RefreshState.State, Boolean> state = feedEventManager.getRefreshStateLiveData().getValue();
        return state != null && state.getFirst() == RefreshState.State.loading;
    }

    /**
     * The cards that the feed shows, without its headers and footers.
     */
    public java.util.List<?> getFeedModel() {
        return feedAdapter.getFeedItems();
    }

    /** Drops this card from the feed; nothing when it is null or no card of the feed. */
    public void removeItem(@Nullable JigsawItemModel item) {
        if (item instanceof JigsawCellModel) {
            feedViewModel.removeItems(java.util.Collections.singletonList((JigsawCellModel) item));
        }
    }

    public boolean isViewReady() {
        return getView() != null && recyclerView != null;
    }

    public String getCategoryName() {
        return requireArguments().getString("CATEGORY_NAME", "");
    }

    public String getCategory() {
        return getCategoryName();
    }

    public boolean isFeedEmpty() {
        return getFeedModel().isEmpty();
    }

    /** While a component shows its forbidden layout over the page, the list is hidden. */
    public void setForbiddenLayoutShown(boolean shown) {
        if (recyclerView != null) {
            recyclerView.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The page's scene, as its arguments give it (FEED_SCENE): the name by which the components
     * tell its kind of page, such as "profile_post" or "immersive_vertical".
     */
    public String category() {
        return requireArguments().getString("FEED_SCENE", "");
    }

    /** The page's arguments, where the feed's settings are put. */
    public Bundle feedArguments() {
        return requireArguments();
    }

    /**
     * Categories are known by their id, so the id is the category name that the arguments give.
     */
    public String getCategoryId() {
        return getCategoryName();
    }

    public MainFeedViewModel getFeedViewModel() {
        return feedViewModel;
    }

    /** The feed's loading: its query and the steps its pages go through. */
    public MainFeedViewModel getJigsawEngine() {
        return feedViewModel;
    }

    public MainFeedViewModel getFeedEngine() {
        return feedViewModel;
    }

    /** What keeps the feed's cards: its view model. */
    public MainFeedViewModel getCardManager() {
        return feedViewModel;
    }

    /** Whether the user has dragged the list. */
    public boolean hasScrolled() {
        return scrolled;
    }

    public boolean isActive() {
        return isResumed();
    }

    /** The page, as the events sent from it name it. */
    public String getEventSource() {
        return getPageName();
    }

    /** The scene by which the feed's preloading strategies are found: the page's scene. */
    public String getPreloadScene() {
        return category();
    }

    public String getImagePreloadScene() {
        return getPreloadScene();
    }

    public MainFeedViewModel feedViewModel() {
        return feedViewModel;
    }

    public JigsawCoreEngineParam getFeedParams() {
        return feedViewModel.getQueryParams();
    }

    public JigsawCoreEngineParam feedParams() {
        return getFeedParams();
    }

    public int getFeedType() {
        return getFeedParams().getFeedType();
    }

    public boolean isViewDestroyed() {
        return getView() == null;
    }

    public FeedContext getFeedContext() {
        return feedContext;
    }

    /** Where the page's listeners register for the actions of its components. */
    public ActionDispatcher getActionCenter() {
        return FeedContextKtKt.getComponentActionDispatcher(feedContext);
    }

    public FeedEventManager getFeedEventManager() {
        return feedEventManager;
    }

    public FeedExtendAdapter getFeedAdapter() {
        return feedAdapter;
    }

    public FeedExtendAdapter feedAdapter() {
        return feedAdapter;
    }

    public FeedExtendAdapter getAdapter() {
        return feedAdapter;
    }

    /** What the page's cards are configured by: the feed's context. */
    public FeedContext getFeedConfig() {
        return feedContext;
    }

    public FeedContext feedContext() {
        return feedContext;
    }

    @Nullable
    public ShimmerRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Nullable
    public ShimmerRecyclerView recyclerView() {
        return recyclerView;
    }

    /** Where the page's helpers are kept for its components and cards: its feed context. */
    public FeedContext helperContainer() {
        return feedContext;
    }

    /** The feed context, which tells whether the feed can refresh and refreshes it. */
    public FeedContext refreshHelper() {
        return feedContext;
    }

    @Nullable
    public ShimmerRecyclerView getMainRecView() {
        return getRecyclerView();
    }

    /** The feed's list, under the name the topic page's drag container asks by. */
    @Nullable
    public ShimmerRecyclerView getMainFeedRecyclerView() {
        return getRecyclerView();
    }

    @Nullable
    public MainFeedSwipeRefreshLayoutCustom getRefreshLayout() {
        return refreshLayout;
    }

    @Nullable
    public MainFeedSwipeRefreshLayoutCustom swipeRefreshLayout() {
        return refreshLayout;
    }

    public EventParamHelper eventParamHelper() {
        return getEventParamHelper();
    }

    /** What the page's components change in its feed. */
    public FeedController getFeedController() {
        return feedController;
    }

    /** The category that the page shows, as its arguments name it. */
    public String getCategoryInfo() {
        return getCategoryName();
    }

    @Nullable
    public ShimmerRecyclerView getFeedRecyclerView() {
        return getRecyclerView();
    }

    @Nullable
    public ShimmerRecyclerView getFeedListView() {
        return getRecyclerView();
    }

    /** The id of this showing of the page: the page session of this run of the app. */
    @Nullable
    public Long getPageViewId() {
        return PageSessionInfo.getPageId();
    }

    public void addVisibilityChangeListener(FragmentVisibilityListener listener) {
        addVisibilityListener(listener);
    }

    public String pageName() {
        return getPageName();
    }

    /** The list, which shows its placeholder rows until the feed loads. */
    public ShimmerRecyclerView getShimmerRecyclerView() {
        return getRecyclerView();
    }

    public boolean isTabVisible() {
        return isPageVisible();
    }

    /** The page's key: the scene that its arguments give. */
    public String getPageKey() {
        return requireArguments().getString("FEED_SCENE", "");
    }

    /** The layer path that the feed arguments give, the page that the layers shown over this one name. */
    @NonNull
    @Override
    public String getHostId() {
        String layerPath = requireArguments().getString("FEED_LAYER_PATH");
        return layerPath == null || layerPath.isEmpty() ? getClass().getSimpleName() : layerPath;
    }

    /** The services that the page keeps for its components: its FeedContext. */
    public FeedContext getServices() {
        return feedContext;
    }

    /** Whether the page is the home tab's immersive feed. */
    public boolean isHomeTab() {
        return ImmersiveHelpersKt.isHomeTabFeed(feedContext);
    }

    public boolean isViewAlive() {
        return !isViewDestroyed();
    }

    /** The feed became active: it loads when it has no cards yet and isn't loading. */
    public void handleFeedState() {
        if (feedViewModel.getCardListData().getValue() == null && !feedViewModel.isLoading()) {
            requestRefresh(false);
        }
    }
}
