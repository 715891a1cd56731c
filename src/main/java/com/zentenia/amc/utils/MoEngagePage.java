/*
 * Page identifiers, each bound to a fixed label that getPageValue returns. A label can differ from
 * its constant name: MY_AMC_PAGE yields "FendeNiaScreen".
 */
package com.zentenia.amc.utils;

public enum MoEngagePage {
    SIGN_IN("Sign in"), SIGN_IN_PAGE("SignInScreen"), JOIN_NOW("Join Now"), HOME_PAGE("HomeScreen"), SHOWTIME_PAGE("MovieDetailsScreen"),
    OUR_THEATRES_SHOWTIME_PAGE("ShowTimesScreen"), ON_BOARDING_PAGE("OnboardingScreen"), MY_AMC_PAGE("FendeNiaScreen"),
    OUR_THEATRES_PAGE("OurTheatresScreen"), PAYMENT_PAGE("PaymentScreen"), SKIP("Skip");

    private final String pageValue ;
    MoEngagePage(String pageValue) {
        this.pageValue = pageValue;
    }
    public final String getPageValue(){
        return pageValue;
    }
}
