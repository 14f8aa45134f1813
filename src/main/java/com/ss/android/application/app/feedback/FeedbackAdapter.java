package com.ss.android.application.app.feedback;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView;
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView;
import com.ss.android.application.app.feedback.event.FeedbackEvents;
import com.ss.android.buzz.BuzzVideo;
import com.ss.android.buzz.BzImage;
import com.ss.android.buzz.opener.BuzzOpener;
import com.ss.android.buzz.profile.service.ProfileService;
import com.ss.android.buzz.util.NoDuplicateEventKt;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.uilib.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import world.social.group.video.share.R;

public class FeedbackAdapter extends RecyclerView.Adapter {

  public class ServerViewHolder extends FeedbackViewHolder {

    public ServerViewHolder(Context context, ViewGroup parent) {
      super(LayoutInflater.from(context).inflate(R.layout.feedback_item_server, parent, false));
    }

    /**
     * Returns 0 only when the text contains all three of AID, UID and DID, otherwise 1. The result
     * goes into the reply event, and a null errorMessage gives 1.
     */
    private Integer linkify(String errorMessage) {
      if (errorMessage != null && errorMessage.contains("AID") && errorMessage.contains("UID") && errorMessage.contains("DID")) {
        return 0;
      } else {
        return 1;
      }
    }

    /**
     * Server replies use the default avatar placeholder and send a reply event at most once per
     * item id for this screen's lifecycle.
     */
    @Override
    public void bind(FeedbackItem item, int position) {
      super.bind(item, position);

      contentView.setTextColor(contextOf(FeedbackAdapter.this).getResources().getColor(R.color.at));
      avatarView.getHierarchy().setPlaceholderImage(R.drawable.a2_);

      // add event service no dup
      long id = item.id;
      // The item id string is the key passed with the event, so replies sharing an id share a key.
      // The itemView context is cast to androidx.lifecycle.LifecycleOwner, and any other context type throws
      // ClassCastException here.
      NoDuplicateEventKt.sendEventNoDuplicateOf(new FeedbackEvents.ServerReplyEvent(item.content, linkify(item.content)),
              (androidx.lifecycle.LifecycleOwner) itemView.getContext(), String.valueOf(id), true);
    }
  }

  public class UserViewHolder extends FeedbackViewHolder {

    public UserViewHolder(Context context, ViewGroup parent) {
      super(LayoutInflater.from(context).inflate(R.layout.feedback_item_user, parent, false));
    }

    /**
     * User messages load the avatar from the item's avatarUrl, with a fallback drawable.
     */
    @Override
    public void bind(FeedbackItem item, int position) {
      super.bind(item, position);

      contentView.setTextColor(contextOf(FeedbackAdapter.this).getResources().getColor(R.color.at));

      FeedbackImageLoader.load(avatarView, item.avatarUrl, R.drawable.a2g, null, true);
    }
  }

  /**
   * Base holder that user and server holders extend; it finds the shared child views once, and
   * bind resets and refills them for each item.
   */
  public class FeedbackViewHolder extends RecyclerView.ViewHolder {
    public FeedbackItem item;
    public FrescoImageView avatarView;
    public TextView contentView;
    public FrescoImageView image1View;
    public FrescoImageView image2View;
    public FrescoImageView image3View;
    public FrescoImageView image4View;
    public SimpleImageView playView;
    public TextView timeView;

    /**
     * Media thumbnails take a third of the screen width at a 4:3 ratio, e.g. a 1080 px wide screen
     * gives 360 x 270 px.
     */
    public final Integer imageWidth = ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) / 3;
    public final Integer imageHeight = (imageWidth * 3) / 4;
    public final ForegroundColorSpan highlightSpan;
    public final UnderlineSpan underlineSpan;
    /**
     * Opens the profile of the signed-in account, not of the message's sender, and does nothing
     * when the account's user id is zero or below.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        long uid = ClassRegistry.getService(AccountService.class, 299, 1).getUserId();
        if(uid<=0){
          return;
        }
        String userPh = ClassRegistry.getService(AccountService.class, 299, 1).getAvatarUrl();
        String userName = ClassRegistry.getService(AccountService.class, 299, 1).getUserName();
        EventParamHelper paramHelper = new EventParamHelper(null, FeedbackAdapter.class.getName());
        ServiceLocator.getService(ProfileService.class).openProfile(uid, userPh, paramHelper);
      }
    };

    public FeedbackViewHolder(View itemView) {
      super(itemView);
      avatarView = (FrescoImageView) itemView.findViewById(R.id.avatar);
      contentView = (TextView) itemView.findViewById(R.id.text);
      image1View = (FrescoImageView) itemView.findViewById(R.id.image1);
      image2View = (FrescoImageView) itemView.findViewById(R.id.image2);
      image3View = (FrescoImageView) itemView.findViewById(R.id.image3);
      image4View = (FrescoImageView) itemView.findViewById(R.id.image4);
      playView = (SimpleImageView) itemView.findViewById(R.id.play);
      timeView = (TextView) itemView.findViewById(R.id.time);

      highlightSpan = new ForegroundColorSpan(contextOf(FeedbackAdapter.this).getResources().getColor(R.color.ol));
      underlineSpan = new UnderlineSpan();
    }

    /**
     * Holders are reused by RecyclerView, so every media view is hidden before the current item's
     * media is shown. Media takes the first matching case: a single imageUrl with a known size,
     * then a video with both a video and a cover, then the images list.
     */
    public void bind(FeedbackItem item, int position) {
      this.item = item;
      if (!TextUtils.isEmpty(item.content)) {
        contentView.setVisibility(View.VISIBLE);
        bindText(contentView, item.content);
      } else {
        contentView.setVisibility(View.GONE);
      }
      avatarView.setOnClickListener(clickListener);
      // createTime is in seconds, so it is multiplied by 1000 to get the milliseconds Date
      // expects, then printed as month-day hour:minute.
      timeView.setText(dateFormatOf(FeedbackAdapter.this).format(new Date(item.createTime * 1000L)));

      //先隐藏这些控件
      image1View.setVisibility(View.GONE);
      image2View.setVisibility(View.GONE);
      image3View.setVisibility(View.GONE);
      image4View.setVisibility(View.GONE);
      playView.setVisibility(View.GONE);

      //看是不是 图片
      if (!item.imageUrl.isEmpty() && item.imageSize != null) {
        BzImage image1 = BzImage.Companion.fromUrl(item.imageUrl, null, item.imageSize.mWidth, item.imageSize.mHeight);
        bindImage(image1View, image1);
      } else if (item.videoInfo != null && item.videoInfo.getVideo() != null && item.videoInfo.getCover() != null) {
        // The video branch has already checked the video and cover for null; a
        // NullPointerException from bindVideo is logged and leaves the media views hidden.
        try {
          bindVideo(item.videoInfo.getVideo(), item.videoInfo.getCover());
        } catch (NullPointerException ex) {
          CoreUtils.logger.log("video cover is null");
        }


      } else if (item.images != null) {
        // Only the first four images bind, in order, to the four image views; a fifth or later
        // image just advances the counter.
        Integer i = 0;
        for (BzImage image : item.images) {
          switch (i) {
            case 0:
              bindImage(image1View, image);
              break;
            case 1:
              bindImage(image2View, image);
              break;
            case 2:
              bindImage(image3View, image);
              break;
            case 3:
              bindImage(image4View, image);
              break;
            default:
              break;
          }
          i++;
        }
      }
    }

    public void setTimeVisible(boolean visible) {
      timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a span text where each URL found by the pattern gets its own underline, highlight
     * colour and click handler that opens the URL.
     */
    private SpannableStringBuilder linkify(String content) { // 加下划线
      SpannableStringBuilder texts = new SpannableStringBuilder();
      texts.append(content);

      Pattern pattern = Pattern.compile("\\(?\\b(http(s)?://|www[.])[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]");
      Matcher matcher = pattern.matcher(content);
      while (matcher.find()) {
        final String url = matcher.group();
        // Both the first and the last matched character must lie inside the text before any span
        // is set.
        if (isOffsetValid(FeedbackAdapter.this, texts, matcher.start()) && isOffsetValid(FeedbackAdapter.this, texts, matcher.end() - 1)) {
          // 每个链接使用独立的样式对象，同一个 span 只能附着在一个区间
          texts.setSpan(CharacterStyle.wrap(underlineSpan), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
          // 设置高亮色
          texts.setSpan(CharacterStyle.wrap(highlightSpan), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
          // Each link gets its own ClickableSpan holding its url, so taps on different links open
          // different addresses.
          texts.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {

              // The adapter's context is read at tap time; with no context the tap is ignored.
              if (contextOf(FeedbackAdapter.this) == null) {
                return;
              }

              BuzzOpener.getInstance().openUrl(contextOf(FeedbackAdapter.this), url, null, null);
            }
          }, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
      }
      return texts;
    }


    private void bindText(TextView textView, String text) {
      if (text.contains("http://") || text.contains("https://")) { // 两种独立的高亮特殊处理
        textView.setText(linkify(text));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
      } else { // 普通的
        textView.setText(text);
      }
    }

    /**
     * Sizes the view to the 4:3 thumbnail, loads the image with an 8 dp corner value and a
     * fallback drawable, and hands taps to the adapter's listener if one is set.
     */
    private void bindImage(FrescoImageView imageView, final BzImage image) {
      imageView.getLayoutParams().width = imageWidth;
      imageView.getLayoutParams().height = imageHeight;
      imageView.setVisibility(View.VISIBLE);
      FeedbackImageLoader.load(imageView, image.getUrl(), R.drawable.a2b,
              ViewUtils.dpToPx(contextOf(FeedbackAdapter.this), 8), false);
      imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listenerOf(FeedbackAdapter.this) != null) {
            listenerOf(FeedbackAdapter.this).onImageClick(image);
          }

        }
      });
    }

    /**
     * A video always uses the first image slot for its cover and shows the play icon over it; taps
     * pass both the video and its cover to the listener.
     */
    private void bindVideo(final BuzzVideo video, final BzImage videoCover) {
      image1View.getLayoutParams().width = imageWidth;
      image1View.getLayoutParams().height = imageHeight;
      image1View.setVisibility(View.VISIBLE);
      playView.setVisibility(View.VISIBLE);
      FeedbackImageLoader.load(image1View, videoCover.getUrl(), R.drawable.a2b,
              ViewUtils.dpToPx(contextOf(FeedbackAdapter.this), 8), false);
      image1View.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listenerOf(FeedbackAdapter.this) != null) {
            listenerOf(FeedbackAdapter.this).onVideoClick(video, videoCover);
          }
        }
      });
    }
  }

  public Context context;

  public FeedbackMediaListener listener;

  /**
   * Shared by all holders; the pattern prints month, day, hour and minute in the device's default
   * locale.
   */
  public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

  /**
   * Backing list for the adapter; it is rebuilt wholesale by updateItems.
   */
  public List<FeedbackItem> items = new ArrayList<>();

  public FeedbackAdapter(Context context) {
    this.context = context;
  }

  public void setListener(FeedbackMediaListener listener) {
    this.listener = listener;
  }

  /**
   * Replaces the whole list with oldItems first and newItems after, then redraws every row. For
   * example oldItems [a, b] and newItems [c] give [a, b, c].
   */
  public void updateItems(List<FeedbackItem> newItems, List<FeedbackItem> oldItems) {
    items.clear();
    items.addAll(oldItems);
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public int getItemViewType(int position) {
    // The item's type picks the holder class in createItemViewHolder.
    return items.get(position).type;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every holder created here extends FeedbackViewHolder, so the cast holds for the three known
    // types.
    bindItem((FeedbackViewHolder) holder, position);
  }


  /**
   * Static accessors the inner holders use to read the adapter's context, listener and date
   * format.
   */
  public static Context contextOf(FeedbackAdapter adapter) {
    return adapter.context;
  }

  public static FeedbackMediaListener listenerOf(FeedbackAdapter adapter) {
    return adapter.listener;
  }

  public static SimpleDateFormat dateFormatOf(FeedbackAdapter adapter) {
    return adapter.dateFormat;
  }

  /**
   * An offset is valid when it is from 0 up to length minus 1; for a 10-character text, 0 to 9
   * pass and 10 fails.
   */
  private boolean isInRange(SpannableStringBuilder text, int offset) {
    return offset >= 0 && offset < text.length();
  }

  public static boolean isOffsetValid(FeedbackAdapter adapter, SpannableStringBuilder text, int offset) {
    return adapter.isInRange(text, offset);
  }

  /**
   * Type 0 gives a user holder, types 1 and 2 give a server holder, and any other type gives null.
   */
  public FeedbackViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 0:
        return new UserViewHolder(parent.getContext(), parent);
      case 1:
      case 2:
        return new ServerViewHolder(parent.getContext(), parent);
      default:
        return null;
    }
  }

  /**
   * The time shows on the last row, and on any other row only when the next item was created more
   * than 60 seconds later.
   */
  public void bindItem(FeedbackViewHolder holder, int position) {
    holder.bind(items.get(position), position);

    boolean isTimeVisible = true;
    int count = items.size();
    if (position < count - 1) {
      FeedbackItem currItem = items.get(position);
      FeedbackItem nextItem = items.get(position + 1);
      // createTime is in seconds: 1000 then 1045 gives 45 and hides the time, 1000 then 1061 gives
      // 61 and shows it.
      isTimeVisible = (nextItem.createTime - currItem.createTime) > 60L;
    }
    holder.setTimeVisible(isTimeVisible);
  }
}
