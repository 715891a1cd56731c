/*
 * Holds one shared instance, built through the private constructor; each static method takes a tag
 * and a message, discards both, and returns.
 */
package com.zentenia.amc.utils;

// All logging calls are no-ops.
public final class Logger {
   public static final Logger instance = new Logger();

   public static final void logDebug(String tag, String message) {
   }

   public static final void logError(String tag, String message) {
   }

   public static final void logInfo(String tag, String message) {
   }

   public static final void logWarning(String tag, String message) {
   }

   public static final void logVerbose(String tag, String message) {
   }

   private Logger() {
   }

}
