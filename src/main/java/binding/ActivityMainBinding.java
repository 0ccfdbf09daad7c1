package binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.database.IncludedToolbarBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the view references for one layout. Every field is final and set once by the constructor,
 * which neither inflates views nor checks them for null.
 */
public final class ActivityMainBinding implements ViewBinding {

	public final CoordinatorLayout root;

	public final AutoCompleteTextView firstAutoComplete;

	public final AutoCompleteTextView secondAutoComplete;

	public final AutoCompleteTextView thirdAutoComplete;

	public final FrameLayout frameContainer;

	public final FloatingActionButton fab;

	public final AppCompatImageButton iconButtonOne;

	public final AppCompatImageButton iconButtonTwo;

	public final AppCompatImageButton iconButtonThree;

	public final MaterialButton materialButtonOne;

	public final AppCompatImageButton iconButtonFour;

	public final AppCompatImageButton iconButtonFive;

	public final MaterialButton materialButtonTwo;

	public final AppCompatImageButton iconButtonSix;

	public final LinearLayout linearOne;

	public final LinearLayout linearTwo;

	public final LinearLayout linearThree;

	/**
	 * materialCheckBox is a MaterialCheckBox, kept apart from the fourteen AppCompatCheckBox
	 * fields that follow it.
	 */
	public final MaterialCheckBox materialCheckBox;

	public final AppCompatCheckBox checkBoxOne;

	public final AppCompatCheckBox checkBoxTwo;

	public final AppCompatCheckBox checkBoxThree;

	public final AppCompatCheckBox checkBoxFour;

	public final AppCompatCheckBox checkBoxFive;

	public final AppCompatCheckBox checkBoxSix;

	public final AppCompatCheckBox checkBoxSeven;

	public final AppCompatCheckBox checkBoxEight;

	public final AppCompatCheckBox checkBoxNine;

	public final AppCompatCheckBox checkBoxTen;

	public final AppCompatCheckBox checkBoxEleven;

	public final AppCompatCheckBox checkBoxTwelve;

	public final AppCompatCheckBox checkBoxThirteen;

	public final AppCompatCheckBox checkBoxFourteen;

	public final ConstraintLayout constraintContent;

	public final TextInputEditText editOne;

	public final TextInputEditText editTwo;

	public final TextInputEditText editThree;

	public final TextInputEditText editFour;

	public final TextInputEditText editFive;

	public final TextInputEditText editSix;

	public final TextInputEditText editSeven;

	public final TextInputEditText editEight;

	public final TextInputEditText editNine;

	public final TextInputEditText editTen;

	public final TextInputEditText editEleven;

	public final TextInputEditText editTwelve;

	public final TextInputEditText editThirteen;

	public final TextInputEditText editFourteen;

	public final TextInputEditText editFifteen;

	public final TextInputEditText editSixteen;

	public final TextInputEditText editSeventeen;

	public final TextInputEditText editEighteen;

	public final TextInputEditText editNineteen;

	public final TextInputEditText editTwenty;

	public final TextInputEditText editTwentyOne;

	public final TextInputEditText editTwentyTwo;

	public final TextInputEditText editTwentyThree;

	public final TextInputEditText editTwentyFour;

	public final TextInputEditText editTwentyFive;

	public final TextInputEditText editTwentySix;

	/**
	 * This field holds a nested binding object, not a View. Its widgets are reached through that
	 * binding's own fields.
	 */
	public final IncludedToolbarBinding includedToolbar;

	public final AppCompatImageButton iconButtonSeven;

	public final AppCompatImageButton iconButtonEight;

	public final LinearLayout linearFour;

	public final LinearLayout linearFive;

	public final LinearLayout linearSix;

	public final LinearLayout linearSeven;

	public final LinearLayout linearEight;

	public final LinearLayout linearNine;

	/**
	 * Only two radio buttons are held directly, alongside six RadioGroup fields.
	 */
	public final MaterialRadioButton radioOne;

	public final MaterialRadioButton radioTwo;

	public final RadioGroup radioGroupOne;

	public final RadioGroup radioGroupTwo;

	public final RadioGroup radioGroupThree;

	public final RadioGroup radioGroupFour;

	public final RadioGroup radioGroupFive;

	public final RadioGroup radioGroupSix;

	public final RelativeLayout relativeOne;

	public final RelativeLayout relativeTwo;

	/**
	 * AutoReplyConstraintLayout is a custom widget type, not the ConstraintLayout held in
	 * constraintContent.
	 */
	public final AutoReplyConstraintLayout autoReplyLayout;

	public final RecyclerView recyclerOne;

	public final RecyclerView recyclerTwo;

	public final RecyclerView recyclerThree;

	public final RecyclerView recyclerFour;

	public final RecyclerView recyclerFive;

	public final RecyclerView recyclerSix;

	public final AppCompatSeekBar seekBar;

	public final TextInputLayout inputLayoutOne;

	public final TextInputLayout inputLayoutTwo;

	public final TextInputLayout inputLayoutThree;

	public final MaterialTextView textViewOne;

	public final MaterialTextView textViewTwo;

	public final MaterialTextView textViewThree;

	/**
	 * Arguments bind by position, and long runs share a type: three AutoCompleteTextView, eight
	 * AppCompatImageButton, fourteen AppCompatCheckBox, twenty-six TextInputEditText, nine
	 * LinearLayout, six RadioGroup and six RecyclerView. Passing two same-typed views in the wrong
	 * order still compiles and silently binds the wrong widget to a field. Keep the parameter list
	 * in the same order as the field declarations.
	 */
	public ActivityMainBinding(CoordinatorLayout root, AutoCompleteTextView firstAutoComplete,
			AutoCompleteTextView secondAutoComplete, AutoCompleteTextView thirdAutoComplete,
			FrameLayout frameContainer, FloatingActionButton fab, AppCompatImageButton iconButtonOne,
			AppCompatImageButton iconButtonTwo, AppCompatImageButton iconButtonThree,
			MaterialButton materialButtonOne, AppCompatImageButton iconButtonFour,
			AppCompatImageButton iconButtonFive, MaterialButton materialButtonTwo,
			AppCompatImageButton iconButtonSix, LinearLayout linearOne, LinearLayout linearTwo,
			LinearLayout linearThree, MaterialCheckBox materialCheckBox, AppCompatCheckBox checkBoxOne,
			AppCompatCheckBox checkBoxTwo, AppCompatCheckBox checkBoxThree, AppCompatCheckBox checkBoxFour,
			AppCompatCheckBox checkBoxFive, AppCompatCheckBox checkBoxSix, AppCompatCheckBox checkBoxSeven,
			AppCompatCheckBox checkBoxEight, AppCompatCheckBox checkBoxNine, AppCompatCheckBox checkBoxTen,
			AppCompatCheckBox checkBoxEleven, AppCompatCheckBox checkBoxTwelve,
			AppCompatCheckBox checkBoxThirteen, AppCompatCheckBox checkBoxFourteen,
			ConstraintLayout constraintContent, TextInputEditText editOne, TextInputEditText editTwo,
			TextInputEditText editThree, TextInputEditText editFour, TextInputEditText editFive,
			TextInputEditText editSix, TextInputEditText editSeven, TextInputEditText editEight,
			TextInputEditText editNine, TextInputEditText editTen, TextInputEditText editEleven,
			TextInputEditText editTwelve, TextInputEditText editThirteen, TextInputEditText editFourteen,
			TextInputEditText editFifteen, TextInputEditText editSixteen, TextInputEditText editSeventeen,
			TextInputEditText editEighteen, TextInputEditText editNineteen, TextInputEditText editTwenty,
			TextInputEditText editTwentyOne, TextInputEditText editTwentyTwo,
			TextInputEditText editTwentyThree, TextInputEditText editTwentyFour,
			TextInputEditText editTwentyFive, TextInputEditText editTwentySix,
			IncludedToolbarBinding includedToolbar, AppCompatImageButton iconButtonSeven,
			AppCompatImageButton iconButtonEight, LinearLayout linearFour, LinearLayout linearFive,
			LinearLayout linearSix, LinearLayout linearSeven, LinearLayout linearEight,
			LinearLayout linearNine, MaterialRadioButton radioOne, MaterialRadioButton radioTwo,
			RadioGroup radioGroupOne, RadioGroup radioGroupTwo, RadioGroup radioGroupThree,
			RadioGroup radioGroupFour, RadioGroup radioGroupFive, RadioGroup radioGroupSix,
			RelativeLayout relativeOne, RelativeLayout relativeTwo,
			AutoReplyConstraintLayout autoReplyLayout, RecyclerView recyclerOne, RecyclerView recyclerTwo,
			RecyclerView recyclerThree, RecyclerView recyclerFour, RecyclerView recyclerFive,
			RecyclerView recyclerSix, AppCompatSeekBar seekBar, TextInputLayout inputLayoutOne,
			TextInputLayout inputLayoutTwo, TextInputLayout inputLayoutThree,
			MaterialTextView textViewOne, MaterialTextView textViewTwo, MaterialTextView textViewThree) {
		// The assignments follow the parameters one to one. Adding a widget means adding a field,
		// a parameter and an assignment together, or the field stays unassigned and the class will
		// not compile.
		this.root = root;
		this.firstAutoComplete = firstAutoComplete;
		this.secondAutoComplete = secondAutoComplete;
		this.thirdAutoComplete = thirdAutoComplete;
		this.frameContainer = frameContainer;
		this.fab = fab;
		this.iconButtonOne = iconButtonOne;
		this.iconButtonTwo = iconButtonTwo;
		this.iconButtonThree = iconButtonThree;
		this.materialButtonOne = materialButtonOne;
		this.iconButtonFour = iconButtonFour;
		this.iconButtonFive = iconButtonFive;
		this.materialButtonTwo = materialButtonTwo;
		this.iconButtonSix = iconButtonSix;
		this.linearOne = linearOne;
		this.linearTwo = linearTwo;
		this.linearThree = linearThree;
		this.materialCheckBox = materialCheckBox;
		this.checkBoxOne = checkBoxOne;
		this.checkBoxTwo = checkBoxTwo;
		this.checkBoxThree = checkBoxThree;
		this.checkBoxFour = checkBoxFour;
		this.checkBoxFive = checkBoxFive;
		this.checkBoxSix = checkBoxSix;
		this.checkBoxSeven = checkBoxSeven;
		this.checkBoxEight = checkBoxEight;
		this.checkBoxNine = checkBoxNine;
		this.checkBoxTen = checkBoxTen;
		this.checkBoxEleven = checkBoxEleven;
		this.checkBoxTwelve = checkBoxTwelve;
		this.checkBoxThirteen = checkBoxThirteen;
		this.checkBoxFourteen = checkBoxFourteen;
		this.constraintContent = constraintContent;
		this.editOne = editOne;
		this.editTwo = editTwo;
		this.editThree = editThree;
		this.editFour = editFour;
		this.editFive = editFive;
		this.editSix = editSix;
		this.editSeven = editSeven;
		this.editEight = editEight;
		this.editNine = editNine;
		this.editTen = editTen;
		this.editEleven = editEleven;
		this.editTwelve = editTwelve;
		this.editThirteen = editThirteen;
		this.editFourteen = editFourteen;
		this.editFifteen = editFifteen;
		this.editSixteen = editSixteen;
		this.editSeventeen = editSeventeen;
		this.editEighteen = editEighteen;
		this.editNineteen = editNineteen;
		this.editTwenty = editTwenty;
		this.editTwentyOne = editTwentyOne;
		this.editTwentyTwo = editTwentyTwo;
		this.editTwentyThree = editTwentyThree;
		this.editTwentyFour = editTwentyFour;
		this.editTwentyFive = editTwentyFive;
		this.editTwentySix = editTwentySix;
		this.includedToolbar = includedToolbar;
		this.iconButtonSeven = iconButtonSeven;
		this.iconButtonEight = iconButtonEight;
		this.linearFour = linearFour;
		this.linearFive = linearFive;
		this.linearSix = linearSix;
		this.linearSeven = linearSeven;
		this.linearEight = linearEight;
		this.linearNine = linearNine;
		this.radioOne = radioOne;
		this.radioTwo = radioTwo;
		this.radioGroupOne = radioGroupOne;
		this.radioGroupTwo = radioGroupTwo;
		this.radioGroupThree = radioGroupThree;
		this.radioGroupFour = radioGroupFour;
		this.radioGroupFive = radioGroupFive;
		this.radioGroupSix = radioGroupSix;
		this.relativeOne = relativeOne;
		this.relativeTwo = relativeTwo;
		this.autoReplyLayout = autoReplyLayout;
		this.recyclerOne = recyclerOne;
		this.recyclerTwo = recyclerTwo;
		this.recyclerThree = recyclerThree;
		this.recyclerFour = recyclerFour;
		this.recyclerFive = recyclerFive;
		this.recyclerSix = recyclerSix;
		this.seekBar = seekBar;
		this.inputLayoutOne = inputLayoutOne;
		this.inputLayoutTwo = inputLayoutTwo;
		this.inputLayoutThree = inputLayoutThree;
		this.textViewOne = textViewOne;
		this.textViewTwo = textViewTwo;
		this.textViewThree = textViewThree;
	}

	@Override
	public View getRoot() {
		// Returns the CoordinatorLayout passed as the first constructor argument.
		return root;
	}
}
