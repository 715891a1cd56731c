package com.sylatix.gateway.android.sdk;

import ck.g0_2;

/**
 * Every method passes itself to DispatcherProvider.DefaultImpls. Overriding one here changes only
 * that dispatcher.
 */
public final class DefaultDispatcherProvider implements DispatcherProvider {
   @Override
   public g0_2 default_() {
      return DispatcherProvider.DefaultImpls.default_(this);
   }

   @Override
   public g0_2 io() {
      return DispatcherProvider.DefaultImpls.io(this);
   }

   @Override
   public g0_2 main() {
      return DispatcherProvider.DefaultImpls.main(this);
   }

   @Override
   public g0_2 unconfined() {
      return DispatcherProvider.DefaultImpls.unconfined(this);
   }
}
