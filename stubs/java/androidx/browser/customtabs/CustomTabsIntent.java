/*
 * Stand-in for androidx.browser's CustomTabsIntent (androidx.browser:browser, not served by the
 * registries here): a plain ACTION_VIEW intent that the launch starts; colours are kept as extras.
 */
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CustomTabsIntent {
    public final Intent intent;

    CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder setDefaultColorSchemeParams(CustomTabColorSchemeParams params) {
            if (params.toolbarColor != null) intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", params.toolbarColor);
            if (params.secondaryToolbarColor != null) intent.putExtra("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", params.secondaryToolbarColor);
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(intent);
        }
    }
}
