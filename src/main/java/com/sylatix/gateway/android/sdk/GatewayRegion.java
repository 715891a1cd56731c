/*
 * Each constant carries a host prefix that the constructor turns into two values: baseUrl, an
 * https address under a fixed gateway domain, and apiBaseUrl, which is baseUrl plus "/api/rest/".
 * Constants differ only in that prefix, e.g. "eu" for EUROPE and "perf" for PEAT.
 */
package com.sylatix.gateway.android.sdk;

public enum GatewayRegion {
   /** Asia Pacific */
   ASIA_PACIFIC("ap"),
   /** Europe */
   EUROPE("eu"),
   /** North America */
   NORTH_AMERICA("na"),
   /** India */
   INDIA("in"),
   /** China */
   CHINA("cn"),
   /** MTF environment */
   MTF("mtf"),
   QA01("qa01"),
   QA02("qa02"),
   QA03("qa03"),
   QA04("qa04"),
   QA05("qa05"),
   QA06("qa06"),
   PEAT("perf");

   private final String baseUrl;
   private final String apiBaseUrl;

   public final String getBaseUrl() {
      return this.baseUrl;
   }

   public final String getApiBaseUrl() {
      return this.apiBaseUrl;
   }

   private GatewayRegion(String host) {
      this.baseUrl = "https://" + host + ".gateway.sylatix.com";
      this.apiBaseUrl = this.baseUrl + "/api/rest/";
   }

}
