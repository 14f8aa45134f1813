/*
 * Turns per-message flags into notification behaviour: blocking drag-down, silencing or muting,
 * auto-hide, a custom sound, and the builder's priority, defaults and heads-up setup. The apply*
 * helpers change the PushMessage's flags in place. configureBuilder reads those flags, so changes
 * made after it runs do not reach that builder. configureBuilder calls shouldAutoHide and
 * applySound, and applySound resolves a raw sound resource through hasPlayableSound and
 * getSoundUri before falling back to the system default sound. The policy helpers accept a null
 * message, but configureBuilder does not.
 */
package com.ss.android.application.app.notify.config;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.bytedance.i18n.sdk.core.utils.common.IntentUtils;
import com.ss.android.application.app.notify.model.PushMessage;
import com.ss.android.uilib.utils.ViewUtils;

public class NotificationConfigurator {
  public static final String TAG = "a";

  /**
   * 更新屏蔽下拉策略
   *
   * @param message
   */
  public static void applyDragDownStrategy(PushMessage message) {
    if (message == null) {
      return;
    }

    // Writes the computed value back to the flag. A landscape-only block therefore stays on even
    // after the screen rotates back to portrait.
    message.disableDragDown = shouldDisableDragDown(message);
  }

  /**
   * 添加静音策略
   *
   * @param message
   */
  public static void applySilent(PushMessage message) {
    if (message == null) {
      return;
    }

    // Silent is muted plus no LED and blocked drag-down. With drag-down blocked, configureBuilder
    // returns before it sets any defaults.
    applyMuted(message);

    message.useLed = false;
    message.disableDragDown = true;
  }

  /**
   * 添加静音策略
   *
   * @param message
   */
  public static void applyMuted(PushMessage message) {
    if (message == null) {
      return;
    }

    message.useVibrate = false;
    message.useSound = false;
    // A duration of 0 makes the show handler's lightUpScreen skip waking the screen, because it
    // only acts on positive values.
    message.lightUpScreenDuration = 0;

    message.isFloatingMode = false;
    message.floatWindowMode = 0;

  }

  /**
   * 获得是否自动隐藏策略
   *
   * @param message
   */
  public static boolean shouldAutoHide(PushMessage message) {
    if (message == null) {
      // A null message counts as auto-hide.
      return true;
    }

    // Delayed-show messages ignore the autoHide field and auto-hide only when delayShowType is 1.
    if (message.isFromDelayShow()) {
      return message.delayShowType == 1L;
    }
    return message.autoHide;
  }

  /**
   * 获取是否 屏蔽下拉策略
   *
   * @param message
   */
  public static boolean shouldDisableDragDown(PushMessage message) {
    if (message == null) {
      return false;
    }

    // The landscape check reads the current orientation of the application context, so the answer
    // depends on when this is called.
    if (message.mDisableLandscapeDragdown &&
      ViewUtils.isLandscape(AppContextHolder.getInstance().getContext())) {
      return true;
    }

    return message.disableDragDown;
  }

  /**
   * True only when a named custom sound is requested. An empty name, the literal "default", or a
   * low-priority message leaves the platform default sound to the caller.
   */
  public static boolean hasPlayableSound(Context context, PushMessage message) {
    return message != null
      && context != null
      && message.useSound
      && !message.isLowPriority()
      && !TextUtils.isEmpty(message.mSoundType)
      && !"default".equals(message.mSoundType);
  }

  public static Uri getSoundUri(Context context, String soundType) {
    // The context must be non-null, because the package name is read before the try block.
    final String URI_PREX = "android.resource://" + context.getPackageName() + "/";
    final String SOUND_RES_NAME = context.getPackageName() + ":raw/" + soundType;
    Uri uri = null;
    try {
      // getIdentifier returns 0 when no raw resource has that name. For example, soundType "ding"
      // looks up "<package>:raw/ding", and an id of 0 leaves the result null.
      int resourceId = context.getResources().getIdentifier(SOUND_RES_NAME, null, null);

      if (resourceId > 0) {
        uri = Uri.parse(URI_PREX + resourceId);
      }
    } catch (Throwable t) {
      // Lookup failures are reported and give a null URI, which callers treat as "no custom
      // sound".
      ExceptionReporter.report(t, true, "");
    }

    return uri;
  }

  public static boolean applySound(Context context, PushMessage message, NotificationCompat.Builder builder) {
    // Returns true only when a custom sound URI was set on the builder. The caller uses false to
    // add DEFAULT_SOUND instead.
    boolean result = false;
    if (message != null && builder != null && hasPlayableSound(context, message)) {
      final Uri uri = getSoundUri(context, message.mSoundType);
      if (uri != null) {
        builder.setSound(uri);
        result = true;
      }
    }
    return result;
  }

  /**
   * 配置动作策略
   *
   * @param builder
   *          通知
   * @param message
   *          消息
   */
  public static NotificationCompat.Builder configureBuilder(Context context, NotificationCompat.Builder builder,
    PushMessage message) {
    // Both branches set the same priority. The auto-hide path below may override it later.
    switch (message.priority) {
      case Notification.PRIORITY_LOW:
      case Notification.PRIORITY_MIN: {
        builder.setPriority(message.priority);
        break;
      }
      default: {
        builder.setPriority(message.priority);
        break;
      }
    }

    // Drag-down-blocked messages keep only their priority: no vibrate, LED, sound, heads-up or
    // auto-hide flag update.
    if (message.disableDragDown) {
      return builder;
    }

    // Builds the defaults bitmask. For example, vibrate and LED on, with sound requested but no
    // custom sound resolved, gives DEFAULT_VIBRATE | DEFAULT_LIGHTS | DEFAULT_SOUND.
    int defaults = 0;
    if (message.useVibrate) {
      defaults |= Notification.DEFAULT_VIBRATE;
    }

    if (message.useLed) {
      defaults |= Notification.DEFAULT_LIGHTS;
    }
    if (message.useSound) {
      if (!applySound(context, message, builder)) {
        defaults |= Notification.DEFAULT_SOUND;
      }
    }
    builder.setDefaults(defaults);

    boolean shouldFullscreen = false;
    // Auto-hide messages are raised to max priority for the heads-up display. The others get a
    // full-screen intent instead.
    if (shouldAutoHide(message)) {
      // max 类型对应的是悬浮效果
      builder.setPriority(PushMessage.priorityFromString("max"));
      shouldFullscreen = true;
    } else {
      Intent intent = new Intent();
      final PendingIntent pendingIntent =
        PendingIntent.getActivity(AppContextHolder.getInstance().getContext(), message.id, intent,
          IntentUtils.fixFlags(PendingIntent.FLAG_UPDATE_CURRENT));
      // The full-screen intent is only attached on API levels above KITKAT_WATCH (20).
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
        builder.setFullScreenIntent(pendingIntent, true);
      }
    }

    // Records the chosen mode on the message, so later reporting sees whether it was shown in
    // auto-hide form.
    message.setAutoHideWhenShow(shouldFullscreen);
    return builder;
  }
}
