/*
 * Binds a SwitchMaterial toggle, two text views and a floating action button under one
 * ConstraintLayout root, which getRoot returns.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;

public final class SwitchBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final FloatingActionButton fab;

	/**
	 * Holds the widget itself, not its checked state; this class neither reads nor writes that
	 * state.
	 */
	public final SwitchMaterial toggleSwitch;

	public final AppCompatTextView textViewOne;

	public final AppCompatTextView textViewTwo;

	public SwitchBinding(ConstraintLayout root, FloatingActionButton fab,
			SwitchMaterial toggleSwitch, AppCompatTextView textViewOne, AppCompatTextView textViewTwo) {
		this.root = root;
		this.fab = fab;
		this.toggleSwitch = toggleSwitch;
		this.textViewOne = textViewOne;
		this.textViewTwo = textViewTwo;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
