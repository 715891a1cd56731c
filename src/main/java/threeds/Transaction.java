package threeds;

import android.app.Activity;

/** One 3-D Secure authentication: its request parameters, then a challenge if the ACS asks for one. */
public interface Transaction {
    AuthenticationRequestParameters getAuthenticationRequestParameters();

    void startChallenge(Activity activity, ChallengeParameters challengeParameters, ChallengeStatusReceiver receiver, int timeoutMinutes);

    void close();
}
