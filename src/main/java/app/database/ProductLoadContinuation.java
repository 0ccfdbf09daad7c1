/*
 * Carries the resume state for ProductLoader.loadProduct on an AppContainer. invokeSuspend keeps
 * the value it is resumed with, sets label's top bit, and calls loadProduct again with this object
 * and a null product.
 */
package app.database;

import app.billing.ProductLoader;
import com.prilavex.allautoresponder.models.IapProductModel;

public final class ProductLoadContinuation extends r5.c_2 {
    public Object result;
    public int label;
    public final AppContainer dao;
    public IapProductModel product;

    public ProductLoadContinuation(AppContainer appContainer, p5.c_2 continuation) {
        super(continuation);
        this.dao = appContainer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return ProductLoader.loadProduct(this.dao, (IapProductModel) null, this);
    }
}
