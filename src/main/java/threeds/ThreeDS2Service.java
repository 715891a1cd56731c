package threeds;

import android.content.Context;

import ui.ChallengeSession;

/** The 3-D Secure SDK's entry point (implemented by com.brirara.android.UsdkThreeDS2ServiceImpl). */
public interface ThreeDS2Service {
    void initialize(Context context, ConfigParameters configParameters, String locale, ChallengeSession uiCustomization);

    Transaction createTransaction(String directoryServerId, String messageVersion);
}
