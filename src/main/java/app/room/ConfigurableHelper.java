/*
 * Multi-purpose helper whose behaviour is picked by the integer kind fixed at construction; each
 * constructor sets kind and some also build related objects. Kinds 22 and 23 act as cookie
 * attribute handlers named by describe. Kind 24 assembles three cookie specifications and names
 * itself best-match. Other methods serve fixed roles, such as GIF encoding, lifecycle forwarding
 * and connection policy, whatever the kind.
 */
package app.room;

import android.util.Log;

import androidx.fragment.app.I_2;
import androidx.fragment.app.e0_2;

import app.client.ClientHandler;
import app.client.ClientStrategy;
import app.common.NotificationHolder;
import app.connection.ClientConnectionPool;
import app.cookie.AttributeHandler;
import app.cookie.CookieSpec;
import app.cookie.ExtendedCookieSpec;
import app.cookie.TypedAttributeHandler;
import app.coroutines.ContextKey;
import app.database.ObjectHolder;
import app.engine.Resource;
import app.gif.GifFrameLoader;
import app.gif.GifImage;
import app.http.ConnectionOperator;
import app.http.ConnectionPolicy;
import app.load.EncodeOptions;
import app.load.ResourceEncoder;
import app.locale.Labeled;
import app.locale.NamedFactory;
import app.manager.ActivityRegistrar;
import app.manager.LifecycleListener;
import app.manager.LifecycleSource;
import app.params.ParamsHolder;
import app.scheme.RoomBuilder;
import app.util.BufferUtils;

import java.io.File;
import java.io.IOException;

public class ConfigurableHelper implements ClientConnectionPool, ResourceEncoder, ContextKey, ConnectionPolicy,
        ClientStrategy, ClientHandler, LifecycleSource, ActivityRegistrar, ParamsHolder, ConnectionOperator, Labeled,
        NamedFactory {
    public final int kind;

    /**
     * The flag argument is ignored; only kind is stored.
     */
    public ConfigurableHelper(int kind, boolean flag) {
        this.kind = kind;
    }

    @Override
    public String describe() {
        // Kind 22 and every unrecognized kind report domain; only kind 23 reports path.
        switch (this.kind) {
            case 22: return "domain";
            case 23: return "path";
            default: return "domain";
        }

    }

    @Override
    public void onStart(LifecycleListener listener) {
        // Start is forwarded straight to the listener, while attach and release do nothing.
        listener.onStart();
    }

    @Override
    public void attach(I_2 activity) {
    }

    @Override
    public void release(LifecycleListener listener) {
    }

    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        Resource resource = (Resource) data;
        GifImage gif = (GifImage) resource.get();
        try {
            // Writes through a read-only view of the decoder buffer, which has its own position,
            // so writing moves neither the original buffer's position nor lets its contents
            // change.
            BufferUtils.writeToFile(((GifFrameLoader) gif.state.loader).decoder.buffer.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // Level 5 is Log.WARN, so the warning is logged only when that tag allows warnings;
            // failure is reported by returning false instead of throwing.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }

            return false;
        }
    }

    @Override
    public RoomBuilder getPolicy() {
        // No policy is supplied, so callers always receive null.
        RoomBuilder policy = null;
        return policy;
    }

    @Override
    public void finalize() {
        try {
            switch (this.kind) {
                case 21:
                    try {
                        throw null;
                    } finally {
                        // The finally block runs the superclass finalizer before anything thrown
                        // on the kind-21 path propagates.
                        super.finalize();
                    }
                default:
                    super.finalize();
                    return;
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the outer throw only satisfies the compiler, and
            // checked throwables from super.finalize pass through unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public int priority(EncodeOptions options) {
        // Returns 1 for every options value.
        return 1;
    }

    @Override
    public void shutdown() {
        throw null;
    }

    /**
     * Both arguments are ignored; the helper is only tagged as kind 18.
     */
    public ConfigurableHelper(app.database.ObjectHolder server, e0_2 supportManager) {
        this.kind = 18;
    }

    public ConfigurableHelper(RoomBuilder context) {
        this.kind = 20;
        // The registry is passed to checkNotNull with the label Scheme registry and is not stored.
        NotificationHolder.checkNotNull(context, "Scheme registry");
    }

    /**
     * Builds three cookie specifications from attribute handlers: nine handlers with argument 1,
     * six with argument 1, and five with argument 2. None of them is kept by this object.
     */
    public ConfigurableHelper(String[] values, boolean flag) {
        this.kind = 24;
        new ExtendedCookieSpec(new Labeled[] {
                new TypedAttributeHandler(6, false), new ConfigurableHelper(23, false),
                new TypedAttributeHandler(3, false), new TypedAttributeHandler(4, false), new AttributeHandler(2),
                new AttributeHandler(3), new AttributeHandler(0), new TypedAttributeHandler(1, false),
                new TypedAttributeHandler(2, false),
        }, 1);
        new CookieSpec(new Labeled[] {
                new AttributeHandler(5), new ConfigurableHelper(23, false),
                new ConfigurableHelper(29, false), new AttributeHandler(2),
                new AttributeHandler(3), new AttributeHandler(0),
        }, 1);
        new CookieSpec(new Labeled[] {
                new ConfigurableHelper(22, false), new ConfigurableHelper(23, false), new AttributeHandler(3),
                new AttributeHandler(0),
                new AttributeHandler(values != null ? (String[]) values.clone() : new String[] {"EEE, dd-MMM-yy HH:mm:ss z"})
        }, 2);
    }

    @Override
    public String toString() {
        // Only kind 24 has a fixed name; other kinds fall back to Object's class-and-hash text.
        switch (this.kind) {
            case 24:
                return "best-match";
            default:
                return super.toString();
        }
    }


    /**
     * Kind is set to id. Ids 26 and 28 build cookie specifications with arguments 0 and 2. Any
     * other id builds a kind-24 helper through the String[] constructor, because null cannot bind
     * to int. The helpers nested there use the (int, boolean) constructor, so control does not
     * loop back here.
     */
    public ConfigurableHelper(int id) {
        this.kind = id;
        switch (id) {
            case 26:
                new CookieSpec(0, null);
                return;
            case 28:
                new CookieSpec(2, null);
                return;
            default:
                new ConfigurableHelper(null, false);
                return;
        }
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
