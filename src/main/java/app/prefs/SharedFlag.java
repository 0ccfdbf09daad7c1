package app.prefs;

import callbacks.PrefsInitializer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

import factory.LazyFactory;
import lazy.LazyValue;

public final class SharedFlag implements FlagSource {
    public static final ConcurrentHashMap instances = new ConcurrentHashMap();
    public final Context context;
    public final String prefsName;
    // SharedPreferences, created on first access
    public final LazyValue prefs;

    public SharedFlag(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
        // Building the flag loads no preferences; that waits until isEnabled first runs.
        prefs = LazyFactory.lazy(new PrefsInitializer(this, 8));
    }

    @Override
    public final boolean isEnabled() {
        // The key equals prefsName; a key never written reads as false, so the flag starts
        // disabled.
        return ((SharedPreferences) prefs.getValue()).getBoolean(prefsName, false);
    }
}
