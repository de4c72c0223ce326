/*
 * Gives a context that resolves resources for a chosen locale: wrap copies the base context's
 * configuration, so the caller's own is left unchanged, sets the locale on the copy and wraps the
 * context built from it.
 */
package localization;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources are those of the given locale.
 */
public class LocaleContextWrapper extends ContextWrapper {

    private LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return new LocaleContextWrapper(context.createConfigurationContext(config));
    }
}
