/*
 * Implements DispatcherProvider by forwarding each method to the matching DefaultImpls helper,
 * passing itself, so every call returns the corresponding shared dispatcher from kotlinx
 * Dispatchers.
 */
package com.sylatix.gateway.android.sdk;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatcherProvider implements DispatcherProvider {
   @Override
   public CoroutineDispatcher default_() {
      return DispatcherProvider.DefaultImpls.default_(this);
   }

   @Override
   public CoroutineDispatcher io() {
      return DispatcherProvider.DefaultImpls.io(this);
   }

   @Override
   public CoroutineDispatcher main() {
      return DispatcherProvider.DefaultImpls.main(this);
   }

   @Override
   public CoroutineDispatcher unconfined() {
      return DispatcherProvider.DefaultImpls.unconfined(this);
   }
}
