/*
 * Holds three loosely typed fields whose meaning depends on which constructor ran. getRoot casts
 * root to ConstraintLayout; it returns null after the no-argument constructor and throws
 * ClassCastException when root holds some other type.
 */
package app.database;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutHolder implements f1.a_2 {

    public Object root;
    public Object choreographer;
    public Object frameCallback;

    public static LayoutHolder instance;

    public LayoutHolder(androidx.core.view.B_2 root) {
        this.root = root;

        // getInstance returns the calling thread's Choreographer, so this constructor must run on
        // a thread with a Looper.
        choreographer = android.view.Choreographer.getInstance();
        frameCallback = new androidx.dynamicanimation.animation.a_2(this);

    }

    @Override
    public View getRoot() {
        return (ConstraintLayout) root;
    }

    // This constructor reuses the three fields for unrelated values.
    public LayoutHolder(E1.p_2 frameCallback, U1.g_2 choreographer, E1.t_2 root) {
        this.frameCallback = frameCallback;
        this.choreographer = choreographer;
        this.root = root;
    }

    public LayoutHolder() {}
}
