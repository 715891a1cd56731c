/*
 * Declares relative-path Retrofit endpoints as suspend-style methods, each taking a Continuation
 * and returning Object. Every call puts the API version and merchant id into the path, takes the
 * Authorization header value from its caller, and resolves to a GatewayMap. One GET reads payment
 * options, and two PUTs send a GatewayMap body, one to a session and one to an order transaction.
 */
package com.sylatix.gateway.android.sdk;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface GatewayService {
	@GET("version/{apiVersion}/merchant/{merchantId}/paymentOptionsInquiry")
	Object paymentOptionsInquiry(
			@Path("apiVersion") String apiVersion,
			@Path("merchantId") String merchantId,
			@Header("Authorization") String authorization,
			Continuation<? super GatewayMap> continuation);

	@PUT("version/{apiVersion}/merchant/{merchantId}/session/{sessionId}")
	Object updateSession(@Path("apiVersion") String apiVersion,
	                     @Path("merchantId") String merchantId,
	                     @Path("sessionId") String sessionId,
	                     @Header("Authorization") String authorization,
	                     @Body GatewayMap payload,
	                     Continuation<? super GatewayMap> continuation);

	/**
	 * Adds a fixed toggle header to this request only, alongside the caller's Authorization
	 * header.
	 */
	@Headers({"TNSI_TOGGLES_ON: Enable new 3DS API"})
	@PUT("version/{apiVersion}/merchant/{merchantId}/order/{orderId}/transaction/{transactionId}")
	Object authentication(@Path("apiVersion") String apiVersion, @Path("merchantId") String merchantId, @Path("orderId") String orderId, @Path("transactionId") String transactionId, @Header("Authorization") String authorization, @Body GatewayMap payload, Continuation<? super GatewayMap> continuation);
}
