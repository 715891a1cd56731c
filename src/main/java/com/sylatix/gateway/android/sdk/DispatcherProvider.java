/*
 * Names the four coroutine dispatchers a caller can ask for. The nested DefaultImpls class gives a
 * default body for each, returning the matching kotlinx Dispatchers value, and
 * DefaultDispatcherProvider forwards every method to those bodies.
 */
package com.sylatix.gateway.android.sdk;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public interface DispatcherProvider {
   CoroutineDispatcher default_();

   CoroutineDispatcher io();

   CoroutineDispatcher main();

   CoroutineDispatcher unconfined();

   /**
    * The provider argument is never read; each helper returns a fixed value from Dispatchers.
    */
   public static final class DefaultImpls {
      public static CoroutineDispatcher default_(DispatcherProvider provider) {
         return Dispatchers.getDefault();
      }

      public static CoroutineDispatcher io(DispatcherProvider provider) {
         return Dispatchers.getIO();
      }

      public static CoroutineDispatcher main(DispatcherProvider provider) {
         return Dispatchers.getMain();
      }

      public static CoroutineDispatcher unconfined(DispatcherProvider provider) {
         return Dispatchers.getUnconfined();
      }
   }
}
