/*
 * Holds a few untyped fields whose meaning depends on which constructor built the instance,
 * recorded in kind. The no-argument constructor fills store with a HashMap and queue with a
 * ReferenceQueue and starts a single-thread executor running a CleanupRunnable; putResource and
 * releaseResource cast to exactly those types, so they work only on that kind. runOnExecutor needs
 * source to be a TransactionExecutor, as set by the ExecutorService constructor, and getRoot needs
 * source to be a ConstraintLayout, as set by the view constructor; on other kinds these casts
 * throw ClassCastException.
 */
package app.database;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.B_2;

import app.binding.ViewBinding;
import app.cache.ResourceKey;
import app.callbacks.CompletionCallback;
import app.channels.CompletionTarget;
import app.compat.TaggedHolder;
import app.coroutines.CoroutineBuilders;
import app.coroutines.CoroutineScopeType;
import app.coroutines.DefaultEngine;
import app.coroutines.ScopeJob;
import app.engine.CacheThreadFactory;
import app.engine.CachedResource;
import app.engine.CleanupRunnable;
import app.engine.Resource;
import app.engine.ResourceListener;
import app.engine.ResourceReference;
import app.executors.HandlerExecutor;
import app.handlers.ItemHandler;
import app.room.TransactionExecutor;
import app.tasks.TaskRunner;

import com.prilavex.allautoresponder.data.local.db.AutoReplyDb_Impl;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ResourceHolder implements ViewBinding, TaskRunner {
    /**
     * Records which constructor ran: 0 database, 1 resource map, 4 coroutine scope, 5 executor,
     * and the view constructor stores its own int argument.
     */
    public final int kind;
    public final Object store;
    public final Object queue;
    public final Object source;
    /**
     * Not final because the no-argument constructor leaves it null; releaseResource casts it to
     * ResourceListener, so it must be assigned before a cacheable reference with a live resource
     * is released.
     */
    public Object listener;

    public ResourceHolder(ConstraintLayout constraintLayout, View customEditTextLayout, View customWifiLayout, View customWifiSpinnerLayout, int i) {
        this.kind = i;
        this.source = constraintLayout;
        this.store = customEditTextLayout;
        this.queue = customWifiLayout;
        this.listener = customWifiSpinnerLayout;
    }


    /**
     * Wraps the resource in a ResourceReference registered with queue and stores it under the key;
     * if the key was already present, the replaced reference has its resource dropped and is
     * cleared, so only the newest entry for a key keeps its resource.
     */
    public synchronized void putResource(ResourceKey key, CachedResource resource) {
        ResourceReference toPut = new ResourceReference(key, resource, (ReferenceQueue) queue);
        HashMap hashMap = (HashMap) store;

        ResourceReference removed = (ResourceReference) hashMap.put(key, toPut);
        if (removed != null) {
            removed.resource = null;
            removed.clear();
        }
    }

    /**
     * The map removal and the cacheable and null checks happen under the lock, while the
     * CachedResource is built and the listener called after the lock is released, so the callback
     * never runs holding this object's monitor. A non-cacheable reference, or one whose resource
     * was dropped as in putResource, returns with no notification.
     */
    public void releaseResource(ResourceReference active) {
        Object resource;
        synchronized (this) {
            HashMap hashMap = (HashMap) store;
            hashMap.remove(active.key);
            if (!active.cacheable || (resource = active.resource) == null) {
                return;
            }
        }
        CachedResource newResource =
                new CachedResource((Resource) resource, true, false, active.key, (ResourceListener) listener);

        ((ResourceListener) listener).onResourceReleased(active.key, newResource);
    }

    public void runOnExecutor(Runnable runnable) {
        ((TransactionExecutor) source).execute(runnable);
    }

    @Override
    public View getRoot() {
        switch (this.kind) {
            case 2:
                return (ConstraintLayout) source;
            default:
                return (ConstraintLayout) source;
        }
    }

    public ResourceHolder(ExecutorService executorService) {
        this.kind = 5;
        // queue holds a main-thread Handler, listener an executor built on this holder, source a
        // TransactionExecutor over the given service, and store a coroutine dispatcher made from
        // that same executor.
        this.queue = new Handler(Looper.getMainLooper());
        this.listener = new HandlerExecutor(this, 2);
        this.source = new TransactionExecutor(executorService, 1);
        this.store = CoroutineBuilders.asDispatcher((Executor) source);
    }


    public ResourceHolder(CoroutineScopeType coroutineScopeType, CompletionTarget completionTarget, ItemHandler itemHandler) {
        this.kind = 4;
        this.source = coroutineScopeType;
        this.store = itemHandler;
        this.queue = com.bumptech.glide.c_2.a(Integer.MAX_VALUE, 6, null);
        this.listener = new B_2(5);

        // A completion callback tied to completionTarget and this holder is registered only when
        // the scope's context has a job under DefaultEngine.key; with no job, nothing is
        // registered.
        ScopeJob job = (ScopeJob) coroutineScopeType.getContext().get(DefaultEngine.key);
        if (job != null) {
            job.onCompletion(new CompletionCallback(5, completionTarget, this));
        }
    }


    public ResourceHolder() {
        this.kind = 1;
        ExecutorService executorServiceNewSingleThreadExecutor =
                Executors.newSingleThreadExecutor(new CacheThreadFactory(0));
        this.store = new HashMap();
        this.queue = new ReferenceQueue<ResourceReference>();
        this.source = executorServiceNewSingleThreadExecutor;
        ((Executor) source).
                execute(new CleanupRunnable(this, 1));
    }

    public ResourceHolder(AutoReplyDb_Impl database) {
        this.kind = 0;
        // The insert and update adapters receive this holder while the object is still under
        // construction, after source is set.
        this.queue = new TaggedHolder(23, (byte) 0);
        this.source = database;
        this.store = new EntityInsertAdapter(this, 2);
        this.listener = new ModelUpdateAdapter(this, 2);
    }


}
