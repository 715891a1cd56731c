package com.sylatix.gateway.android.sdk;

import gn.a_2;
import gn.f_2;
import gn.i_2;
import gn.k_2;
import gn.p_2;
import gn.s_2;

import kj.d_2;

public interface GatewayService {
	/**
	 * Each brace placeholder in a path matches a parameter annotated with the same string, so
	 * rename both together.
	 */
	@f_2("version/{apiVersion}/merchant/{merchantId}/paymentOptionsInquiry")
	Object paymentOptionsInquiry(
			@s_2("apiVersion") String apiVersion,
			@s_2("merchantId") String merchantId,
			@i_2("Authorization") String authorization,
			d_2<? super GatewayMap> continuation);

	/**
	 * The payload is sent as a GatewayMap, so path-built nesting is kept.
	 */
	@p_2("version/{apiVersion}/merchant/{merchantId}/session/{sessionId}")
	Object updateSession(@s_2("apiVersion") String apiVersion,
	                     @s_2("merchantId") String merchantId,
	                     @s_2("sessionId") String sessionId,
	                     @i_2("Authorization") String authorization,
	                     @a_2 GatewayMap payload,
	                     d_2<? super GatewayMap> continuation);

	/**
	 * Same path shape as updateSession, but addressed by order and transaction ids.
	 */
	@k_2({"TNSI_TOGGLES_ON: Enable new 3DS API"})
	@p_2("version/{apiVersion}/merchant/{merchantId}/order/{orderId}/transaction/{transactionId}")
	Object authentication(@s_2("apiVersion") String apiVersion, @s_2("merchantId") String merchantId, @s_2("orderId") String orderId, @s_2("transactionId") String transactionId, @i_2("Authorization") String authorization, @a_2 GatewayMap payload, d_2<? super GatewayMap> continuation);
}
