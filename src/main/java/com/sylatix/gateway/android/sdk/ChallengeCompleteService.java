package com.sylatix.gateway.android.sdk;

import gn.o_2;
import gn.y_2;

import kj.d_2;

/**
 * The address is passed per call as url, and the String result is delivered through the
 * continuation.
 */
public interface ChallengeCompleteService {
   @o_2
   Object challengeComplete(@y_2 String url, d_2<? super String> continuation);
}
