/*
 * Holds the main screen header's views in final fields, and getRoot returns its ConstraintLayout.
 * The four AppCompatImageButtons are named only by position, so which header action each one
 * carries depends solely on the order of the constructor's arguments. hideableLayout is a single
 * RelativeLayout, so the strip it holds can be shown or hidden with one visibility change.
 */
package binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The main screen's header: back, rearrange, menu and test-rule buttons, the upgrade strip, the
 * on/off switch and the title.
 */
public final class NavigationContentBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final AppCompatImageButton firstButton;

	public final AppCompatImageButton secondButton;

	public final AppCompatImageButton thirdButton;

	public final AppCompatImageButton fourthButton;

	public final RelativeLayout hideableLayout;

	public final SwitchCompat onOffSwitch;

	public final AppCompatTextView titleView;

	public NavigationContentBinding(ConstraintLayout root, AppCompatImageButton firstButton,
			AppCompatImageButton secondButton, AppCompatImageButton thirdButton,
			AppCompatImageButton fourthButton, RelativeLayout hideableLayout,
			SwitchCompat onOffSwitch, AppCompatTextView titleView) {
		this.root = root;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.fourthButton = fourthButton;
		this.hideableLayout = hideableLayout;
		this.onOffSwitch = onOffSwitch;
		this.titleView = titleView;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
