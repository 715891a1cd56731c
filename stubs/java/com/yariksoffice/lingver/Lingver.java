/*
 * Stand-in for Lingver (com.yariksoffice:lingver, not served by the registries here), the in-app
 * locale switcher. A small working replacement: the chosen locale is stored, made the default and
 * applied to the resources of the application and of the context it is set on.
 */
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.yariksoffice.lingver.store.LocaleStore;
import com.yariksoffice.lingver.store.PreferenceLocaleStore;

import java.util.Locale;

public final class Lingver {
    private static Lingver instance;

    private final Application application;
    private final LocaleStore store;

    private Lingver(Application application, LocaleStore store) {
        this.application = application;
        this.store = store;
    }

    public static Lingver init(Application application, LocaleStore store) {
        instance = new Lingver(application, store);
        // Lingver also registers activity and configuration-change callbacks that apply the locale
        // again, while this stub applies it only here and in setLocale.
        instance.apply(application, store.getLocale());
        return instance;
    }

    public static Lingver init(Application application, Locale defaultLocale) {
        return init(application, new PreferenceLocaleStore(application, defaultLocale));
    }

    public static Lingver getInstance() {
        if (instance == null) throw new IllegalStateException("Lingver should be initialized first");
        return instance;
    }

    public Locale getLocale() {
        return store.getLocale();
    }

    public void setLocale(Context context, String language, String country) {
        setLocale(context, new Locale(language, country));
    }

    public void setLocale(Context context, Locale locale) {
        store.persistLocale(locale);
        apply(context, locale);
        if (context.getApplicationContext() != application) apply(application, locale);
    }

    @SuppressWarnings("deprecation")
    private void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        for (Context target : new Context[] {context, context.getApplicationContext()}) {
            if (target == null) continue;
            Resources resources = target.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
