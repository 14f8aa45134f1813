/*
 * Forwards JSON events to a configurable URL on a background thread, and can append a short record
 * of each to a file on external storage. Callers set the URL and options, then
 * setSenderEnable(true) starts a ThreadPlus that runs run() on the singleton; putEvent queues
 * events only while enabled. For each event the worker percent-encodes values containing a
 * question mark under selected keys, posts the event with the log header, and, if saving is on,
 * appends a time and name record. Posting and writing failures are swallowed, and an event is not
 * retried.
 */
package com.ss.android.common.util;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.AppLogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends queued events to a verification URL and optionally appends them to a local file.
 */
public class EventsSender implements Runnable {

    public static final String TAG  = "EventSender";

    public static final String LOCAL_FILE_NAME = "tt_event.log";

    public static final String ET_EVENT_TYPE = "et_event_type";

    /**
     * Volatile so the double-checked creation in inst() hands other threads a fully built
     * instance.
     */
    public static volatile EventsSender sInstance;

    public boolean mSenderEnable = false;

    /**
     * Unbounded queue between putEvent and the worker; take() blocks while it is empty.
     */
    public BlockingQueue<JSONObject> mEventQueue = new LinkedBlockingQueue<>();

    public final List<String> mBlockList = new ArrayList<>();

    public String mUrl = "";

    public ThreadPlus mThreadPlus;

    public boolean mSaveFile = false;

    /**
     * Keys whose values get encoded in addition to any key containing url; when null, only the url
     * test applies.
     */
    public List<String> mSpecialKeys;

    public boolean isSaveEventEnable() {
        return mSaveFile;
    }

    public boolean isSenderEnable() {
        return mSenderEnable;
    }

    public static EventsSender inst() {
        if (sInstance == null) {
            synchronized (EventsSender.class) {
                if (sInstance == null) {
                    sInstance = new EventsSender();
                }
            }
        }
        return sInstance;
    }

    /**
     * Deletes the same external-storage file that saveEventIntoFile appends to; exceptions are
     * only printed.
     */
    public void deleteLocalEventFile() {
        try {
            String localEventFilePath = Environment.getExternalStorageDirectory().getPath();
            File evenFile = new File(localEventFilePath, LOCAL_FILE_NAME);
            if (evenFile.exists()) {
                evenFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            while (!Thread.interrupted()) {
                // Checked before take(), so a thread blocked in take() notices a disable only
                // after one more event arrives. An event taken while the URL is empty is dropped.
                if (!mSenderEnable) {
                    break;
                }
                // Blocks until an event arrives; an interrupt throws here, and the outer catch
                // ends the thread.
                JSONObject event = mEventQueue.take();
                // The URL is read for each event, so setEtVerifyUrl can change the target while
                // the worker runs.
                boolean isSenderEnable = mSenderEnable && !android.text.TextUtils.isEmpty(mUrl);

                if (event != null) {
                    Iterator<String> keys = event.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        // A key is processed if it is in mSpecialKeys or its name contains url,
                        // for example page_url; every other key is skipped.
                        if ((mSpecialKeys == null || !mSpecialKeys.contains(key)) && !key.contains("url")) {
                            continue;
                        }
                        String value = event.optString(key);
                        if (!TextUtils.isEmpty(value) && value.contains("?")) {
                            // The whole value is encoded, for example a?b=1 becomes a%3Fb%3D1, and
                            // the caller's event object is changed in place.
                            event.put(key, Uri.encode(value));
                        }
                    }
                    if (isSenderEnable) {
                        try {
                            String url = Uri.parse(mUrl).buildUpon().toString();
                            // Common request parameters are appended to the URL before posting.
                            url = AppLogManager.appendCommonParams(url, true);
                            JSONObject bodyJson = new JSONObject();
                            // The body wraps the event under parameter and the current log header
                            // under header.
                            bodyJson.put("parameter", event);
                            bodyJson.put("header", AppLog.getHeaderCopy());
                            String response = NetworkClient.getDefault().post(url, bodyJson.toString().getBytes(), false, "application/json; charset=utf-8", false);
                            JSONObject responseJson = new JSONObject(response);
                            boolean success = "success".equals(responseJson.opt("data"));
                        } catch (Throwable e) {
                            //ignore
                        }
                        // Saving happens only inside the URL branch, so an event taken while the
                        // URL is empty is not written to the file either.
                        if (mSaveFile) {
                            saveEventIntoFile(event);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // ignore
        }
    }


    public void setEtVerifyUrl(String host) {
        this.mUrl = host;
    }

    public void setSaveEventEnable(boolean enable) {
        mSaveFile = enable;
    }

    public void interceptEvent(String event) {
        mBlockList.add(event);
    }

    public void setSpecialKeys(List<String> keys) {
        // Copied into a copy-on-write list, so later changes to the passed list are not seen by
        // the worker's filtering.
        mSpecialKeys = new CopyOnWriteArrayList<>(keys);
    }

    public void putEvent(JSONObject event) {
        // Events offered while disabled are dropped, not held for later.
        if (event != null && mSenderEnable) {
            mEventQueue.add(event);
        }
    }

    /**
     * Synchronized so concurrent toggles see a consistent flag; a call repeating the current state
     * returns without starting anything.
     */
    public synchronized void setSenderEnable(boolean enable) {
        if (mSenderEnable == enable) {
            return;
        }
        mSenderEnable = enable;
        if (mSenderEnable && sInstance != null) {
            // The worker runs run() on sInstance; disabling only drops this reference, and the
            // loop in run() ends on its own.
            mThreadPlus = new ThreadPlus(sInstance, TAG, true);
            mThreadPlus.start();
        } else {
            mThreadPlus = null;
        }
    }

    public void saveEventIntoFile(JSONObject event) {
        if (!mSaveFile) {
            return;
        }
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("time", System.currentTimeMillis());
            // Prefers tag over event as the record's name; with neither, only the time is written.
            if (event.has("tag")) {
                jsonData.put("event", event.opt("tag"));
            } else if (event.has("event")) {
                jsonData.put("event", event.opt("event"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonData.toString();

        FileOutputStream fos = null;
        try {
            String localEventFilePath = Environment.getExternalStorageDirectory().getPath();
            File evenFile = new File(localEventFilePath, LOCAL_FILE_NAME);
            // Opened in append mode, and each record is followed by a comma and CRLF, for example
            // {"time":1,"event":"x"}, so the file is a comma-separated run of objects, not one
            // JSON document.
            fos = new FileOutputStream(evenFile, true);
            fos.write(data.getBytes());
            fos.write(", \r\n".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }
}
