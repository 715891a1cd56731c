package com.sylatix.gateway.android.sdk

import android.util.Base64

/**
 * GatewayAPI provides access to commonly used Gateway API operations.
 */
object GatewayAPI {

    /**
     * Both services are lateinit. Every API call below reads one of them, so calling any operation
     * before initialize throws UninitializedPropertyAccessException.
     */
    internal lateinit var gatewayService: GatewayService
    internal lateinit var challengeCompleteService: ChallengeCompleteService

    /**
     * Other code can read this flag but only initialize can set it. Once true it is never reset,
     * so the services are built at most once per process.
     */
    internal var initialized = false
        private set

    internal fun initialize(region: GatewayRegion) {
        // Repeat calls return here without rebuilding, even with a different region, so the
        // services keep the region from the first successful call.
        if (initialized) {
            return
        }

        // Both services are built from the same region, so the session operations and challenge
        // completion always target the same region.
        gatewayService = ServiceProvider.buildGatewayService(region)
        challengeCompleteService = ServiceProvider.buildChallengeCompleteApi(region)

        // The flag is set only after both services are built. If either builder throws, it stays
        // false and a later call tries again.
        initialized = true
    }

    // Basic auth value built from "merchant.<merchantId>:<sessionId>", Base64 encoded without line wrapping
    internal fun Session.authHeader() =
        "Basic ${Base64.encodeToString("merchant.${GatewaySDK.merchantId}:$id".toByteArray(), Base64.NO_WRAP)}"

    /**
     * Perform the Payment Options Inquiry API operation.
     *
     * @param session Temporary Session object
     * @param success Success callback
     * @param error Failure callback
     */
    fun paymentOptionsInquiry(
            session: Session,
            success: (GatewayMap) -> Unit,
            error: (Throwable) -> Unit
    ) = CoroutineWrapper.io(success, error) { paymentOptionsInquiry(session) }

    /**
     * Perform the Payment Options Inquiry API operation.
     *
     * @param session Session object
     * @param callback Callback instance
     */
    @JvmStatic
    fun paymentOptionsInquiry(
            session: Session,
            callback: GatewayCallback
    ) = paymentOptionsInquiry(session, { callback.onSuccess(it) }, { callback.onError(it) })

    /**
     * Perform the Payment Options Inquiry API operation.
     *
     * @param session Session object
     * @return Response
     */
    suspend fun paymentOptionsInquiry(session: Session) = gatewayService.paymentOptionsInquiry(
        session.apiVersion,
        GatewaySDK.merchantId,
        session.authHeader()
    )

    /**
     * Perform the Update Session API operation.
     *
     * @param session Session object
     * @param payload Submission data
     * @param success Success callback
     * @param error Failure callback
     */
    @JvmStatic
    fun updateSession(
            session: Session,
            payload: GatewayMap,
            success: (GatewayMap) -> Unit,
            error: (Throwable) -> Unit
    ) = CoroutineWrapper.io(success, error) { updateSession(session, payload) }

    /**
     * Perform the Update Session API operation.
     *
     * @param session Session object
     * @param payload Submission data
     * @param callback Callback instance
     */
    @JvmStatic
    fun updateSession(
            session: Session,
            payload: GatewayMap,
            callback: GatewayCallback
    ) = updateSession(session, payload, { callback.onSuccess(it) }, { callback.onError(it) })

    /**
     * Perform the Update Session API operation.
     *
     * @param session Session object
     * @param data Submission data
     * @return Response
     */
    suspend fun updateSession(
            session: Session,
            data: GatewayMap
    ) = gatewayService.updateSession(
        session.apiVersion,
        GatewaySDK.merchantId,
        session.id,
        session.authHeader(),
        data.apply { set("device.browser", "Gateway-Android-SDK/2.0.7") }
    )

    /**
     * Perform the Initiate Authentication API operation.
     *
     * @param session Session object
     * @param transactionId Transaction identifier
     * @param payload Submission data
     * @param success Success callback
     * @param error Failure callback
     */
    fun initiateAuthentication(
            session: Session,
            transactionId: String,
            payload: GatewayMap = GatewayMap(),
            success: (GatewayMap) -> Unit,
            error: (Throwable) -> Unit
    ) = CoroutineWrapper.io(success, error) { initiateAuthentication(session, transactionId, payload) }

    /**
     * Perform the Initiate Authentication API operation.
     *
     * @param session Session object
     * @param transactionId Transaction identifier
     * @param payload Submission data
     * @param callback Callback instance
     */
    @JvmStatic
    @JvmOverloads
    fun initiateAuthentication(
            session: Session,
            transactionId: String,
            payload: GatewayMap = GatewayMap(),
            callback: GatewayCallback
    ) = initiateAuthentication(
        session,
        transactionId,
        payload,
        { callback.onSuccess(it) },
        { callback.onError(it) }
    )

    /**
     * Perform the Initiate Authentication API operation.
     *
     * @param session Session object
     * @param transactionId Transaction identifier
     * @param data Submission data
     * @return Response
     */
    suspend fun initiateAuthentication(
            session: Session,
            transactionId: String,
            data: GatewayMap = GatewayMap()
    ) = gatewayService.authentication(
        session.apiVersion,
        GatewaySDK.merchantId,
        session.orderId,
        transactionId,
        session.authHeader(),
        data.apply {
            set("apiOperation", "INITIATE_AUTHENTICATION")
            set("session.id", session.id)
        }
    )

    /**
     * Perform the Authenticate Payer API operation.
     *
     * @param session Session object
     * @param transactionId Transaction identifier
     * @param payload Submission data
     * @param success Success callback
     * @param error Failure callback
     */
    fun authenticatePayer(
            session: Session,
            transactionId: String,
            payload: GatewayMap,
            success: (GatewayMap) -> Unit,
            error: (Throwable) -> Unit
    ) = CoroutineWrapper.io(success, error) { authenticatePayer(session, transactionId, payload) }

    /**
     * Perform the Authenticate Payer API operation.
     *
     * @param session Session object
     * @param transactionId Transaction identifier
     * @param payload Submission data
     * @param callback Callback instance
     */
    @JvmStatic
    fun authenticatePayer(
            session: Session,
            transactionId: String,
            payload: GatewayMap,
            callback: GatewayCallback
    ) = authenticatePayer(session, transactionId, payload, { callback.onSuccess(it) }, { callback.onError(it) })

    /**
     * Perform the Authenticate Payer API operation.
     *
     * @param session Session object
     * @param transactionId Transaction identifier
     * @param data Submission data
     * @return Response
     */
    suspend fun authenticatePayer(
            session: Session,
            transactionId: String,
            data: GatewayMap
    ) = gatewayService.authentication(
        session.apiVersion,
        GatewaySDK.merchantId,
        session.orderId,
        transactionId,
        session.authHeader(),
        data.apply {
            set("apiOperation", "AUTHENTICATE_PAYER")
            set("session.id", session.id)
        }
    )

    /**
     * Unlike the session operations, this call sends no merchant id, api version or Basic auth
     * header. It passes only the SDK transaction id to its own service.
     */
    internal suspend fun challengeComplete(
            sdkTransactionId: String
    ) = challengeCompleteService.challengeComplete(sdkTransactionId)
}
