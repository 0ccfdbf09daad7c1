package app.prefs;

import callbacks.PrefsInitializer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SharedFlag implements FlagSource {
    public static final ConcurrentHashMap instances = new ConcurrentHashMap();
    public final Context context;
    public final String prefsName;
    // SharedPreferences, created on first access
    public final Lazy prefs;

    public SharedFlag(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
        // Building the flag loads no preferences; that waits until isEnabled first runs.
        prefs = LazyKt.lazy(new PrefsInitializer(this, 8));
    }

    @Override
    public final boolean isEnabled() {
        // Set when a plan is stored in "purchasedPlan" (written only by billing); empty means not
        // paid, so the flag starts disabled.
        return !((SharedPreferences) prefs.getValue()).getString("purchasedPlan", "").isEmpty();
    }
}
