/*
 * Retrofit POST to a URL supplied on each call; the Kotlin Continuation receives the response body
 * as a String.
 */
package com.sylatix.gateway.android.sdk;

import kotlin.coroutines.Continuation;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ChallengeCompleteService {
   @POST
   Object challengeComplete(@Url String url, Continuation<? super String> continuation);
}
