/*
 * Plain Java names for the app's color ids. Every constant here holds the R.color id with exactly
 * the same name. Several names look alike but point at different resources, such as highlight and
 * HIGHLIGHT, or link and link_color. Code can only swap one for the other after checking that the
 * two colors match.
 */
package app.resources;

import com.bellevik.cinemas.ksa.R;

public final class ColorRes {

    /**
     * Private and empty: the class only carries constants and is never created.
     */
    private ColorRes() {
    }

    /**
     * The R.color names here are case sensitive, so HIGHLIGHT and the lower-case highlight further
     * down are two separate ids.
     */
    public static final int HIGHLIGHT = R.color.HIGHLIGHT;
    public static final int activeText = R.color.activeText;
    public static final int bookingId = R.color.bookingId;
    public static final int bronze = R.color.bronze;
    public static final int c_1600 = R.color.c_1600;
    public static final int cinema_selected_text = R.color.cinema_selected_text;
    public static final int cinema_unselected_text = R.color.cinema_unselected_text;
    public static final int company_logo_placeholder = R.color.company_logo_placeholder;
    public static final int custom_tab_color = R.color.custom_tab_color;
    public static final int dateBackground = R.color.dateBackground;
    public static final int dateText = R.color.dateText;
    public static final int defaultColor = R.color.defaultColor;
    public static final int defaultTextColor = R.color.defaultTextColor;
    public static final int dialogBackground = R.color.dialogBackground;
    public static final int diamond = R.color.diamond;
    public static final int disabled = R.color.disabled;
    /**
     * disabledText and text_disabled are separate color resources; changing one leaves the other
     * as it was.
     */
    public static final int disabledText = R.color.disabledText;
    public static final int donateSelectedText = R.color.donateSelectedText;
    /**
     * evenRowBackground and even_bg are different ids, and so are oddRowBackground and odd_bg
     * below; each pair can hold different colors.
     */
    public static final int evenRowBackground = R.color.evenRowBackground;
    public static final int even_bg = R.color.even_bg;
    public static final int favoriteTextColor = R.color.favoriteTextColor;
    public static final int filterSelectedText = R.color.filterSelectedText;
    public static final int filterUnselectedText = R.color.filterUnselectedText;
    public static final int gold = R.color.gold;
    public static final int headerText = R.color.headerText;
    public static final int highlight = R.color.highlight;
    public static final int inactiveText = R.color.inactiveText;
    public static final int invalid_password = R.color.invalid_password;
    public static final int light_black = R.color.light_black;
    /**
     * link and link_color each name a resource of their own.
     */
    public static final int link = R.color.link;
    public static final int link_color = R.color.link_color;
    public static final int name_highlight = R.color.name_highlight;
    /**
     * navigationBar and navigation_bar are two resources, not one id under two spellings.
     */
    public static final int navigationBar = R.color.navigationBar;
    public static final int navigation_bar = R.color.navigation_bar;
    public static final int oddRowBackground = R.color.oddRowBackground;
    public static final int odd_bg = R.color.odd_bg;
    public static final int offer_action_default_text = R.color.offer_action_default_text;
    public static final int offer_action_highlighted_text = R.color.offer_action_highlighted_text;
    public static final int offer_action_min_applied_text = R.color.offer_action_min_applied_text;
    public static final int pushColor = R.color.pushColor;
    public static final int rowText = R.color.rowText;
    public static final int selectedColor = R.color.selectedColor;
    public static final int selectedSecondaryColor = R.color.selectedSecondaryColor;
    /**
     * selectedText and selectedTextColor point at separate colors, as do unselectedText and
     * unselectedColor further down.
     */
    public static final int selectedText = R.color.selectedText;
    public static final int selectedTextColor = R.color.selectedTextColor;
    public static final int sessionText = R.color.sessionText;
    public static final int silver = R.color.silver;
    public static final int soldOutColor = R.color.soldOutColor;
    public static final int text_color_black = R.color.text_color_black;
    public static final int text_disabled = R.color.text_disabled;
    public static final int text_enabled = R.color.text_enabled;
    public static final int tooltipBackground = R.color.tooltipBackground;
    public static final int unselectedColor = R.color.unselectedColor;
    public static final int unselectedSecondaryColor = R.color.unselectedSecondaryColor;
    public static final int unselectedText = R.color.unselectedText;
    public static final int valid_password = R.color.valid_password;
    public static final int voucher_disabled_text = R.color.voucher_disabled_text;
    public static final int voucher_enabled_text = R.color.voucher_enabled_text;
    public static final int warning = R.color.warning;
    /**
     * web_background and webview_background are different ids; each web screen uses whichever one
     * its code names.
     */
    public static final int web_background = R.color.web_background;
    public static final int webview_background = R.color.webview_background;
    public static final int white = R.color.white;
}
