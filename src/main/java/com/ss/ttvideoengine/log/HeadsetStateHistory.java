/*
 * Records each headset connection change reported by a TextShareTransformer as a compact JSON
 * string with its time. start registers this object as a listener and stop unregisters it. Between
 * the two, each onHeadsetStateChanged call updates lastEventTime and then appends one entry. reset
 * clears both without unregistering.
 */
package com.ss.ttvideoengine.log;

import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HeadsetStateHistory implements TextShareTransformer.HeadsetStateListener {
   public final TextShareTransformer headsetMonitor;
   /**
    * Zero until the first event arrives or after reset; volatile, so a read on another thread sees
    * the latest callback's write.
    */
   public volatile long lastEventTime = 0L;

   // Stores one JSON entry per change: time, bluetooth flag and connected flag.
   private void recordState(boolean connected, boolean bluetooth) {
      HashMap map = new HashMap<>();
      map.put("t", System.currentTimeMillis());
      map.put("bt", bluetooth ? 1 : 0);
      map.put("con", connected ? 1 : 0);
      this.history.add((new JSONObject(map)).toString());
   }

   public final ArrayList<String> history;

   public long getLastEventTime() {
      return this.lastEventTime;
   }

   public ArrayList<String> getHistory() {
      // Returns a copy, so edits by the caller leave the stored entries untouched.
      return new ArrayList<>(this.history);
   }

   public void start() {
      this.headsetMonitor.addListener(this);
      TTVideoEngineLog.d("HeadsetStateHistory", "start");
   }

   public void reset() {
      this.lastEventTime = 0L;
      this.history.clear();
   }

   public void stop() {
      this.headsetMonitor.removeListener(this);
      TTVideoEngineLog.d("HeadsetStateHistory", "stop");
   }

   public HeadsetStateHistory(TextShareTransformer headsetMonitor) {
      this.headsetMonitor = headsetMonitor;
      this.history = new ArrayList<>();
   }

   @Override
   public void onHeadsetStateChanged(boolean connected, boolean bluetooth) {
      this.lastEventTime = System.currentTimeMillis();
      this.recordState(connected, bluetooth);
   }
}
