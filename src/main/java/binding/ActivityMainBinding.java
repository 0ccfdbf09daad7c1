/*
 * Holds the views of a main screen as final references that the constructor sets once, with a
 * nested NavigationContentBinding for the drawer contents. getRoot hands back drawerLayout as the
 * view the binding stands for.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {

	public final DrawerLayout drawerLayout;

	public final FrameLayout contentFrame;

	public final BottomAppBar bottomAppBar;

	public final BottomNavigationView bottomNavigation;

	public final AutoReplyConstraintLayout autoReplyLayout;

	/**
	 * This is a second DrawerLayout, separate from drawerLayout, and getRoot never returns it.
	 */
	public final DrawerLayout drawerNavigation;

	public final FloatingActionButton fab;

	public final NavigationContentBinding drawerContent;

	public final RecyclerView drawerMenu;

	/**
	 * Stores each argument as given, with no null checks, so callers must pass the views in
	 * parameter order.
	 */
	public ActivityMainBinding(DrawerLayout drawerLayout, FrameLayout contentFrame,
			BottomAppBar bottomAppBar, BottomNavigationView bottomNavigation,
			AutoReplyConstraintLayout autoReplyLayout, DrawerLayout drawerNavigation,
			FloatingActionButton fab, NavigationContentBinding drawerContent,
			RecyclerView drawerMenu) {
		this.drawerLayout = drawerLayout;
		this.contentFrame = contentFrame;
		this.bottomAppBar = bottomAppBar;
		this.bottomNavigation = bottomNavigation;
		this.autoReplyLayout = autoReplyLayout;
		this.drawerNavigation = drawerNavigation;
		this.fab = fab;
		this.drawerContent = drawerContent;
		this.drawerMenu = drawerMenu;
	}

	@Override
	public View getRoot() {
		// Returns the first constructor argument, the DrawerLayout.
		return drawerLayout;
	}
}
