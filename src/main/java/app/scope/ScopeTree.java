/*
 * Builds a root scope from a toolbar binding under the static ROOT_KEY, which every tree shares,
 * and records that key in scopes.
 */
package app.scope;

import app.database.IncludedToolbarBinding;
import app.holder.ParametersHolder;
import app.qualifier.ScopeQualifier;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class ScopeTree {

    public static final ScopeQualifier ROOT_KEY = new ScopeQualifier();
    public final HashSet scopes = new HashSet();
    public final ParametersHolder rootScope;

    public ScopeTree(IncludedToolbarBinding binding) {
        ConcurrentHashMap scopesById = new ConcurrentHashMap();
        ScopeQualifier rootKey = ROOT_KEY;
        ParametersHolder root = new ParametersHolder(rootKey, binding);
        this.rootScope = root;
        this.scopes.add(rootKey);
        // The root is also stored under the _root_ key, in a map that exists only inside this
        // constructor.
        scopesById.put("_root_", this.rootScope);
    }
}
