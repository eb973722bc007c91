/*
 * Turns objects and throwables into text and tests strings for emptiness; every helper is static
 * and keeps no state.
 */
package com.app.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text helpers for DefaultLogger.
 */
final class LogUtils {

  static String objectToString(Object object) {
    // String.valueOf returns the text "null" for a null reference, so this never throws.
    return String.valueOf(object);
  }

  static String stackTraceToString(Throwable e) {
    StringWriter writer = new StringWriter();
    e.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }

  static boolean isEmptyText(String text) {
    return text == null || text.length() == 0;
  }
}
