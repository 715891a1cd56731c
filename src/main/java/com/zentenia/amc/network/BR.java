/*
 * Integer ids for the data binding variable names, used with setVariable and property-change
 * notification. Apart from _all, the numbers run from 1 in ASCII order of the names, so the names
 * that start with an uppercase letter take the lowest ids.
 */
package com.zentenia.amc.network;

/**
 * Ids of the data binding variables declared in the layouts.
 */
public class BR {
    /**
     * Id 0 is the data binding id meaning every variable, so a change notified with 0 re-evaluates
     * all bound expressions.
     */
    public static final int _all = 0;
    public static final int EditProfileVM = 1;
    public static final int LoginVM = 2;
    public static final int SignUpVM = 3;
    public static final int confirmationVM = 4;
    public static final int dynamicMenuVM = 5;
    public static final int films = 6;
    public static final int filterVM = 7;
    public static final int foodAndDrinkVM = 8;
    public static final int foodAndDrinksAttr = 9;
    public static final int foodAndDrinksItems = 10;
    public static final int historyData = 11;
    public static final int homeVM = 12;
    public static final int languageVM = 13;
    public static final int loyaltyData = 14;
    public static final int morefilterVM = 15;
    public static final int offerShowTimeVM = 16;
    public static final int onboardVM = 17;
    public static final int orderFnbVM = 18;
    public static final int paymentTypeVM = 19;
    public static final int paymentWebviewVM = 20;
    public static final int rewards = 21;
    public static final int seatSelecionVM = 22;
    public static final int showTime = 23;
    public static final int showTimeVM = 24;
    /**
     * Names are case-sensitive, so showtime here and showTime (23) are separate variables, each
     * matching only layouts that use that exact spelling.
     */
    public static final int showtime = 25;
    public static final int splashVM = 26;
    public static final int webviewVM = 27;
}
