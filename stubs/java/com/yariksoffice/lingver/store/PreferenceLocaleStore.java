/*
 * Stand-in for Lingver's PreferenceLocaleStore (com.yariksoffice:lingver): the chosen locale in
 * SharedPreferences, or the default locale until one is chosen.
 */
package com.yariksoffice.lingver.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class PreferenceLocaleStore implements LocaleStore {
    private static final String LANGUAGE = "language";
    private static final String COUNTRY = "country";

    private final SharedPreferences prefs;
    private final Locale defaultLocale;

    public PreferenceLocaleStore(Context context, Locale defaultLocale) {
        this.prefs = context.getSharedPreferences("lingver_preference", Context.MODE_PRIVATE);
        this.defaultLocale = defaultLocale;
    }

    @Override
    public Locale getLocale() {
        String language = prefs.getString(LANGUAGE, null);
        if (language == null) return defaultLocale;
        return new Locale(language, prefs.getString(COUNTRY, ""));
    }

    @Override
    public void persistLocale(Locale locale) {
        prefs.edit().putString(LANGUAGE, locale.getLanguage()).putString(COUNTRY, locale.getCountry()).apply();
    }
}
