/*
 * Wraps a MediaPlayer2 so that control calls run on one private HandlerThread. Each public setter
 * or command posts a message with a code and its argument, and onMessage matches the code and
 * forwards the argument to the real player. The real player is built by the first message the
 * constructor posts, and the looper handles messages in posting order, so later calls find it in
 * place. Player events come back through ListenerDispatcher, which reposts them to the Android
 * main thread for the listener fields set on this wrapper. release drops queued work, then stops
 * the player and the thread.
 */
package com.ss.android.application.article.video;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.core.util.Pair;

import com.bytedance.i18n.sdk.core.utils.debug.DebugUtils;
import com.bytedance.i18n.sdk.core.utils.optimize.CallbackHandler;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.google.gson.JsonObject;
import com.ss.android.application.article.music.MusicSource;
import com.ss.android.player.core.api.MediaPlayer2;
import com.ss.android.utils.callback.ResultCallback;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class AsyncMediaPlayer implements CallbackHandler.MessageCallback, MediaPlayer2, ResultCallback {
    public Context context;
    /**
     * Real player, null until the creation message has run on the handler thread, which is why the
     * forwarding cases and the getters check it. It is written under the lock on this object, but
     * isPlaying, getCurrentPosition and getDuration read it from the caller's thread.
     */
    public MediaPlayer2 player = null;
    /**
     * Tag given to setTag before the player existed; the creation case hands it to the new player
     * under the same lock.
     */
    public String dataSource;
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * Single dispatcher that bindPlayer registers as every event listener of the real player.
     */
    public ListenerDispatcher listenerHolder = null;

    /**
     * Listeners set by the caller are only stored here; ListenerDispatcher reads them on the main
     * thread when each event is delivered, so whichever listener is in the field at delivery time
     * is the one called.
     */
    public MediaPlayer2.OnPreparedListener prepareListener;
    public MediaPlayer2.OnBufferingUpdateListener bufferingListener;
    public MediaPlayer2.OnCompletionListener completionListener;
    public MediaPlayer2.OnSeekCompleteListener seekListener;
    public MediaPlayer2.OnVideoSizeChangedListener videoSizeListener;
    public MediaPlayer2.OnErrorListener errorListener;
    public MediaPlayer2.OnPlaybackListener playbackListener;
    public MediaPlayer2.OnTimedTextListener timedTextListener;
    public MediaPlayer2.OnInfoListener infoListener;


    /**
     * Starts the worker thread before anything is posted, because the handler needs its looper;
     * the player type travels in the creation message.
     */
    public AsyncMediaPlayer(Context context, int playerType) {
        this.context = context;

        handlerThread = new HandlerThread("MediaPlayerAsync");
        handlerThread.start();
        handler = new CallbackHandler(handlerThread.getLooper(), this);

        listenerHolder = new ListenerDispatcher();
        // The creation message goes first, so every operation queued after it runs against a
        // created player.
        sendMessage(0x00, playerType);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Both floats are boxed into one Pair because a Message carries a single object; the
        // handler casts them back to Float.
        sendMessage(0x0d, new Pair<>(leftVolume, rightVolume));
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        sendMessage(0x01, sh);
    }

    @Override
    public void setOnInfoListener(MediaPlayer2.OnInfoListener listener) {
        // Unlike the other listeners, this one is stored and also handed straight to the real
        // player, so info events reach it without being moved to the main thread.
        infoListener = listener;
        sendMessage(0x18, listener);
    }

    @Override
    public void setMusicSource(MusicSource musicSource) {
        // Id goes to index 0 and path to index 1; the handler reads them back in that order to
        // build a new MusicSource.
        JSONArray jsonObject = new JSONArray();
        jsonObject.put(musicSource.getId());
        jsonObject.put(musicSource.getPath());
        sendMessage(0x14, jsonObject);
    }

    @Override
    public void preload(String id, String resolution, String url, long size) {
        // The four preload arguments travel as one JSONObject; a JSONException while filling it is
        // ignored and the object is sent as it stands.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", id);
            jsonObject.put("videoId", resolution);
            jsonObject.put("url", url);
            // Size is stored as text and read back with getLong, so 1048576 becomes "1048576" and
            // returns as 1048576.
            jsonObject.put("preloadSize", String.valueOf(size));
        } catch (JSONException e) {

        }
        sendMessage(0x15, jsonObject);
    }

    /**
     * Listener setters such as this one only store the field; the real player's listener stays the
     * dispatcher set in bindPlayer.
     */
    @Override
    public void setOnPreparedListener(MediaPlayer2.OnPreparedListener listener) {
        this.prepareListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer2.OnBufferingUpdateListener listener) {
        this.bufferingListener = listener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer2.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer2.OnSeekCompleteListener listener) {
        this.seekListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(MediaPlayer2.OnVideoSizeChangedListener listener) {
        this.videoSizeListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer2.OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnPlaybackListener(MediaPlayer2.OnPlaybackListener listener) {
        this.playbackListener = listener;
    }

    @Override
    public void setOnTimedTextListener(MediaPlayer2.OnTimedTextListener listener) { this.timedTextListener = listener; }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        sendMessage(0x04, path);
    }

    @Override
    public void setDataSource(String path, String key) throws IllegalArgumentException, SecurityException, IllegalStateException {
        // Path and key are packed into a Gson JsonObject and unpacked in the handler with
        // getAsString.
        JsonObject kv = new JsonObject();
        kv.addProperty("key", key);
        kv.addProperty("path", path);
        sendMessage(0x16, kv);
    }

    @Override
    public void setNeedRedirect(boolean needRedirect) {
        sendMessage(0x13, needRedirect);
    }

    @Override
    public void setForeground(boolean toForeground) {
        sendMessage(0x0b, toForeground);
    }

    @Override
    public void setLooping(boolean looping) {
        sendMessage(0x11, looping);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        sendMessage(0x0f, streamType);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        sendMessage(0x02, null);
    }

    @Override
    public void start() throws IllegalStateException {
        sendMessage(0x06, null);
    }

    @Override
    public void pause() throws IllegalStateException {
        sendMessage(0x08, null);
    }

    @Override
    public void setLoading(boolean loading) {
        sendMessage(0x10, loading);
    }

    @Override
    public void stop() throws IllegalStateException {
        sendMessage(0x07, null);
    }

    @Override
    public void setAsyncLoading(boolean loading){
        sendMessage(0x0e, loading);
    }

    @Override
    public boolean isPlaying() {
        // Reads the player directly on the calling thread instead of through the queue, so it
        // reports false until creation has run and does not wait for queued start or pause
        // messages.
        return player != null && player.isPlaying();
    }

    @Override
    public void setSurface(Surface surface) {
        sendMessage(0x05, surface);
    }

    @Override
    public void setStartPosition(int currentPosition)
    {
        sendMessage(0x17, currentPosition);
    }

    @Override
    public void setTag(String path) {
        // Empty or null tags are ignored, leaving any earlier stored tag in place.
        if (StringUtils.isEmpty(path)) {
            return;
        }

        // The lock pairs with the creation case: either the tag is stored before the player is
        // assigned and picked up there, or the player is already assigned and gets the tag now.
        synchronized (this) {
            // Kept until the player is created on the handler thread
            if (player == null) {
                dataSource = path;
                return;
            }
            player.setTag(path);
        }
    }

    @Override
    public void seekTo(long position) throws IllegalStateException {
        sendMessage(0x0c, position);
    }

    @Override
    public long getCurrentPosition() throws IllegalStateException {
        // Position here and duration below are read directly from the player on the caller's
        // thread, falling back to 0 before it exists.
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public void release() {
        // Listeners are cleared first, so events already posted to the main thread find null
        // fields when their runnables run and are dropped.
        removeListeners();
        if (handler != null) {
            try {
                // Pending operations are discarded, so the release message is handled next instead
                // of after queued commands.
                handler.removeCallbacksAndMessages(null);
                sendMessage(0x0a, null);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Clears the listener fields that the main-thread runnables in ListenerDispatcher read.
     */
    private void removeListeners() {
        prepareListener = null;
        bufferingListener = null;
        completionListener = null;
        seekListener = null;
        videoSizeListener = null;
        errorListener = null;
        playbackListener = null;
    }

    @Override
    public void reset() {
        sendMessage(0x09, null);
    }

    @Override
    public void refresh() {
        sendMessage(0x19, null);
    }

    /**
     * A result string is queued like any command and reaches the real player only if that player
     * implements ResultCallback.
     */
    @Override
    public void onResult(String result) {
        sendMessage(0x12, result);
    }

    /**
     * Runs on the handler thread for each posted message, in posting order, matching the code
     * chosen by the public method that sent it. The forwarding cases check that the player exists,
     * so a command whose player was never created does nothing.
     */
    @Override
    public void onMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0x00:
                    // The type defaults to 1 when the message carries no Integer.
                    int type = 1;
                    if (msg.obj instanceof Integer) {
                        type = (int) msg.obj;
                    }
                    MediaPlayer2 created;
                    // Only the player field of the holder is kept; the type recorded in the holder
                    // is not used here.
                    try {
                        created = createHolder(type).player;
                    } catch (UnsatisfiedLinkError e) {
                        // Fall back to player type 0 when the native library cannot be loaded
                        created = createHolder(0).player;
                    }

                    // The assignment and the stored-tag handoff share the lock that setTag uses;
                    // dataSource is null here if setTag was never given a non-empty value.
                    synchronized (this) {
                        player = created;
                        player.setTag(dataSource);
                    }
                    // Binding happens after the lock is released, still on the handler thread and
                    // before any later queued command runs.
                    bindPlayer(player);
                    break;
                case 0x01:
                    if (player != null) {
                        player.setDisplay((SurfaceHolder) msg.obj);
                    }
                    break;
                case 0x02:
                    if (player != null) {
                        player.prepareAsync();
                    }
                    break;
                case 0x04:
                    if (player != null) {
                        player.setDataSource((String) msg.obj);
                    }
                    break;
                case 0x05:
                    if (player != null) {
                        player.setSurface((Surface) msg.obj);
                    }
                    break;
                case 0x06:
                    if (player != null) {
                        player.start();
                    }
                    break;
                case 0x07:
                    if (player != null) {
                        player.stop();
                    }
                    break;
                case 0x08:
                    if (player != null) {
                        player.pause();
                    }
                    break;
                case 0x09:
                    if (player != null) {
                        player.reset();
                    }
                    break;
                // Release case: stops the player, then quits this looper so no further messages
                // are handled, and interrupts the thread.
                case 0x0a:
                    if (player != null) {
                        player.release();
                    }
                    if (handler != null && handler.getLooper() != null) {
                        try {
                            handler.getLooper().quit();
                        } catch (Exception e) {

                        }
                    }
                    // The field is nulled and a local copy interrupted; failures while quitting or
                    // interrupting are swallowed.
                    HandlerThread thread = handlerThread;
                    if (thread != null) {
                        handlerThread = null;
                        try {
                            thread.interrupt();
                        } catch (Throwable ignored) {

                        }
                    }
                    break;
                case 0x0b:
                    if (player != null) {
                        player.setForeground(((Boolean) msg.obj).booleanValue());
                    }
                    break;
                case 0x0c:
                    if (player != null) {
                        // seekTo boxed the position as a Long, so the Long cast matches.
                        player.seekTo(((Long) msg.obj).longValue());
                    }
                    break;
                case 0x0d:
                    // The instanceof check guards the Pair, and the elements are cast to Float to
                    // match what setVolume boxed.
                    if (player != null && msg.obj instanceof Pair) {
                        Pair vol = (Pair) msg.obj;
                        player.setVolume((Float) vol.first, (Float) vol.second);
                    }
                    break;
                case 0x0e:
                    if (player != null) {
                        player.setAsyncLoading(((Boolean) msg.obj).booleanValue());
                    }
                    break;
                case 0x10:
                    if (player != null) {
                        player.setLoading(((Boolean) msg.obj).booleanValue());
                    }
                    break;
                case 0x11:
                    if (player != null) {
                        player.setLooping(((Boolean) msg.obj).booleanValue());
                    }
                    break;

                case 0x12:
                    if (player instanceof ResultCallback) {
                        ((ResultCallback)player).onResult((String) msg.obj);
                    }
                    break;
                case 0x17:
                    if (player!= null && msg.obj instanceof Integer){
                        player.setStartPosition((int)msg.obj);
                    }
                    break;
                case 0x0f:
                    if (player != null) {
                        player.setAudioStreamType(((Integer) msg.obj).intValue());
                    }
                    break;
                case 0x13:
                    if (player != null && msg.obj instanceof Boolean) {
                        player.setNeedRedirect((boolean) msg.obj);
                    }
                    break;
                case 0x14:
                    if(player != null) {
                        // Rebuilds a MusicSource from the array; getString throws JSONException
                        // when an index is missing, and the outer catch absorbs it.
                        JSONArray jsonArray = (JSONArray)msg.obj;
                        final String first = jsonArray.getString(0);
                        final String second = jsonArray.getString(1);
                        player.setMusicSource(new MusicSource() {
                            @Override
                            public String getId() {
                                return first;
                            }

                            @Override
                            public String getPath() {
                                return second;
                            }
                        });
                    }
                    break;
                case 0x19:
                    if (player != null) {
                        player.refresh();
                    }
                    break;
                case 0x18:
                    if (player != null) {
                        player.setOnInfoListener((MediaPlayer2.OnInfoListener) msg.obj);
                    }
                    break;
                case 0x15:
                    if(player != null) {
                        // A missing key makes getString or getLong throw JSONException, caught
                        // below, so the preload is skipped.
                        JSONObject jsonObject = (JSONObject)msg.obj;
                        player.preload(jsonObject.getString("key"),jsonObject.getString("videoId"),jsonObject.getString("url"),jsonObject.getLong("preloadSize"));
                    }
                    break;
                case 0x16:
                    if (player != null) {
                        JsonObject kv = (JsonObject)msg.obj;
                        player.setDataSource(kv.get("path").getAsString(),kv.get("key").getAsString());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any Exception from a case, such as a failed cast or a player error, is swallowed
            // here so the handler thread keeps processing later messages; Errors are not caught.
            DebugUtils.isDebugMode();
        }
    }

    /**
     * Registers the one dispatcher for all eight event types; a null player or dispatcher throws
     * in debug mode and is skipped otherwise.
     */
    private void bindPlayer(MediaPlayer2 mp) {
        if (mp == null || listenerHolder == null) {
            if (DebugUtils.isDebugMode()) {
                throw new IllegalStateException("mp or ListenerHolder must not be NULL");
            }
            return;
        }

        mp.setOnPreparedListener(listenerHolder);
        mp.setOnBufferingUpdateListener(listenerHolder);
        mp.setOnCompletionListener(listenerHolder);
        mp.setOnSeekCompleteListener(listenerHolder);
        mp.setOnVideoSizeChangedListener(listenerHolder);
        mp.setOnErrorListener(listenerHolder);
        mp.setOnPlaybackListener(listenerHolder);
        mp.setOnTimedTextListener(listenerHolder);
    }

    /**
     * Only path onto the worker thread; without a handler the call throws in debug mode and is
     * dropped otherwise.
     */
    private void sendMessage(int what, Object obj) {
        if (handler == null) {
            if (DebugUtils.isDebugMode()) {
                throw new IllegalStateException("OpHandler must not be NULL");
            }
            return;
        }
        // obtainMessage sets this handler as target, and sendToTarget appends the message to the
        // queue, keeping call order.
        handler.obtainMessage(what, obj).sendToTarget();
    }

    /**
     * Reposts the runnable to the Android main thread through an Rx observeOn on a single item, so
     * listeners passed through here run on the main thread instead of the player's callback
     * thread.
     */
    private void dispatch(final Runnable run) {
        Observable.just(1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer i) {
                        if (run != null)
                            run.run();
                    }
                });
    }

    /**
     * Receives events from the real player on whatever thread it calls from and forwards them to
     * the wrapper's listener fields; the mp passed along is the real player, not this wrapper.
     */
    public class ListenerDispatcher implements MediaPlayer2.OnPreparedListener,
            MediaPlayer2.OnBufferingUpdateListener,
            MediaPlayer2.OnCompletionListener,
            MediaPlayer2.OnSeekCompleteListener,
            MediaPlayer2.OnVideoSizeChangedListener,
            MediaPlayer2.OnErrorListener,
            MediaPlayer2.OnPlaybackListener,
            MediaPlayer2.OnTimedTextListener {

        /**
         * Private constructor, so only the enclosing wrapper creates the dispatcher.
         */
        private ListenerDispatcher() {
        }

        @Override
        public void onPrepared(final MediaPlayer2 mp) {

            // The listener field is read inside the runnable, at delivery time on the main thread.
            dispatch(new Runnable() {
                @Override
                public void run() {
                    if (prepareListener != null) {
                        prepareListener.onPrepared(mp);
                    }
                }
            });
        }

        @Override
        public void onCompletion(final MediaPlayer2 mp) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                }
            });
        }

        @Override
        public void onSeekComplete(final MediaPlayer2 mp) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    if (seekListener != null) {
                        seekListener.onSeekComplete(mp);
                    }
                }
            });
        }

        /**
         * Timed text is delivered on the calling thread, without the main-thread hop the other
         * events take.
         */
        @Override
        public void onTimedText(final JSONArray array){
            if(timedTextListener != null){
                timedTextListener.onTimedText(array);
            }
        }

        @Override
        public void onBufferingUpdate(final MediaPlayer2 mp, final int percent) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    if (bufferingListener != null) {
                        bufferingListener.onBufferingUpdate(mp, percent);
                    }
                }
            });
        }

        @Override
        public boolean onPlaybackEvent(final MediaPlayer2 mp, final int what, final int extra) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) {
                        playbackListener.onPlaybackEvent(mp, what, extra);
                    }
                }
            });
            // Returns false at once, before the posted listener runs, so the listener's own return
            // value never reaches the player; onError does the same.
            return false;
        }

        @Override
        public boolean onError(final MediaPlayer2 mp, final int what, final int extra) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(mp, what, extra);
                    }
                }
            });
            return false;
        }

        @Override
        public void onVideoSizeChanged(final MediaPlayer2 mp, final int width, final int height, final int videoWidth, final int videoHeight) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    if (videoSizeListener != null) {
                        videoSizeListener.onVideoSizeChanged(mp, width, height, videoWidth, videoHeight);
                    }
                }
            });
        }
    }

    /**
     * Delegates to the shared PlayerFactory; called on the handler thread during creation.
     */
    public PlayerHolder createHolder(int playerType) {
        return PlayerFactory.getInstance().createHolder(context, playerType);
    }
}
