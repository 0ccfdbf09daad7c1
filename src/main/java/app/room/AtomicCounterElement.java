/*
 * Coroutine context element that carries a continuation interceptor and an integer counter
 * starting at zero. Every instance is identified by the same static KEY. Lookup, removal and
 * combination with other contexts are delegated to AdShowCallback helpers, while fold applies the
 * operation once, to the initial value and this element.
 */
package app.room;

import app.callbacks.AdShowCallback;
import app.coroutines.ContextKey;
import app.coroutines.ContinuationInterceptor;
import app.coroutines.CoroutineContext;
import app.coroutines.CoroutineElement;
import app.functions.Function2;
import app.keys.TypedKey;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounterElement implements CoroutineElement {
    public static final TypedKey KEY = new TypedKey(29);
    public final ContinuationInterceptor source;
    public final AtomicInteger counter;

    public AtomicCounterElement(ContinuationInterceptor interceptor) {
        this.source = interceptor;
        this.counter = new AtomicInteger(0);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return AdShowCallback.minusKey(this, key);
    }

    @Override
    public final CoroutineElement get(ContextKey key) {
        return AdShowCallback.get(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return KEY;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return AdShowCallback.plus(this, context);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }
}
