/*
 * Posts a push message as a system notification. showWithNotification filters the message, fills a
 * default title, builds the open intent and, unless the pass-through mode starts an activity
 * directly, asks the registered image loader for images. The loader's callback enters
 * showWithImage, which may add a floating window and then calls doShowWithNotification. That
 * method builds the notification as a native picture style, as builder-set custom views on Android
 * 12+, or as RemoteViews assigned after build. It then attaches click and delete PendingIntents
 * keyed by message id and posts the notification. Style switches come from push launch settings
 * and are read once per handler instance.
 */
package com.ss.android.application.app.notify.handle;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bytedance.i18n.business.framework.push.service.ImmersiveVerticalCodeOptConfig;
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageCallback;
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageLoader;
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageRequest;
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageResult;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.notification.feature.NotificationFeatureCollector;
import com.bytedance.i18n.sdk.context.AbTestKeys;
import com.bytedance.i18n.sdk.core.thread.AppExecutors;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.bytedance.i18n.sdk.core.utils.common.IntentUtils;
import com.bytedance.i18n.sdk.core.utils.common.ScreenUtils;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.bytedance.news.common.settings.SettingsRegistrar;
import com.bytedance.push.rom.RomUtils;
import com.google.gson.JsonObject;
import com.ss.android.application.app.notify.NotifyPushReceiver;
import com.ss.android.application.app.notify.builder.NotificationBuilderFactory;
import com.ss.android.application.app.notify.event.NotifyEventReporter;
import com.ss.android.application.app.notify.handle.utils.NotifyDisplayHelper;
import com.ss.android.application.app.notify.handle.utils.NotifyIntentUtils;
import com.ss.android.application.app.notify.manager.NotifyManager;
import com.ss.android.application.app.notify.model.PushMessage;
import com.ss.android.application.app.notify.style.NotificationViews;
import com.ss.android.application.app.notify.style.NotifyImageStyleChecker;
import com.ss.android.application.app.notify.style.NotifyStyleChecker;
import com.ss.android.application.app.notify.utils.NotifyUtils;
import com.ss.android.application.app.notify.window.NotifyWindowHelper;
import com.ss.android.application.app.settings.IPushLaunchSettings;
import com.ss.android.application.app.settings.model.FeedShowTaskDelayConfigImpl;
import com.ss.android.framework.statistic.params.EventParamHelper;

import java.util.List;

import world.social.group.video.share.R;

public class MessageShowHandler {
  public static final String TAG = "c";
  public IPushLaunchSettings pushSettings =
    SettingsRegistrar.obtain(IPushLaunchSettings.class);

  public final FeedShowTaskDelayConfigImpl nativeStyleConfig =
    pushSettings.nativePushStyleAfterAndroid12Config();

  /**
   * These final flags are captured at construction, so a settings change only applies to handlers
   * created afterwards.
   */
  public final boolean enableHeaderStyle = nativeStyleConfig.isHeaderStyleEnabled();
  public final boolean enableImageStyle = nativeStyleConfig.isImageStyleEnabled();
  public final boolean enableNativeStyle = nativeStyleConfig.isNativeStyleEnabled();
  public final boolean enableSmallIcon = nativeStyleConfig.isSmallIconEnabled();

  /**
   * A single Paint is shared by the bitmap scaling and badge overlay drawing.
   */
  public final Paint paint = new Paint();

  /**
   * Returns true when the message was consumed without the image path (notifications disabled, or
   * an activity started directly). Returns false for a null message, a missing intent, or when
   * posting is handed off to the asynchronous image load.
   */
  public boolean showWithNotification(final Context context, final PushMessage message) {
    if (message == null) {
      NotifyEventReporter
        .reportCauseAt(context, message, "MessageShowHandler.showWithNotification",
          "message is null", 1);
      return false;
    }

    // A pass-through message is dropped when system notifications are off. It is reported as
    // filtered, and true is returned so it counts as handled.
    if (message.passThrough != 0 &&
      !ClassRegistry.get(ImmersiveVerticalCodeOptConfig.class, 475, 2).isSystemNotificationEnabled(context)) {
      NotifyEventReporter
        .reportFilterPush(context, message, "Notification Disabled", "notification_disabled");
      NotifyEventReporter.reportNotifyStatus(context, message);
      return true;
    }

    final int mode = message.passThrough;

    if (StringUtils.isEmpty(message.title) && message.useAppNameForEmptyTitle != 0) {
      message.title = context.getString(R.string.h9);
    }
    // The status is "failed" unless sound was requested and the ring stream volume is non-zero.
    // For example, useSound true with the ring volume at 0 gives "failed".
    message.status =
      !(isMediaVolumeOn() && message.useSound) ? "failed" : "success";
    final Intent intent = NotifyIntentUtils.buildOpenIntent(context, message);
    if (intent == null) {
      NotifyEventReporter.reportCauseAt(context, message, "MessageShowHandler.showWithNotification",
        "intent is null", 1);
      return false;
    }
    // When the mode starts an activity directly, no notification is posted.
    if (NotifyIntentUtils.startActivityByCode(mode, context, intent)) {
      return true;
    }

    // The notification appears later from the loader callback, so this path returns false even
    // though showing is underway.
    loadImageThenShow(context, message, intent);

    return false;
  }

  /**
   * 向通知栏部分展示消息
   */
  public void showWithImage(Context context, PushMessage message, Intent intent,
    NotifyImageResult imgRes) {
    try {
      // These extras are set before doShowWithNotification wraps the intent in the content
      // PendingIntent, so the click side can read them.
      message.hasImage = imgRes.getBitmap(message) != null;
      intent.putExtra("has_image",
        message.hasImage);
      intent.putExtra("has_image_url", !TextUtils.isEmpty(message.smallImageUrl));

      // The last show time is recorded before anything is shown, so it is stored even if showing
      // then throws.
      NotifyManager.getInstance().setLastShowTime(System.currentTimeMillis());

      // The floating window is shown in addition to the notification, not instead of it.
      if (NotifyWindowHelper.shouldShowFloatingWindow(message)) {
        NotifyWindowHelper.showFloatingWindow(context, message, intent);
      }
      doShowWithNotification(context, message, intent, imgRes);
    } catch (Throwable t) {
      // Every throwable from the display path is reported here and swallowed, so the image
      // callback never propagates a failure.
      ExceptionReporter.report(t, true, "");
    }
  }

  /**
   * 上报命中规则id
   */
  public static void reportRuleFeature(PushMessage message) {
    // When the collector returns null, nothing is reported. Otherwise the message's rule id is
    // added as a string.
    JsonObject feature = NotificationFeatureCollector.INSTANCE.collect();
    if (feature != null) {
      feature.addProperty("rule_id", String.valueOf(message.mRuleId));
      NotificationFeatureCollector.INSTANCE.report("push_show_client_feature_event", feature);
    }
  }

  private void setContentText(PushMessage message, NotificationCompat.Builder builder) {
    if (!TextUtils.isEmpty(message.text)) {
      // Text is split on "<br>". "A<br>B" gives title "A" and text "B", and any segments after the
      // second are dropped. A single segment becomes the text under a fixed fallback title when
      // small-icon mode is on; otherwise it becomes the title and no text is set. Both parts are
      // parsed as HTML.
      String[] texts = message.text.split("<br>");
      String contentTitle = "Vello";
      String contentText = message.text;
      boolean noTitle = texts.length < 2 && enableSmallIcon;

      if (texts.length >= 2) {
        contentTitle = texts[0];
        contentText = texts[1];
      } else if (noTitle) {
        contentText = message.text;
        contentTitle = "Vello";
      } else {
        contentTitle = message.text;
        contentText = "";
      }

      if (!TextUtils.isEmpty(contentTitle)) {
        CharSequence title = NotifyUtils.fromHtml(contentTitle);
        builder.setContentTitle(title);
      }

      if (!TextUtils.isEmpty(contentText)) {
        CharSequence text = NotifyUtils.fromHtml(contentText);
        builder.setContentText(text);
      }
    }
  }

  /**
   * Draws the logo centred on the bitmap, which must be mutable. For example, a 200x100 bitmap
   * with a 40x38 logo draws the logo at (80, 31).
   */
  private void overlayBitmap(Bitmap bitmap, Bitmap logo) {
    final float logoWidth = logo.getWidth();
    final float logoHeight = logo.getHeight();
    final float bmpWidth = bitmap.getWidth();
    final float bmpHeight = bitmap.getHeight();

    final Canvas canvas = new Canvas(bitmap);
    canvas.drawBitmap(logo, (bmpWidth - logoWidth) / 2.0f, (bmpHeight - logoHeight) / 2.0f, paint);
    canvas.save();
    canvas.restore();
  }

  public static MessageShowHandler create() {
    return new MessageShowHandler();
  }

  /**
   * Covers API 24 through 30 inclusive.
   */
  private boolean isAndroidNToR() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
      Build.VERSION.SDK_INT <= Build.VERSION_CODES.R;
  }

  public MessageShowHandler() {
    NotificationBuilderFactory.init();
  }

  private boolean isMediaVolumeOn() {
    try {
      final AudioManager audioManager =
        (AudioManager) ClassRegistry.require(AbTestKeys.class, 42, 1).getContext()
          .getSystemService(Context.AUDIO_SERVICE);
      // Reads the ring stream, not the music stream. Any failure is reported and counts as volume
      // off.
      return audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0;
    } catch (Exception e) {
      ExceptionReporter.report(e, true, "");
    }
    return false;
  }

  private Bitmap copyBitmap(final Bitmap bitmap) {
    // Canvas needs a mutable bitmap. The ARGB_8888 copy can be drawn on without touching the
    // loader's original.
    return bitmap.copy(Bitmap.Config.ARGB_8888, true);
  }

  private void lightUpScreen(final Context context, final PushMessage message) {
    // Zero or negative durations, such as the 0 set by the configurator's mute policy, leave the
    // screen alone.
    if (message.lightUpScreenDuration > 0) {
      ScreenUtils.lightUp(message.lightUpScreenDuration);
    }
  }

  public static boolean shouldUseNativeStyle(Context context, PushMessage message) {
    // The forced flag and the native-style setting both win before any dark-mode rule is checked.
    if (message.forceUseNativeStyle) {
      return true;
    }
    IPushLaunchSettings pushLaunchSettings = SettingsRegistrar.obtain(IPushLaunchSettings.class);
    if (pushLaunchSettings.nativePushStyleAfterAndroid12Config().isNativeStyleEnabled()) {
      return true;
    }
    final boolean isDarkModePush = message.isDarkMode == 1;
    final boolean isDarkModeSystem =
      (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
        == Configuration.UI_MODE_NIGHT_YES;
    final boolean isDarkModePlatform = isDarkModeSystem && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    // Control types: -1 never; 0 when the push is marked dark; 1 when the push is dark and the
    // system is dark on Android 10+; 3 when the system is dark on any version; 4 always. Any other
    // value, including 2, follows the system dark mode on Android 10+ only.
    switch (pushLaunchSettings.pushDarkModeControlType()) {
      case -1:
        return false;
      case 0:
        return isDarkModePush;
      case 1:
        return isDarkModePush && isDarkModePlatform;
      case 3:
        return isDarkModeSystem;
      case 4:
        return true;
      default:
        return isDarkModePlatform;
    }

  }

  private Bitmap applyBadge(Context context, NotifyStyleChecker notifyStyleChecker, Bitmap bitmap) {
    Bitmap result = bitmap;
    // The badge is only drawn when image style is enabled and the checker asks for it. A null
    // bitmap stays null.
    if (enableImageStyle && notifyStyleChecker.shouldShowBadge()) {
      Bitmap mask = decorateWithBadge(context, bitmap, notifyStyleChecker);
      if (mask != null) {
        result = mask;
      }
    }
    return result;
  }

  private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
    final int oldWidth = bitmap.getWidth();
    final int oldHeight = bitmap.getHeight();
    // A zero-sized source is returned unscaled, which avoids dividing by zero.
    if (oldWidth == 0 || oldHeight == 0) {
      return bitmap;
    }

    // Scales x and y separately to fill exactly width x height. For example, a 100x50 logo scaled
    // to (20, 19) uses factors 0.2 and 0.38.
    final float scaleWidth = (float) width / oldWidth;
    final float scaleHeight = (float) height / oldHeight;
    final Matrix matrix = new Matrix();
    matrix.postScale(scaleWidth, scaleHeight, 0, 0);

    final Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(newBmp);
    canvas.drawBitmap(bitmap, matrix, paint);
    return newBmp;
  }

  private Bitmap decorateWithBadge(final Context context, Bitmap bitmap,
    NotifyStyleChecker notifyStyleChecker) {
    Bitmap result = bitmap;
    try {
      Bitmap bitmapLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.a3y);
      if (bitmap != null) {
        // Works on a copy so the badge is drawn onto a mutable bitmap separate from the source
        // image.
        result = copyBitmap(bitmap);
        if (bitmapLogo != null) {
          final Pair<Integer, Integer> size = computeBadgeSize(result.getWidth(), result.getHeight(),
            notifyStyleChecker);
          final Bitmap newBmp = scaleBitmap(copyBitmap(bitmapLogo),
            size.first,
            size.second);
          overlayBitmap(result, newBmp);
        }
      }
    } catch (Exception e) {
      // Any failure, including a zero target size from a tiny image that makes createBitmap throw,
      // returns the original unbadged bitmap.
      ExceptionReporter.report(e, true, "");
      return bitmap;
    }
    return result;
  }

  private Pair<Integer, Integer> computeBadgeSize(final int mainWidth, final int mainHeight,
    NotifyStyleChecker notifyStyleChecker) {
    // Header big-image style uses a smaller badge: 15% of the width and 30% of the height, against
    // 20% and 38% otherwise. A 400x200 image gives (60, 60) or (80, 76), with fractions truncated
    // by the int cast.
    if (isBothTrue(enableHeaderStyle, notifyStyleChecker.isBigImageStyle())) {
      return new Pair<Integer, Integer>((int) (mainWidth * 0.15f), (int) (mainHeight * 0.3f));
    } else {
      return new Pair<Integer, Integer>((int) (mainWidth * 0.2f), (int) (mainHeight * 0.38f));
    }
  }

  private void setLargeIcon(Context context, NotificationCompat.Builder builder, Bitmap result) {

    // When thumbnails are off, the app icon is the large icon. When they are on, the picture is
    // resized to the avatar size, and the app icon is used if resizing throws.
    if (!SettingsRegistrar.obtain(IPushLaunchSettings.class).getPushNormalSetting().getEnableNativeStyleShowThumbnail()) {
      builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
    } else {
      try {
        builder.setLargeIcon(NotifyDisplayHelper.INSTANCE.resizeBitmap(result,
          NotifyDisplayHelper.INSTANCE.getAvatarSize(), NotifyDisplayHelper.INSTANCE.getAvatarSize()));
      } catch (Exception e) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
      }
    }
  }

  private void loadImageThenShow(final Context context, final PushMessage message, final Intent intent) {
    // The loader pulls its request list from buildImageList. Once the images are in, the result is
    // handed to showWithImage.
    ClassRegistry.require(NotifyImageLoader.class, 487, 1)
      .load(context, message, new NotifyImageCallback() {
        @Override
        public List<NotifyImageRequest> getImageRequests(final PushMessage message) {
          return NotifyDisplayHelper.INSTANCE.buildImageList(message);
        }

        @Override
        public void onImageLoaded(NotifyImageResult imgRes) {
          showWithImage(context, message, intent, imgRes);
        }
      });
  }

  // 原生样式：可带角标的图片，按配置使用大图样式
  private void buildImageStyle(Context context, PushMessage message, NotifyImageResult imgRes,
    NotificationCompat.Builder builder) {
    NotifyStyleChecker notifyStyleChecker = new NotifyStyleChecker(message, imgRes);
    setContentText(message, builder);
    Bitmap bitmap = applyBadge(context, notifyStyleChecker, imgRes.getBitmap(message));
    if (isBothTrue(enableHeaderStyle, notifyStyleChecker.isBigImageStyle()) && bitmap != null) {
      // The expanded view clears the large icon so only the big picture shows there. setLargeIcon
      // supplies the collapsed view's icon.
      builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null));
      setLargeIcon(context, builder, bitmap);
    } else if (bitmap != null) {
      // Outside header big-image style, the possibly badged image becomes the large icon. Without
      // an image, only text is set.
      builder.setLargeIcon(bitmap);
    }
  }

  private void buildBigPictureStyle(Context context, PushMessage message, NotifyImageResult imgRes,
    NotificationCompat.Builder builder) {
    NotifyStyleChecker notifyStyleChecker = new NotifyStyleChecker(message, imgRes);
    setContentText(message, builder);
    Bitmap bitmap = imgRes.getBitmap(message);
    // Unlike buildImageStyle, this path draws no badge and does not depend on the header-style
    // switch.
    if (notifyStyleChecker.isBigImageStyle() && bitmap != null) {
      NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
      style.bigPicture(bitmap);
      setLargeIcon(context, builder, bitmap);
      builder.setStyle(style);
    } else if (bitmap != null) {
      builder.setLargeIcon(bitmap);
    }
  }

  public void doShowWithNotification(final Context context, final PushMessage message,
    final Intent intent, NotifyImageResult imgRes) {
    final String title = message.title;
    final String text = message.text;
    final int id = message.id;

    // Marks the launch as coming from a posted notification. The click handler uses 2 for
    // pass-through messages.
    intent.putExtra("msg_from", 1);

    EventParamHelper helper = new EventParamHelper(null, NotifyPushReceiver.class.getName());

    helper.put("enter_from", "click_news_notify");
    helper.put("comment_click_by", "click_news_notify");

    intent.putExtras(helper.toBundle((Bundle) null));

    NotificationCompat.Builder builder =
      NotificationBuilderFactory.create(context, message);

    // Each message gets its own group key from its id, so the system does not bundle separate
    // pushes together.
    builder.setSmallIcon(R.drawable.aw8)
      .setAutoCancel(true)
      .setGroup(String.valueOf(message.id));

    // The group-summary flag is only set when the setting is on, the ROM check matches, and the
    // API level is 24–30.
    if (pushSettings.getEnableVivoPushGroupSplit() && RomUtils.isVivo() && isAndroidNToR()) {
      builder.setGroupSummary(true);
    }

    if (!StringUtils.isEmpty(title)) {
      builder.setTicker(title);
    } else {
      builder.setTicker(text);
    }

    final Notification notification;
    // Native style is built fully through the builder. On Android 12+ with custom push enabled,
    // RemoteViews also go through the builder. Otherwise RemoteViews are assigned to the built
    // Notification.
    if (shouldUseNativeStyle(context, message)) {
      if (enableNativeStyle) {
        buildImageStyle(context, message, imgRes, builder);
      } else {
        buildBigPictureStyle(context, message, imgRes, builder);
      }
      notification = builder.build();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && pushSettings.getEnableCustomPushAboveAndroid12()) {
      setContentText(message, builder);
      applyCustomViews(context, message, imgRes, builder);
      notification = builder.build();
    }else {
      setContentText(message, builder);
      notification = builder.build();
      // This has to run after build, because it writes the Notification's view fields directly.
      applyRemoteViews(context, message, imgRes, notification);
    }

    // Using message.id as the request code keeps different messages' PendingIntents apart.
    // FLAG_UPDATE_CURRENT refreshes the extras when the same id is shown again.
    notification.contentIntent =
      PendingIntent.getActivity(context, message.id, intent,
        IntentUtils.fixFlags(PendingIntent.FLAG_UPDATE_CURRENT));
    notification.deleteIntent =
      PendingIntent.getService(context, message.id,
        NotifyIntentUtils.buildDeleteIntent(context, message),
        IntentUtils.fixFlags(PendingIntent.FLAG_UPDATE_CURRENT));

    try {
      // Screen light-up and the reports only run when posting did not throw. The rule-feature
      // report runs off this thread.
      NotifyUtils.showNotification(id, notification);

      lightUpScreen(context, message);
      NotifyEventReporter.reportAutoHide(context, message);

      // 异步上报
      AppExecutors.execute(() -> {
        reportRuleFeature(message);
      });
    } catch (final Throwable t) {
      // The reported reason is the throwable's cause. When there is no cause, the exception class
      // is reported instead.
      NotifyEventReporter
        .reportCauseAt(context, message, "MessageShowHandler.doShowWithNotification",
          t.getCause() == null ? "Unknown Cause: " + t.getClass() : t.getCause().toString(),
          0);
    }
  }

  private void applyRemoteViews(
    Context context,
    PushMessage message,
    NotifyImageResult imgRes,
    Notification notification) {
    NotificationViews views = NotifyImageStyleChecker.INSTANCE.buildViews(context, message, imgRes);
    notification.contentView = views.getContentView();

    RemoteViews expandedView = views.getBigContentView();

    // The expanded view is only set when one exists and the API level is 16 or higher.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && expandedView != null) {
      notification.bigContentView = expandedView;
    }
  }

  private void applyCustomViews(
    Context context,
    PushMessage message,
    NotifyImageResult imgRes,
    NotificationCompat.Builder builder) {
    NotificationViews views = NotifyImageStyleChecker.INSTANCE.buildViews(context, message, imgRes);

    builder.setCustomContentView(views.getContentView());
    RemoteViews expandedView = views.getBigContentView();
    // A null expanded view leaves the builder's expanded content unset.
    if (expandedView != null) {
      builder.setCustomBigContentView(expandedView);
    }
  }

  private boolean isBothTrue(boolean config, boolean notifyConfig) {
    return config &&  notifyConfig;
  }
}
