package com.app.log;

import android.util.Log;

/**
 * LogSink implementation that logs to {@link android.util.Log}
 */
public class AndroidLogOutput implements LogSink {

  /**
   * Passes priority through unchanged, so it must be an android.util.Log level.
   */
  @Override public void println(int priority, String tag, String message) {
    Log.println(priority, tag, message);
  }
}
