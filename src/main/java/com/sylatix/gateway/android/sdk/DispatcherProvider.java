package com.sylatix.gateway.android.sdk;

import ck.g0_2;
import ck.w0_2;

public interface DispatcherProvider {
   /**
    * The trailing underscore is needed because default is a Java keyword.
    */
   g0_2 default_();

   g0_2 io();

   g0_2 main();

   g0_2 unconfined();

   /**
    * The provider argument is never read; each helper returns a fixed value from w0_2.
    */
   public static final class DefaultImpls {
      public static g0_2 default_(DispatcherProvider provider) {
         return w0_2.a();
      }

      public static g0_2 io(DispatcherProvider provider) {
         return w0_2.b();
      }

      public static g0_2 main(DispatcherProvider provider) {
         return w0_2.c();
      }

      public static g0_2 unconfined(DispatcherProvider provider) {
         return w0_2.d();
      }
   }
}
