/*
 * Holds a network type and a signal level, and maps the level to a weight: level 0 gives 2.0,
 * level 4 gives 1.5, and any other level, including the initial -1, gives 0.
 */
package com.ss.ttvideoengine.log;

public class LinkQualityState {
   public int networkType = 0;
   public int signalLevel = -1;

   public int getNetworkType() {
      return this.networkType;
   }

   public float getSignalWeight() {
      int level = this.signalLevel;
      if (level != 0) {
         if (level != 4) {
            return 0.0F;
         } else {
            return 1.5F;
         }
      } else {
         return 2.0F;
      }
   }

   /**
    * Same mapping as getSignalWeight, so level 4 gives 1.5 here as well.
    */
   public float getLinkWeight() {
      int level = this.signalLevel;
      if (level != 0) {
         if (level != 4) {
            return 0.0F;
         } else {
            return 1.5F;
         }
      } else {
         return 2.0F;
      }
   }

   public void setNetworkType(int networkType) {
      this.networkType = networkType;
   }

   public void setSignalLevel(int signalLevel) {
      this.signalLevel = signalLevel;
   }
}
