/*
 * A worker thread named "LogReaper" uploads app-log data. It takes tasks from a shared queue:
 * session switches, launch reloads by cache index and single events. It packs each through the
 * on-disk cache and posts the result to the log hosts. Between tasks it resends the current
 * foreground session's events every batch interval and replays stored batches through a cursor,
 * pausing on the queue monitor when idle. The header is guarded by this object's lock and the
 * queue by its own monitor. Server responses adjust the batch interval, server time and block
 * lists.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.service.middleware.applog.IHeaderCustomTimelyCallback;
import com.ss.android.common.applog.event.LogEvent;
import com.ss.android.deviceregister.DeviceRegister;
import com.ss.android.deviceregister.core.CoreManager;
import com.ss.android.deviceregister.utils.DeviceRegisterSettings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs as a thread; an untimed queue.wait() in run only returns on a notify on queue or an
 * interrupt, so producers adding to queue must hold its monitor.
 */
public class ImmersiveVerticalCodeOptConfigImpl extends Thread {

    public final Context context;

    /**
     * Shared request header; every read and write here holds this object's lock.
     */
    public final JSONObject header;

    public ImmersiveVerticalKitaConfig current;

    /**
     * Both the task source and the wait/notify monitor of the loop; it is polled only while its
     * lock is held.
     */
    public final LinkedList<PlaybackListener> queue;

    /**
     * Checked under the queue lock before each poll and after each wait, so a stop request wins
     * over pending tasks.
     */
    public final AtomicBoolean stopped;

    public final List<AppLog.AppLogListener> listeners;

    /**
     * Time of the last periodic send or foreground switch; the idle wait is measured from it.
     */
    public long lastSend = 0;

    /**
     * When sendBatch last restarted the cursor from 0; with flushInterval it limits how often
     * replay restarts.
     */
    public long lastFlushTime = 0;

    /**
     * Current periodic interval in ms. It is set from the server's batch_event_interval times 1000
     * or from defaultBatchInterval. Zero or negative disables periodic sends, and any positive
     * value below 10000 is raised to 10000 in run.
     */
    public AtomicLong batchInterval = new AtomicLong();

    /**
     * Fallback interval restored when a response carries no accepted batch_event_interval.
     */
    public volatile long defaultBatchInterval = 60000;

    /**
     * Only a value above 0 lets the launch-only path of sendEvents upload.
     */
    public int currentSendMode = 1;

    /**
     * Holds server_time plus local_time in seconds from the last accepted response, and is passed
     * into each saveSession call.
     */
    public volatile JSONObject serverTimeInfo = null;

    /**
     * Minimum gap in ms between two cursor restarts in sendBatch.
     */
    public volatile long flushInterval = 120000;

    /**
     * Gates each send via checkBeforeSend and isHostAvailable, and is told about every response,
     * success and failure.
     */
    public final BaseMusicPlayer bufferSender;

    /**
     * Registers each host from AppLog.APPLOG_URL() with bufferSender, which sendToUrl later asks
     * about per host when the recovery switch is on; the two block-list maps are shared with the
     * caller and filled from responses.
     */
    public ImmersiveVerticalCodeOptConfigImpl(Context context,
                                              JSONObject header,
                                              LinkedList<PlaybackListener> queue,
                                              AtomicBoolean stopped,
                                              List<AppLog.AppLogListener> listeners,
                                              ImmersiveVerticalKitaConfig session,
                                              ConcurrentHashMap blockListV1, ConcurrentHashMap blockListV3) {
        super("LogReaper");
        this.context = context;
        this.header = header;
        this.queue = queue;
        this.stopped = stopped;
        this.listeners = listeners;
        current = session;
        this.blockListV1 = blockListV1;
        this.blockListV3 = blockListV3;
        bufferSender = new BaseMusicPlayer(context);
        String[] hosts = AppLog.APPLOG_URL();
        for (String h : hosts) {
            bufferSender.addHost(h);
        }
    }

    @Override
    public void run() {
        // The cache is reset once before the loop, and both timers start now, so the first
        // periodic send waits a full interval.
        resetCache();
        lastFlushTime = System.currentTimeMillis();
        lastSend = System.currentTimeMillis();
        PlaybackListener task = null;
        while (true) {
            // Counts consecutive batches replayed in one inner pass; it survives task handling and
            // batch continues, and resets only when the inner loop breaks after a wait.
            int continuous = 0;
            while (true) {
                // A task taken at the end of the previous pass is reused; otherwise one is polled
                // here.
                if (task == null) {
                    synchronized (queue) {
                        if (stopped.get()) return;
                        if (!queue.isEmpty()) {
                            task = queue.poll();
                        }
                    }
                }
                // Pending tasks are drained one by one before any periodic send or batch replay
                // happens.
                if (task != null) {
                    handleTask(task);
                    task = null;
                    continue;
                }
                // Clamp example: 5000 becomes 10000, 0 or -3 become 0, and 30000 stays 30000.
                long batchMs = batchInterval.get();
                if (batchMs < 10000) {
                    if (batchMs > 0) {
                        batchMs = 10000;
                    } else {
                        batchMs = 0;
                    }
                }

                ImmersiveVerticalKitaConfig s = current;
                // A missing or background session yields 0, which switches off the periodic send
                // and makes the idle wait untimed.
                long sid = (s != null && !s.background) ? s.id : 0;

                long interval = batchMs;
                long t = System.currentTimeMillis();
                if (interval > 0 && sid > 0) {
                    // Example: interval 60000, lastSend at 0, t at 61000 sends now. When
                    // NetworkUtils.a(context) is false the interval is zeroed, so the loop parks
                    // until a notify instead of timing out.
                    if (t - lastSend > interval) {
                        if (NetworkUtils.a(context)) {
                            lastSend = t;
                            sendEvents(s, null, true, 0, false, false);
                        } else {
                            interval = 0;
                        }
                    }
                } else {
                    interval = 0;
                }

                // True means one stored batch was consumed (sent, skipped as empty or
                // intercepted), so the loop tries the next at once. With the recovery switch on,
                // the fifth consecutive true sets the cursor to -1 and falls through to the wait.
                if (sendBatch()) {
                    // keep sending cached batches, at most a few in a row when recovery is on
                    if (!AppLog.getLogRecoverySwitch() || ++continuous <= 4) {
                        continue;
                    }
                    // A negative cursor keeps sendBatch idle until flushInterval has passed since
                    // lastFlushTime.
                    cursor = -1;
                }

                synchronized (queue) {
                    if (queue.isEmpty()) {
                        if (interval > 0) {
                            try {
                                t = System.currentTimeMillis();
                                // Remaining wait example: interval 60000 and pass 45000 waits
                                // 15000; pass of 60000 or more skips waiting; a negative pass
                                // (clock moved back) keeps the full interval.
                                long pass = t - lastSend;

                                if (lastSend != 0) {
                                    if (pass >= interval) {
                                        interval = 0;
                                    }
                                    else if (pass >= 0) {
                                        interval = interval - pass;
                                    }
                                }

                                // Object.wait(0) would block without a timeout, so an elapsed
                                // interval must skip the wait rather than pass 0.
                                if (interval != 0) {
                                    queue.wait(interval);
                                }
                            } catch (InterruptedException e) {
                                // Ignore
                            }
                        } else {
                            try {
                                queue.wait();
                            } catch (InterruptedException e) {
                                // Ignore
                            }
                        }

                        // Re-checked after waking, because a stop request may be the reason for
                        // the notify.
                        if (stopped.get()) return;
                    } else {
                        // A task that arrived meanwhile is kept for the next pass instead of
                        // waiting.
                        task = queue.poll();
                    }
                    // Leaves the inner loop so the outer loop resets the consecutive-batch
                    // counter.
                    break;
                }
            }
        }
    }

    /**
     * Handles one task under this object's lock. A background session task flushes events with its
     * saved time. A foreground one sends the session with retry, makes it current and restarts the
     * periodic timer. A slice reloads a session by index, and an event task packs and sends one
     * event. Other task types are ignored.
     */
    private void handleTask(PlaybackListener task) {
        if (task == null) return;
        synchronized (this) {
            if (task instanceof ImmersiveVerticalCodeOptConfig) {
                ImmersiveVerticalCodeOptConfig session = (ImmersiveVerticalCodeOptConfig) task;
                if (session.background) {
                    sendEvents(session.session, null, true, session.currentTime, false, true);
                } else {
                    sendSession(session.session, session.lastSession, session.customTime, session.currentTime);
                    // After a foreground switch, the new session becomes current, and the periodic
                    // timer restarts from now.
                    current = session.session;
                    lastSend = System.currentTimeMillis();
                }
            } else if (task instanceof VerticalVideoPlaybackSlice) {
                VerticalVideoPlaybackSlice slice = (VerticalVideoPlaybackSlice) task;
                queueLaunch(slice.id);
            } else if (task instanceof EventTask) {
                EventTask et = (EventTask) task;
                LogEvent event = et.event;
                if (event != null) {
                    // packEvent returns the cache index and payload; only a positive index is
                    // uploaded.
                    Pair<Long, String> pair = JatoActivityGCConfigImpl.getInstance(context).packEvent(event, header);
                    if (pair != null) {
                        long index = pair.first;
                        String gzipData = pair.second;
                        if (index > 0) {
                            sendPending(gzipData, index);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the session stored at index and sends it without a custom time. It then appends a
     * slice carrying that session's id to queue, so run hands it to this method again on a later
     * pass. An index of 0 or less, or no stored session, does nothing.
     */
    private void queueLaunch(long index) {
        if (index <= 0) return;

        ImmersiveVerticalKitaConfig session = BufferingRandomAccessFile.getInstance(context).querySession(index);
        if (session != null) {
            sendSession(session, null, false, 0);

            VerticalVideoPlaybackSlice slice = new VerticalVideoPlaybackSlice();
            slice.id = session.id;
            synchronized (queue) {
                queue.add(slice);
            }
        }
    }

    /**
     * Copies each key in ActivityInfo2.headerKeys from src. A key missing in src gives opt null,
     * and org.json's put with null removes that key from header. An exception stops the copy,
     * keeping keys already copied.
     */
    public void updateHeaderFrom(JSONObject src) {
        synchronized (this) {
            try {
                for (String col : ActivityInfo2.headerKeys) {
                    header.put(col, src.opt(col));
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public void setServerTimeInfo(JSONObject info) {
        this.serverTimeInfo = info;
    }

    /**
     * Collects tea_event_index values from event_v3 first, then event. Null input gives an empty
     * list, and a parse error or an entry without the key ends parsing, returning what was
     * collected so far.
     */
    public static List<Long> parseEventIndexes(String json) {
        List<Long> indexes = new ArrayList<>();
        if (json != null) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONArray ets = obj.optJSONArray("event_v3");
                if (ets != null) {
                    int len = ets.length();
                    for (int i = 0; i < len; i++) {
                        long tei = ets.getJSONObject(i).getLong("tea_event_index");
                        indexes.add(tei);
                    }
                }
                JSONArray events = obj.optJSONArray("event");
                if (events != null) {
                    int len = events.length();
                    for (int i = 0; i < len; i++) {
                        long tei = events.getJSONObject(i).getLong("tea_event_index");
                        indexes.add(tei);
                    }
                }
            } catch (Throwable e) {
                // Ignore
            }
        }
        return indexes;
    }

    /**
     * Collects non-empty session_id values from the terminate array; null input gives an empty
     * list and a parse error returns the ids gathered up to that point.
     */
    public static List<String> parseTerminateSessions(String json) {
        List<String> indexes = new ArrayList<>();
        if (json != null) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONArray array = obj.optJSONArray("terminate");
                if (array != null) {
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        String sid = array.getJSONObject(i).optString("session_id", "");
                        if (!TextUtils.isEmpty(sid)) {
                            indexes.add(sid);
                        }
                    }
                }
            } catch (Throwable e) {
                // Ignore
            }
        }
        return indexes;
    }

    /**
     * Checks header's device_id (empty string when absent) with k.a; any throwable counts as no
     * id.
     */
    private boolean hasDeviceId() {
        try {
            return !com.bytedance.common.utility.k.a(header.optString("device_id", ""));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Session sends always use retry true and background false.
     */
    private void sendSession(ImmersiveVerticalKitaConfig s, ImmersiveVerticalKitaConfig lastSession, boolean customTime, long currentTime) {
        sendEvents(s, lastSession, customTime, currentTime, true, false);
    }

    /**
     * Uploads an already packed event. When NetworkUtils.a(context) is false, or send returns -1,
     * the cache is not told anything. Otherwise a 200 reports success, and any other code or
     * exception reports failure to onBatchSent.
     */
    private void sendPending(String gzipData, long index) {
        BufferingRandomAccessFile cache = BufferingRandomAccessFile.getInstance(context);
        if (!NetworkUtils.a(context)) {
            return;
        }
        boolean sc = false;
        try {
            int result = send(AppLog.APPLOG_URL(), gzipData, true);
            if (result == -1) {
                return;
            }
            sc = result == 200;
        } catch (Throwable e) {
            // ignore
        }
        cache.onBatchSent(index, sc);
    }

    /**
     * Packs and uploads session data, first optionally waiting for a device id. With a session,
     * saveSession builds the payload and may move the session time forward. A later time queues a
     * follow-up task, after which the payload is sent and the result is reported to the cache.
     * With only lastSession, a launch-only body is posted directly without touching the cache.
     */
    private void sendEvents(ImmersiveVerticalKitaConfig session, ImmersiveVerticalKitaConfig lastSession, boolean customTime, long currentTime, boolean retry, boolean background) {
        long waitDeviceId = AppLog.getWaitDid();
        // -1 means no device-id wait; otherwise CoreManager.awaitDeviceId gets that value, and an
        // empty header id is then filled from DeviceRegister.
        if (waitDeviceId != -1L) {
            CoreManager.awaitDeviceId(context, waitDeviceId);
            if (!hasDeviceId()) {
                String deviceId = DeviceRegister.getDeviceId();
                if (!AppLogManager.isEmpty(deviceId)) {
                    try {
                        synchronized (this) {
                            header.put("device_id", deviceId);
                        }
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }
        }
        BufferingRandomAccessFile cache = BufferingRandomAccessFile.getInstance(context);
        if (session == null && lastSession == null) {
            return;
        } else if (session != null) {
            // One-element arrays serve as out parameters: saveSession reads and may update
            // currentTimes[0] and writes the packed payload to events[0].
            long[] currentTimes = new long[1];
            if (customTime) {
                currentTimes[0] = currentTime;
            } else {
                currentTimes[0] = 0;
            }

            String[] events = new String[1];
            List<AppLog.AppLogListener> hs = listeners;
            // newHeader is built from header while holding the lock, so the timely callback runs
            // on it outside the lock.
            JSONObject newHeader = new JSONObject();
            synchronized (this) {
                DeviceRegisterSettings.copyHeader(header, newHeader);
            }
            IHeaderCustomTimelyCallback timely = AppLog.getIHeaderCustomTimelyCallback();
            if (timely != null) {
                timely.updateHeader(newHeader);
            }

            JSONObject sti = serverTimeInfo;
            long index = cache.saveSession(session, lastSession, newHeader, customTime, currentTimes, events, hs, retry, sti);
            if (index > 0) {
                String gzipData = events[0];
                // Example: currentTime 1000, saveSession raises currentTimes[0] to 5000 and retry
                // is true, so a session task resuming at 5000 is queued; if the value does not
                // rise above currentTime nothing is queued.
                boolean requireTrySend = currentTimes[0] > currentTime && (retry || background);
                if (requireTrySend) {
                    // 1. Prepare cache session data
                    ImmersiveVerticalCodeOptConfig task = new ImmersiveVerticalCodeOptConfig();
                    task.session = session;
                    task.customTime = true;
                    task.currentTime = currentTimes[0];
                    task.background = background;

                    // 2. Append to queue
                    synchronized (queue) {
                        queue.add(task);
                    }
                }

                // The follow-up task is queued before this check, so it survives even when no
                // upload happens now.
                if (!NetworkUtils.a(context)) {
                    return;
                }

                // Try to send the events
                boolean success = false;
                try {
                    int result = send(AppLog.APPLOG_URL(), gzipData, true);
                    // -1 (intercepted or gated) returns before onBatchSent, so the stored batch
                    // keeps its state.
                    if (result == -1) {
                        return;
                    }
                    success = result == 200;
                } catch (Throwable e) {
                    //ignore
                }

                try {
                    // lastSession is marked sent only after a successful upload and when a device
                    // id is present.
                    if (success && lastSession != null && hasDeviceId()) {
                        lastSession.sent = true;
                        cache.markSessionSent(lastSession.id);
                    }
                } catch (Throwable e) {

                }

                List<Long> indexes = parseEventIndexes(gzipData);
                boolean result = cache.onBatchSent(index, success);
                // A failed send that onBatchSent answers with true posts message 3 (event indexes)
                // and message 4 (terminated session ids) to the trace handler.
                if (!success && result) {
                    ImmersiveVerticalKitaConfigImpl.sendMessage(3, 0, new Object[]{indexes});
                    ImmersiveVerticalKitaConfigImpl.sendMessage(4, 0, new Object[]{parseTerminateSessions(gzipData)});
                }

                if (!success) {
                    // The first failed index becomes the replay start only when replay is idle; an
                    // active cursor keeps its position.
                    if (cursor < 0) {
                        cursor = index;
                    }
                }
            }
        } else if (lastSession != null && NetworkUtils.a(context) && currentSendMode > 0 && !lastSession.background) {
            try {
                // Without a device id nothing is sent on this path.
                if (!hasDeviceId()) return;

                JSONObject body = new JSONObject();
                body.put("magic_tag", "ss_app_log");

                JSONObject sh = new JSONObject();
                synchronized (this) {
                    DeviceRegisterSettings.copyHeader(header, sh);
                }
                ActivityInfo2.appendHeader(context, sh);
                IHeaderCustomTimelyCallback timely = AppLog.getIHeaderCustomTimelyCallback();
                if (timely != null) {
                    timely.updateHeader(sh);
                }

                body.put("header", sh);

                JSONArray launches = new JSONArray();
                JSONObject launch = new JSONObject();
                launch.put("datetime", AppLog.formatDate(lastSession.localTimeMs));
                launch.put("session_id", lastSession.sessionId);
                launch.put("local_time_ms", lastSession.localTimeMs);
                launch.put("tea_event_index", lastSession.eventIndex);
                if (lastSession.background) {
                    launch.put("is_background", true);
                }
                if (!TextUtils.isEmpty(AppLog.getAbSDKVersion())) {
                    launch.put("ab_sdk_version", AppLog.getAbSDKVersion());
                }
                launches.put(launch);
                body.put("launch", launches);
                // sendToUrl later reads top-level key and iv from this body, when present, for the
                // encrypted request.
                AppLog.fillKeyAndIv(body, true);
                // The response code is not used here; this path does no cache bookkeeping.
                send(AppLog.APPLOG_URL(), body.toString(), true);
            } catch (Throwable t) {
                //ignore
            }
        }
    }
    //region last send cache

    private boolean sendBatch() {
        // Replays one stored batch. It returns false when nothing was attempted (NetworkUtils.a
        // false, idle cursor, or no batch) and true when a batch was consumed, including empty or
        // intercepted ones.
        if (!NetworkUtils.a(context)) {
            return false;
        }

        // An idle cursor restarts at 0 only after flushInterval. Example: flushInterval 120000,
        // lastFlushTime 0, now 130000 sets the cursor to 0, resets the cache and stores 130000.
        if (cursor < 0) {
            long now = System.currentTimeMillis();
            if (now - lastFlushTime > flushInterval) {
                cursor = 0;
                resetCache();
                lastFlushTime = now;
            }
        }

        if (cursor < 0) {
            return false;
        }

        BufferingRandomAccessFile cache = BufferingRandomAccessFile.getInstance(context);

        GeckoOptConfig bi = cache.loadBatch(cursor);
        // No batch for this cursor ends replay until the next restart.
        if (bi == null) {
            cursor = -1;
            return  false;
        }

        // Advance example: cursor 3 with batch id 3 becomes 4; cursor 0 with batch id 7 jumps to
        // 7.
        if (cursor >= bi.id) {
            cursor++;
        } else {
            cursor = bi.id;
        }

        // Empty content counts as consumed without sending or telling the cache.
        if (bi.content == null || bi.content.length() == 0) {
            return true;
        }

        boolean success = false;
        int s = 0;
        try {
            // Only type 0 batches are uploaded; other types are reported as delivered (200)
            // without a request.
            if (bi.type == 0) {
                s = send(AppLog.APPLOG_URL(), bi.content, true);
            } else {
                s = 200;
            }
            success = s == 200;
        } catch (Throwable e) {
            // ignore
        }

        // Intercepted or gated: the cursor has already moved on, but onBatchSent is skipped.
        if (s == -1) {
            return true;
        }

        List<Long> indexes = null;
        if (bi.type == 0) {
            indexes = parseEventIndexes(bi.content);
        }
        String json = bi.content;
        // Failure notifications mirror sendEvents but apply only to type 0 batches.
        boolean result = cache.onBatchSent(bi.id, success);
        if (!success && result && bi.type == 0) {
            if (indexes != null) {
                ImmersiveVerticalKitaConfigImpl.sendMessage(3, 0, new Object[]{indexes});
            }
            ImmersiveVerticalKitaConfigImpl.sendMessage(4, 0, new Object[]{parseTerminateSessions(json)});
        }
        return true;
    }

    /**
     * Replay position: negative means idle, otherwise the id passed to loadBatch. Starting at 0
     * makes the first pass replay stored batches at once; sendEvents, run and sendBatch all move
     * it.
     */
    public long cursor = 0;

    /**
     * Called at thread start and at every cursor restart.
     */
    private void resetCache() {
        BufferingRandomAccessFile cache = BufferingRandomAccessFile.getInstance(context);
        cache.reset();
    }

    /**
     * Synchronized on this, matching every other header access.
     */
    public synchronized void refreshHeader() {
        DeviceRegisterSettings.fillHeader(header);
    }

    public void setSendMode(int sendMode) {
        this.currentSendMode = sendMode;
    }

    /**
     * Sets both values; a later response may replace the current one while the default stays.
     */
    public void setBatchInterval(long ms) {
        this.defaultBatchInterval = ms;
        this.batchInterval.set(ms);
    }
    //endregion

    private int send(String[] hosts, String gzipData, boolean encrypt) throws Throwable {
        // Returns -1 when AppLog.sInterceptAppLog is set or checkBeforeSend gives -1. Otherwise it
        // tries hosts in order until one returns 200, returning the last host's code (0 for an
        // empty list). An exception from a host propagates, so later hosts are not tried.
        int code = 0;
        if (AppLog.sInterceptAppLog) {
            return -1;
        }
        if (bufferSender != null) {
            code = bufferSender.checkBeforeSend(batchInterval.get());
        }
        if (-1 == code) {
            return -1;
        }
        if (hosts != null && hosts.length > 0) {
            for (int i = 0; i < hosts.length; i++) {
                code = sendToUrl(i, hosts, gzipData, encrypt);
                if (code == 200) {
                    break;
                }
            }
        }
        return code;
    }

    /**
     * Posts to one host. It returns 200 only for a response whose magic_tag is ss_app_log and
     * message is success. It gives -1 when the recovery switch is on and bufferSender rejects the
     * host, and 0 for an empty response or any other result. Exceptions are reported to
     * bufferSender and rethrown.
     */
    private int sendToUrl(int index, String[] hosts, String gzipData, boolean encrypt) throws Throwable {
        int code = 0;
        String host = hosts[index];
        try {
            if (AppLog.getLogRecoverySwitch()) {
                if (bufferSender != null) {
                    if (!bufferSender.isHostAvailable(host)) {
                        if (AppLog.sCustomInfo != null) {
                            AppLog.sCustomInfo.monitorEvent("service_monitor", "applog_send_tuibi", 0, null, null);
                        }
                        // host is currently not accepted for sending
                        return -1;
                    }
                }
            }
            Logger.debug();
            String url = AppLogManager.buildUrl(host, true);
            final String hmUrl = AppLogManager.addCommonParams(url, AppLogManager.paramsLevel);

            byte[] bytes = gzipData.getBytes("UTF-8");
            Map<String, String> headers = AppLog.getLogHttpHeader();

            String response = null;
            // The encrypted path needs encrypt, a context, AppLog.getLogEncryptSwitch() and hmUrl
            // passing the k.a check.
            if (!com.bytedance.common.utility.k.a(hmUrl) && encrypt && context != null && AppLog.getLogEncryptSwitch()) {
                String[] encryptLog = null;
                try {
                    // key and iv come from the payload itself; both must be non-empty, otherwise
                    // encryptLog stays null.
                    JSONObject json = new JSONObject(gzipData);
                    String key = json.optString("key");
                    String iv = json.optString("iv");
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(iv)) {
                        encryptLog = new String[2];
                        encryptLog[0] = key;
                        encryptLog[1] = iv;
                    }
                } catch (Throwable t) {
                    // Ignore
                }
                try {
                    // sendEncrypted gets its own array, so bytes is left for the plain fallback,
                    // which runs only on a RuntimeException; other throwables reach the outer
                    // catch.
                    byte[] logEnvelope = bytes.clone();
                    response = AppLogManager.sendEncrypted(hmUrl, logEnvelope, context, false, encryptLog, headers);
                } catch (RuntimeException e) {
                    response = AppLogManager.post(hmUrl, bytes, true, "application/octet-stream;tt-data=b", false, headers);
                }
            } else {
                response = AppLogManager.post(hmUrl, bytes, true, "application/octet-stream;tt-data=b", false, headers);
            }

            if (response != null && response.length() != 0) {
                Logger.debug();
                JSONObject responseJson = new JSONObject(response);
                boolean logOk = "ss_app_log".equals(responseJson.optString("magic_tag"));
                logOk = logOk && "success".equals(responseJson.optString("message"));
                if (logOk) {
                    try {
                        // local_time is stored in seconds (milliseconds divided by 1000) beside
                        // the server value.
                        long serverTime = responseJson.optLong("server_time", 0);
                        if (serverTime > 0) {
                            JSONObject sti = new JSONObject();
                            sti.put("server_time", serverTime);
                            sti.put("local_time", System.currentTimeMillis() / 1000);
                            serverTimeInfo = sti;
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
                // User fields are taken from any non-empty response, even one that fails the
                // magic_tag/message check, and default to 0 when absent.
                AppLog.sUserIdFromResp = responseJson.optLong("user_id", 0);
                AppLog.sUserTypeFromResp = responseJson.optInt("user_type", 0);
                AppLog.sUserIsLoginFromResp = responseJson.optInt("user_is_login", 0);
                AppLog.sUserIsAuthFromResp = responseJson.optInt("user_is_auth", 0);
                // The interval comes in seconds; example 30 becomes 30000 ms. If
                // checkValidInterval rejects it, the current interval returns to
                // defaultBatchInterval.
                long batchRawInterval = responseJson.optLong("batch_event_interval", 0);
                long batchExpectInterval = batchRawInterval * 1000;
                if (AppLog.checkValidInterval(batchExpectInterval)) {
                    batchInterval.set(batchExpectInterval);
                } else if (defaultBatchInterval != batchInterval.get()) {
                    batchInterval.set(defaultBatchInterval);
                }
                if (bufferSender != null) {
                    bufferSender.onResponse(responseJson);
                }

                try {
                    if (AppLog.getLogRecoverySwitch()) {
                        // With a blocklist object, v1 and v3 entries are added to the existing
                        // maps; without one, both maps are cleared. Non-empty entries are the only
                        // ones stored.
                        if (responseJson.optJSONObject("blocklist") != null) {
                            JSONArray list = responseJson.optJSONObject("blocklist").optJSONArray("v1");
                            if (list != null && list.length() > 0) {
                                int len = list.length();
                                for (int i = 0; i < len; i++) {
                                    String ele = list.getString(i);
                                    if (!com.bytedance.common.utility.k.a(ele)) {
                                        blockListV1.put(ele, "block");
                                    }
                                }
                            }
                            JSONArray list3 = responseJson.optJSONObject("blocklist").optJSONArray("v3");
                            if (list3 != null && list3.length() > 0) {
                                int len = list3.length();
                                for (int i = 0; i < len; i++) {
                                    String ele = list3.getString(i);
                                    if (!com.bytedance.common.utility.k.a(ele)) {
                                        blockListV3.put(ele, "block");
                                    }
                                }
                            }
                        } else {
                            if (!blockListV1.isEmpty()) {
                                blockListV1.clear();
                            }
                            if (!blockListV3.isEmpty()) {
                                blockListV3.clear();
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }

                if (AppLog.getLogRecoverySwitch()) {
                    if (bufferSender != null) {
                        bufferSender.onSendSuccess(index, hosts);
                    }
                }
                // A non-empty response that fails the check still yields 0, so send moves on to
                // the next host.
                code = logOk ? 200 : 0;
            }
        } catch (Throwable t) {
            // Failure is recorded for this host index before rethrowing, so the caller stops
            // trying hosts.
            if (AppLog.getLogRecoverySwitch()) {
                if (bufferSender != null) {
                    bufferSender.onSendFailure(index, hosts, t);
                }
            }
            throw t;
        }
        return code;
    }

    /**
     * Keys are entries from a response's blocklist.v1, each mapped to "block"; the map is shared
     * with the constructor's caller.
     */
    public final ConcurrentHashMap<String, String> blockListV1;

    /**
     * Same as blockListV1 for blocklist.v3 entries.
     */
    public final ConcurrentHashMap<String, String> blockListV3;

}
