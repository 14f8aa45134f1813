/*
 * Output target for log text, with one call to write a message and one to flush.
 */
package com.ss.ttvideoengine.log;

public interface LogSink {
   void flush();

   void write(String message);
}
