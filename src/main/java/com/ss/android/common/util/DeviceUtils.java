/*
 * Detects the device's firmware and identifies the current process, and builds intents that open
 * an app the way a launcher does. The process name comes from the activity manager, or from
 * /proc/<pid>/cmdline if that fails, and is kept in a static field. The firmware class check and
 * the last getprop result are cached the same way. All state is static and no method locks, so
 * concurrent first calls can each run the lookup and write the same result.
 */
package com.ss.android.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public final class DeviceUtils {

    public static boolean cacheEnabled = true;

    /**
     * One slot for all keys. After any non-empty read, getSystemProperty returns that value
     * only when the same key is asked again.
     */
    public static String propCache;

    /**
     * Key that propCache was read for; both are set together after every getprop call that doesn't
     * throw.
     */
    private static String propCacheKey;

    /**
     * Holds the process name once found; a null or empty value makes getProcessName look it up
     * again.
     */
    public static String processNameCache;

    /**
     * Suffix that isPushProcess looks for at the end of the process name; it is public and
     * mutable, so changing it changes that check.
     */
    public static String pushProcessSuffix = ":push";

    public static boolean isMiui;

    /**
     * Set after the first isMiui call whatever the outcome, so the class lookup runs once and a
     * failed lookup stays false.
     */
    public static boolean miuiChecked;

    /**
     * get Emui Version
     * eg: EmotionUI_2.2
     */
    public static String getEmuiVersion() {
        return getSystemProperty("ro.build.version.emui");
    }

    public static boolean isMiui() {
        if (!miuiChecked) {
            try {
                // The only test is whether this class loads; a failed load lands in the empty
                // catch and leaves isMiui false.
                Class<?> miuiBuild = Class.forName("miui.os.Build");
                if (miuiBuild != null) {
                    isMiui = true;
                    miuiChecked = true;
                    return true;
                }
            } catch (Exception e) {
            }
            miuiChecked = true;
        }
        return isMiui;
    }

    public static boolean isFlyme() {
        // True when the display string contains the marker anywhere, or when the build user is
        // exactly the lowercase marker.
        return (!StringUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.indexOf("Flyme") >= 0)
                || (!StringUtils.isEmpty(Build.USER) && Build.USER.equals("flyme"));
    }

    public static boolean isHuawei() {
        boolean ret = false;
        try {
            // Brand and manufacturer are lowercased with the default locale before the prefix
            // test, so capitalised values still match; any throwable yields false.
            if ((!StringUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase(Locale.getDefault()).startsWith("huawei"))
                    || (!StringUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase(Locale.getDefault()).startsWith("huawei"))
                    ) {
                ret = true;
            }
        } catch (Throwable t) {
        }
        return ret;
    }

    public static String readProcessCmdline() {
        String processName = null;
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-separated arguments; ISO-8859-1 maps each byte to one char, and
            // the loop stops at the first NUL (read returns 0) or at end of stream (-1), so only
            // the first argument is kept.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder processNameBuilder = new StringBuilder();
            int c;
            while ((c = reader.read()) > 0) {
                processNameBuilder.append((char) c);
            }
            Logger.debug();

            processName = processNameBuilder.toString();
        } catch (Throwable e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        // Null if opening or reading threw; an empty string if the file had no bytes before its
        // first NUL.
        return processName;
    }

    /**
     * 用于判断是否是 Push子进程
     */
    public static boolean isPushProcess(Context context) {
        String processName = getProcessName(context);
        // For example a name ending in :push matches, while the bare package name does not; an
        // unknown name gives false.
        return processName != null && processName.endsWith(pushProcessSuffix);
    }


    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // A colon marks a secondary process, for example pkg:push, so such a name is never main;
        // otherwise the name must equal the package name, and null gives false.
        if (processName != null && processName.contains(":")) {
            return false;
        } else {
            return processName != null && processName.equals(context.getPackageName());
        }
    }

    /**
     * get Process Name
     * Process.myPid() -> processName
     */
    public static String getProcessName(Context context) {
        // Only a non-empty cached name returns early, so an earlier lookup that left null or an
        // empty string is retried.
        String ret = processNameCache;
        if (!StringUtils.isEmpty(ret)) {
            return ret;
        }

        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            // An exception here, or no entry with this pid, falls through to reading cmdline.
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    Logger.debug();
                    processNameCache = info.processName;
                    return processNameCache;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback result is stored even when null, but the emptiness check above makes the
        // next call try again.
        processNameCache = readProcessCmdline();
        return processNameCache;
    }

    /**
     * getprop
     */
    public static String getSystemProperty(String key) {
        String ret = null;
        if (!StringUtils.isEmpty(propCache) && key != null && key.equals(propCacheKey)) {
            return propCache;
        }
        BufferedReader reader = null;
        try {
            // Each cache miss runs getprop as a child process.
            java.lang.Process scanner = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(
                    scanner.getInputStream()), 1024);
            // Only the first output line is kept; it is null when the stream ends without a line.
            ret = reader.readLine();
            reader.close();

            propCache = ret;
            propCacheKey = key;
            return ret;
        } catch (Throwable t) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only when something threw; ret is null, or the line already read if the close
        // above threw.
        return ret;
    }

    public static boolean isEmui(String emuiProperty) {
        // An empty argument makes the method read the property itself, so a caller that already
        // has the value can pass it and skip the getprop call.
        if (TextUtils.isEmpty(emuiProperty)) {
            emuiProperty = getEmuiVersion();
        }

        if (!TextUtils.isEmpty(emuiProperty)) {
            String Emui = emuiProperty.toLowerCase(Locale.getDefault());
            // For example EmotionUI_2.2 lowercases to emotionui_2.2 and matches.
            if(Emui.startsWith("emotionui")) {
                return true;
            }
        }

        // Without a matching property the brand check alone decides, so matching devices count
        // even when the property is absent.
        if(isHuawei()) {
            return true;
        }

        return false;
    }


    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent =  context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package manager finds no launch activity for the package; the caller gets
        // that null unchanged.
        if(intent == null) {
            return intent;
        }

        if(!intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        intent.setPackage(null);
        // NEW_TASK lets the intent start from a non-activity context, and RESET_TASK_IF_NEEDED
        // brings the app's existing task forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }
}
