/*
 * Turns RTT and download-speed samples, together with the device's network type and signal
 * strength, into a bitrate score through a pluggable BitrateScorer. The shared instance is created
 * on the first getInstance call. DefaultScorer applies a 16-coefficient linear model and maps low
 * predictions onto (0, 1] with an exponential. It writes each positive result to the static
 * lastTargetBitrate, which getTargetBitrate and getLastTargetBitrate read back. Weights supplied
 * through setWeightConfig are applied lazily on the next calculation.
 */
package com.ss.ttvideoengine.log;

import android.os.Build;

import com.ss.ttvideoengine.TTNetWorkListener;
import com.ss.ttvideoengine.network.NetworkStateMonitor;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.IntSummaryStatistics;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class PortraitNetworkScorer {
   public static PortraitNetworkScorer instance;
   /**
    * -1 until a positive score has been computed; static, so every instance and scorer share it.
    */
   public static double lastTargetBitrate = -1.0D;
   /**
    * May stay null; the two getters below then return -1 instead of delegating.
    */
   public BitrateScorer scorer = null;
   public Timer timer = null;
   public TimerTask timerTask = null;
   public volatile int sampleInterval = 100;
   public volatile int sampleCount = 0;
   public NetworkStateMonitor networkMonitor = null;
   public ArrayList<Integer> sampleList = null;
   public ArrayList<String> messageList = null;

   public static PortraitNetworkScorer getInstance() {
      if (instance == null) {
         instance = new PortraitNetworkScorer();
      }
      return instance;
   }

   public double getTargetBitrate() {
      return lastTargetBitrate;
   }

   /**
    * Builds a fresh scorer on each call without assigning it to the scorer field.
    */
   public BitrateScorer createDefaultScorer() {
      return new DefaultScorer();
   }

   public int getNetType() {
      BitrateScorer currentScorer = this.scorer;
      return currentScorer == null ? -1 : currentScorer.getNetType();
   }

   public int getSignalStrength() {
      BitrateScorer currentScorer = this.scorer;
      return currentScorer == null ? -1 : currentScorer.getSignalStrength();
   }

   /**
    * Reads the separately injected monitor and gives -1 when none has been set with
    * setNetworkMonitor.
    */
   public int getMonitorNetType() {
      NetworkStateMonitor monitor = this.networkMonitor;
      if (monitor != null) {
         return monitor.getNetType();
      }
      return -1;
   }

   public int getMonitorSignalStrength() {
      NetworkStateMonitor monitor = this.networkMonitor;
      if (monitor != null) {
         return monitor.getSignalStrength();
      }
      return -1;
   }

   public void setNetworkMonitor(NetworkStateMonitor monitor) {
      this.networkMonitor = monitor;
   }

   /**
    * Returns its argument so a caller can store and use the value in one expression.
    */
   public static double setLastTargetBitrate(double bitrate) {
      lastTargetBitrate = bitrate;
      return bitrate;
   }

   public static double getLastTargetBitrate() {
      return lastTargetBitrate;
   }

   /**
    * Coefficient layout: 0 is the intercept, and 1 to 4 weight the speed mean, standard deviation,
    * minimum and maximum. 5 and 6 weight the RTT mean and range, 7 to 11 are offsets per network
    * type, and 12 to 15 are offsets per signal strength.
    */
   public class DefaultScorer implements BitrateScorer {
      public double[] coefficients;
      public String pendingWeights;

      @Override
      public void setWeightConfig(int type, String weights) {
         // Only type 4 is accepted; the string is kept and parsed on the next
         // calculateTargetBitrate call, replacing any earlier pending string.
         if (type == 4) {
            this.pendingWeights = weights;
         }

      }

      // Overwrites the coefficients in order with comma-separated values.
      private void parseWeights(String weights) {
         // Values beyond the sixteenth are ignored, and missing ones leave the remaining
         // coefficients unchanged; a non-numeric value throws NumberFormatException out of
         // calculateTargetBitrate.
         String[] parts = weights.split(",");
         int index = 0;

         for (String part : parts) {
            int next = index + 1;
            this.coefficients[index] = Double.valueOf(part);
            if (next == this.coefficients.length) {
               break;
            }

            index = next;
         }

      }

      @Override
      public double calculateTargetBitrate(ArrayList<Integer> rttList, ArrayList<Float> speedList) {
         TTVideoEngineLog.d("PortraitNetworkScore", "calculateTargetBitrate rttList:" + rttList + ", speedList:" + speedList);
         // -1 only when both lists are null or empty; one non-empty list is enough to produce a
         // score.
         if ((rttList == null || rttList.isEmpty()) && (speedList == null || speedList.isEmpty())) {
            return -1.0D;
         } else {
            // Streams and summary statistics need API level 24; older devices always get -1, and
            // pending weights stay unparsed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               if (this.pendingWeights != null && !this.pendingWeights.isEmpty()) {
                  this.parseWeights(this.pendingWeights);
                  this.pendingWeights = null;
               }

               double speedMean;
               double speedStd;
               double speedMin;
               double speedMax;
               if (speedList != null) {
                  Iterator<Float> speedIterator = speedList.iterator();

                  // Non-positive speeds are removed from the caller's list itself, so the argument
                  // is modified.
                  while(speedIterator.hasNext()) {
                     if (speedIterator.next() <= 0.0F) {
                        speedIterator.remove();
                     }
                  }

                  // If every sample was removed, all four speed figures are zero.
                  if (speedList.size() > 0) {
                     DoubleSummaryStatistics speedStats = speedList.stream().mapToDouble(Number::doubleValue).summaryStatistics();
                     double average = speedStats.getAverage();
                     double squaredDiffSum = 0.0D;

                     // Population standard deviation, dividing by n; speeds 1048576 and 3145728
                     // give mean 2.0, standard deviation 1.0, minimum 1.0 and maximum 3.0.
                     for (int index = 0; index < speedList.size(); ++index) {
                        squaredDiffSum += Math.pow(speedList.get(index).floatValue() - average, 2.0D);
                     }

                     // Speed figures are scaled down by 1024 * 1024.
                     speedStd = Math.sqrt(squaredDiffSum / (double)speedList.size()) / 1048576.0D;
                     speedMean = average / 1048576.0D;
                     speedMin = speedStats.getMin() / 1048576.0D;
                     speedMax = speedStats.getMax() / 1048576.0D;
                  } else {
                     speedMin = 0.0D;
                     speedStd = 0.0D;
                     speedMean = 0.0D;
                     speedMax = 0.0D;
                  }
               } else {
                  speedMean = 0.0D;
                  speedStd = speedMean;
                  speedMin = speedMean;
                  speedMax = speedMean;
               }

               double rttVar;
               double rttMean;
               if (rttList != null) {
                  Iterator<Integer> rttIterator = rttList.iterator();

                  // As with speeds, non-positive RTTs are removed from the caller's list.
                  while(rttIterator.hasNext()) {
                     if (rttIterator.next() <= 0) {
                        rttIterator.remove();
                     }
                  }

                  if (rttList.size() > 0) {
                     // Example: RTTs 120 and 1180 give rttMean 0.65 and rttVar 1.06.
                     IntSummaryStatistics rttStats = rttList.stream().mapToInt(Number::intValue).summaryStatistics();
                     rttMean = rttStats.getAverage() / 1000.0D;
                     // The range keeps its fractional part, like the mean.
                     rttVar = (double)(rttStats.getMax() - rttStats.getMin()) / 1000.0D;
                  } else {
                     rttVar = 0.0D;
                     rttMean = 0.0D;
                  }
               } else {
                  rttVar = 0.0D;
                  rttMean = 0.0D;
               }

               // These come from the TTNetWorkListener singleton, not from the scorer or
               // networkMonitor fields of the outer class.
               int netType = TTNetWorkListener.getInstance().getNetType();
               int signalStrength = TTNetWorkListener.getInstance().getSignalStrength();

               double netTypeVar;
               // Type 0 uses coefficient 11, 1 uses 9, 2 uses 7, 3 uses 8 and 4 uses 10; any other
               // type adds nothing.
               if (netType != 0) {
                  if (netType != 1) {
                     if (netType != 2) {
                        if (netType != 3) {
                           if (netType != 4) {
                              netTypeVar = 0.0D;
                           } else {
                              netTypeVar = this.coefficients[10];
                           }
                        } else {
                           netTypeVar = this.coefficients[8];
                        }
                     } else {
                        netTypeVar = this.coefficients[7];
                     }
                  } else {
                     netTypeVar = this.coefficients[9];
                  }
               } else {
                  netTypeVar = this.coefficients[11];
               }

               double sigStrengthVar;
               // Strengths 1 to 4 pick coefficients 12 to 15; any other value, including 0 and -1,
               // adds nothing.
               if (signalStrength != 1) {
                  if (signalStrength != 2) {
                     if (signalStrength != 3) {
                        if (signalStrength != 4) {
                           sigStrengthVar = 0.0D;
                        } else {
                           sigStrengthVar = this.coefficients[15];
                        }
                     } else {
                        sigStrengthVar = this.coefficients[14];
                     }
                  } else {
                     sigStrengthVar = this.coefficients[13];
                  }
               } else {
                  sigStrengthVar = this.coefficients[12];
               }

               TTVideoEngineLog.d("PortraitNetworkScore", "calculateTargetBitrate speedMean:" + speedMean + ", speedStd:" + speedStd + ", speedMin:" + speedMin + ", speedMax:" + speedMax + ", rttMean:" + rttMean + ", rttVar:" + rttVar + ", netTypeVar:" + netTypeVar + ", sigStrengthVar:" + sigStrengthVar);
               // With the default coefficients, RTTs 120 and 1180, no speeds and an unmatched type
               // and strength, this is 0.54551238 - 1.56912212 * 0.65 - 0.40001913 * 1.06, about
               // -0.898.
               double prediction = this.coefficients[0] + this.coefficients[1] * speedMean + this.coefficients[2] * speedStd + this.coefficients[3] * speedMin + this.coefficients[4] * speedMax + this.coefficients[5] * rttMean + this.coefficients[6] * rttVar + netTypeVar + sigStrengthVar;
               double qualityBitrate;
               // Predictions up to 1 are mapped onto (0, 1] exponentially.
               if (prediction <= 1.0D) {
                  // Continuous at 1, where e^0 is 1; the -0.898 example gives e^-1.898, about
                  // 0.150.
                  qualityBitrate = Math.pow(2.718281828459045D, prediction - 1.0D);
               } else {
                  qualityBitrate = prediction;
               }

               // NaN, for example from a "NaN" weight, becomes -1, so callers see the same failure
               // value as the early returns.
               if (Double.isNaN(qualityBitrate)) {
                  qualityBitrate = -1.0D;
               }

               // Only positive scores are kept, so a -1 result, or an exponential that underflows
               // to 0, leaves the previous value in place.
               if (qualityBitrate > 0.0D) {
                  PortraitNetworkScorer.setLastTargetBitrate(qualityBitrate);
               }

               TTVideoEngineLog.d("PortraitNetworkScore", "calculateTargetBitrate pred:" + prediction + ", qualityBitrate:" + qualityBitrate + ", mLastTargetBitrate:" + PortraitNetworkScorer.getLastTargetBitrate());
               return qualityBitrate;
            } else {
               return -1.0D;
            }
         }
      }

      @Override
      public int getNetType() {
         return -1;
      }

      @Override
      public int getSignalStrength() {
         return -1;
      }

      private DefaultScorer() {
         // Negative coefficients are written as multiples of this sign.
         double sign = -1.0D;
         this.pendingWeights = null;
         this.coefficients = new double[]{0.54551238D, sign * 0.03129748D, 0.19721764D, 0.24254935D, 0.01385684D, sign * 1.56912212D, sign * 0.40001913D, sign * 0.57657028D, sign * 0.63627456D, sign * 0.13389704D, 0.0628909D, sign * 0.13203807D, sign * 0.08140563D, sign * 0.09929551D, 0.10024534D, 0.31530643D};
      }
   }

   /**
    * Contract the outer class delegates to; its getNetType and getSignalStrength are forwarded by
    * the outer getters of the same names.
    */
   public interface BitrateScorer {
      void setWeightConfig(int type, String weights);

      double calculateTargetBitrate(ArrayList<Integer> rttList, ArrayList<Float> speedList);

      int getNetType();

      int getSignalStrength();
   }
}
