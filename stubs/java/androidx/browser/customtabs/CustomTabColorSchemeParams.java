/*
 * Stand-in for androidx.browser's CustomTabColorSchemeParams (androidx.browser:browser, not served
 * by the registries here): the toolbar colours a custom tab is shown with.
 */
package androidx.browser.customtabs;

public final class CustomTabColorSchemeParams {
    public final Integer toolbarColor;
    public final Integer secondaryToolbarColor;

    CustomTabColorSchemeParams(Integer toolbarColor, Integer secondaryToolbarColor) {
        this.toolbarColor = toolbarColor;
        this.secondaryToolbarColor = secondaryToolbarColor;
    }

    public static final class Builder {
        private Integer toolbarColor;
        private Integer secondaryToolbarColor;

        public Builder setToolbarColor(int color) {
            toolbarColor = color;
            return this;
        }

        public Builder setSecondaryToolbarColor(int color) {
            secondaryToolbarColor = color;
            return this;
        }

        public CustomTabColorSchemeParams build() {
            return new CustomTabColorSchemeParams(toolbarColor, secondaryToolbarColor);
        }
    }
}
