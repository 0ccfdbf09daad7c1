/*
 * Gives the add/edit rule form typed access to its views so callers skip repeated lookups. The
 * static bind looks up each child of an already inflated root by resource id through find and
 * passes the results by position to the constructor. Callers then read a widget through its
 * generic field name or through a getter that gives the field the name the form uses; both return
 * the same instance. Any required view that is absent, or has another class, stops bind with an
 * exception before a binding exists.
 */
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

import databinding.ToolbarBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavex.allautoresponder.R;

/**
 * Holds the view references for one layout. Every field is final and set once by the constructor,
 * which neither inflates views nor checks them for null.
 */
public final class ActivityAddEditRuleBinding implements ViewBinding {

	/**
	 * bind casts the view it is given to this type before any lookup runs, so a root of any other
	 * class fails at once with a ClassCastException.
	 */
	public final CoordinatorLayout root;

	/**
	 * Bound from R.id.actvGptModel and read through getActvGptModel; the next two follow the same
	 * pattern for actvGeminiModel and actvSpreadsheet.
	 */
	public final AutoCompleteTextView firstAutoComplete;

	public final AutoCompleteTextView secondAutoComplete;

	public final AutoCompleteTextView thirdAutoComplete;

	/**
	 * Bound from R.id.adFrame but read through getAdContainer, so a search under either name leads
	 * here.
	 */
	public final FrameLayout frameContainer;

	/**
	 * The save button, bound from R.id.btnSave and read through getBtnSave.
	 */
	public final FloatingActionButton fab;

	/**
	 * iconButtonOne to iconButtonThree come from btnAddApps, btnAddIncomingMessage and
	 * btnAddReplyMessage, in that order.
	 */
	public final AppCompatImageButton iconButtonOne;

	public final AppCompatImageButton iconButtonTwo;

	public final AppCompatImageButton iconButtonThree;

	/**
	 * The two MaterialButton fields come from btnImportJson and btnSelectSpreadsheet.
	 */
	public final MaterialButton materialButtonOne;

	/**
	 * iconButtonFour and iconButtonFive come from btnGptHelp and btnGeminiHelp.
	 */
	public final AppCompatImageButton iconButtonFour;

	public final AppCompatImageButton iconButtonFive;

	public final MaterialButton materialButtonTwo;

	/**
	 * Bound from R.id.btnSpecificContacts but read through getBtnPickContacts.
	 */
	public final AppCompatImageButton iconButtonSix;

	/**
	 * linearOne to linearThree come from llMain, llMatchPercentage and llReplyCount; linearFour to
	 * linearNine are declared later, after the toolbar binding.
	 */
	public final LinearLayout linearOne;

	public final LinearLayout linearTwo;

	public final LinearLayout linearThree;

	/**
	 * materialCheckBox is a MaterialCheckBox, kept apart from the fourteen AppCompatCheckBox
	 * fields that follow it.
	 */
	public final MaterialCheckBox materialCheckBox;

	/**
	 * checkBoxOne to checkBoxSix come, in order, from cbCaseSensitive, cbDialogflow, cbGemini,
	 * cbGpt, cbServer and cbSpreadsheet.
	 */
	public final AppCompatCheckBox checkBoxOne;

	public final AppCompatCheckBox checkBoxTwo;

	public final AppCompatCheckBox checkBoxThree;

	public final AppCompatCheckBox checkBoxFour;

	public final AppCompatCheckBox checkBoxFive;

	public final AppCompatCheckBox checkBoxSix;

	public final AppCompatCheckBox checkBoxSeven;

	/**
	 * checkBoxEight to checkBoxThirteen come from cbOnScreenOffMode through cbOnDndMode, and
	 * checkBoxFourteen comes from cbContactsOnly.
	 */
	public final AppCompatCheckBox checkBoxEight;

	public final AppCompatCheckBox checkBoxNine;

	public final AppCompatCheckBox checkBoxTen;

	public final AppCompatCheckBox checkBoxEleven;

	public final AppCompatCheckBox checkBoxTwelve;

	public final AppCompatCheckBox checkBoxThirteen;

	public final AppCompatCheckBox checkBoxFourteen;

	/**
	 * Bound from R.id.clTimeRange and read through getClTimeRange.
	 */
	public final ConstraintLayout constraintContent;

	/**
	 * editOne to editEight come from etMinDelay through etWebhookUrl in argument order; editFour
	 * is bound from etIgnoredContacts, while its getter is getEtExcludedContacts.
	 */
	public final TextInputEditText editOne;

	public final TextInputEditText editTwo;

	public final TextInputEditText editThree;

	public final TextInputEditText editFour;

	public final TextInputEditText editFive;

	public final TextInputEditText editSix;

	public final TextInputEditText editSeven;

	public final TextInputEditText editEight;

	/**
	 * editNine to editEighteen come, in order, from etGptApiKey through etGptPrompt.
	 */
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

	/**
	 * editNineteen to editTwentySix come, in order, from etGeminiApiKey through etGeminiPrompt.
	 */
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
	public final ToolbarBinding includedToolbar;

	/**
	 * Bound from R.id.btnIgnoredContacts but read through getBtnPickExcludedContacts;
	 * iconButtonEight comes from btnSelectTime.
	 */
	public final AppCompatImageButton iconButtonSeven;

	public final AppCompatImageButton iconButtonEight;

	/**
	 * linearFour to linearSeven come from llServerInfo, llGptInfo, llGeminiInfo and
	 * llSpreadsheetInfo; linearEight and linearNine come from llIgnoreTime and cardReplymessage.
	 */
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

	/**
	 * radioOne and radioTwo come from rbAll and rbSimilar.
	 */
	public final MaterialRadioButton radioTwo;

	/**
	 * Bound from R.id.rgMatchType; radioGroupTwo comes from rgGroups, and radioGroupSix comes from
	 * rgIntervalUnit.
	 */
	public final RadioGroup radioGroupOne;

	public final RadioGroup radioGroupTwo;

	public final RadioGroup radioGroupThree;

	public final RadioGroup radioGroupFour;

	public final RadioGroup radioGroupFive;

	public final RadioGroup radioGroupSix;

	/**
	 * relativeOne and relativeTwo come from rlDialogflowLanguage and rlDialogflowMessageWithTitle.
	 */
	public final RelativeLayout relativeOne;

	public final RelativeLayout relativeTwo;

	/**
	 * AutoReplyConstraintLayout is a custom widget type, not the ConstraintLayout held in
	 * constraintContent.
	 */
	public final AutoReplyConstraintLayout autoReplyLayout;

	/**
	 * recyclerOne to recyclerSix come, in order, from rvApps, rvMessageRules, rvReplyMessages,
	 * rvTags, rvStopKeywords and rvSchedule.
	 */
	public final RecyclerView recyclerOne;

	public final RecyclerView recyclerTwo;

	public final RecyclerView recyclerThree;

	public final RecyclerView recyclerFour;

	public final RecyclerView recyclerFive;

	public final RecyclerView recyclerSix;

	/**
	 * Bound from R.id.sbMatchPercentage and read through getSbMatchPercentage.
	 */
	public final AppCompatSeekBar seekBar;

	/**
	 * inputLayoutOne to inputLayoutThree come from tilGptModel, tilGeminiModel and tilSpreadsheet,
	 * the same order as the three AutoCompleteTextView fields.
	 */
	public final TextInputLayout inputLayoutOne;

	public final TextInputLayout inputLayoutTwo;

	public final TextInputLayout inputLayoutThree;

	/**
	 * textViewOne to textViewThree come from tvDialogflowLanguage, tvMatchPercentage and
	 * tvReplyCount.
	 */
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
	public ActivityAddEditRuleBinding(CoordinatorLayout root, AutoCompleteTextView firstAutoComplete,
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
			ToolbarBinding includedToolbar, AppCompatImageButton iconButtonSeven,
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
		// The toolbar arrives here as a binding that bind has already built, and it is stored as
		// is.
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

	// The names the form uses, by field.
	public AutoCompleteTextView getActvGptModel() { return firstAutoComplete; }
	public AutoCompleteTextView getActvGeminiModel() { return secondAutoComplete; }
	public AutoCompleteTextView getActvSpreadsheet() { return thirdAutoComplete; }
	public FrameLayout getAdContainer() { return frameContainer; }
	/**
	 * The save button is the FloatingActionButton in fab, so getBtnSave and fab reach the same
	 * view.
	 */
	public FloatingActionButton getBtnSave() { return fab; }
	public AppCompatImageButton getBtnAddApps() { return iconButtonOne; }
	public AppCompatImageButton getBtnAddIncomingMessage() { return iconButtonTwo; }
	public AppCompatImageButton getBtnAddReplyMessage() { return iconButtonThree; }
	public MaterialButton getBtnImportJson() { return materialButtonOne; }
	public AppCompatImageButton getBtnGptHelp() { return iconButtonFour; }
	public AppCompatImageButton getBtnGeminiHelp() { return iconButtonFive; }
	public MaterialButton getBtnSelectSpreadsheet() { return materialButtonTwo; }
	public AppCompatImageButton getBtnPickContacts() { return iconButtonSix; }
	public LinearLayout getLlMain() { return linearOne; }
	public LinearLayout getLlMatchPercentage() { return linearTwo; }
	public LinearLayout getLlReplyCount() { return linearThree; }
	public MaterialCheckBox getCbSchedule() { return materialCheckBox; }
	public AppCompatCheckBox getCbCaseSensitive() { return checkBoxOne; }
	public AppCompatCheckBox getCbDialogflow() { return checkBoxTwo; }
	public AppCompatCheckBox getCbGemini() { return checkBoxThree; }
	public AppCompatCheckBox getCbGpt() { return checkBoxFour; }
	public AppCompatCheckBox getCbServer() { return checkBoxFive; }
	public AppCompatCheckBox getCbSpreadsheet() { return checkBoxSix; }
	public AppCompatCheckBox getCbStopOnKeyword() { return checkBoxSeven; }
	public AppCompatCheckBox getCbOnScreenOffMode() { return checkBoxEight; }
	public AppCompatCheckBox getCbOnChargingMode() { return checkBoxNine; }
	public AppCompatCheckBox getCbOnRingingMode() { return checkBoxTen; }
	public AppCompatCheckBox getCbOnVibrateMode() { return checkBoxEleven; }
	public AppCompatCheckBox getCbOnSilentMode() { return checkBoxTwelve; }
	public AppCompatCheckBox getCbOnDndMode() { return checkBoxThirteen; }
	public AppCompatCheckBox getCbContactsOnly() { return checkBoxFourteen; }
	public ConstraintLayout getClTimeRange() { return constraintContent; }
	/**
	 * Each getter returns the field's own instance, so a change made through getEtMinDelay shows
	 * up on editOne and the reverse.
	 */
	public TextInputEditText getEtMinDelay() { return editOne; }
	public TextInputEditText getEtMaxDelay() { return editTwo; }
	public TextInputEditText getEtSpecificContacts() { return editThree; }
	public TextInputEditText getEtExcludedContacts() { return editFour; }
	public TextInputEditText getEtPauseMinutes() { return editFive; }
	public TextInputEditText getEtMaxReplyCount() { return editSix; }
	public TextInputEditText getEtRandomReplies() { return editSeven; }
	public TextInputEditText getEtWebhookUrl() { return editEight; }
	public TextInputEditText getEtGptApiKey() { return editNine; }
	public TextInputEditText getEtGptTemperature() { return editTen; }
	public TextInputEditText getEtGptTopP() { return editEleven; }
	public TextInputEditText getEtGptN() { return editTwelve; }
	public TextInputEditText getEtGptStop() { return editThirteen; }
	public TextInputEditText getEtGptMaxTokens() { return editFourteen; }
	public TextInputEditText getEtGptPresencePenalty() { return editFifteen; }
	public TextInputEditText getEtGptFrequencyPenalty() { return editSixteen; }
	public TextInputEditText getEtGptErrorReply() { return editSeventeen; }
	public TextInputEditText getEtGptPrompt() { return editEighteen; }
	public TextInputEditText getEtGeminiApiKey() { return editNineteen; }
	public TextInputEditText getEtGeminiTemperature() { return editTwenty; }
	public TextInputEditText getEtGeminiTopP() { return editTwentyOne; }
	public TextInputEditText getEtGeminiTopK() { return editTwentyTwo; }
	public TextInputEditText getEtGeminiMaxTokens() { return editTwentyThree; }
	public TextInputEditText getEtGeminiErrorReply() { return editTwentyFour; }
	public TextInputEditText getEtGeminiPolicyViolationReply() { return editTwentyFive; }
	public TextInputEditText getEtGeminiPrompt() { return editTwentySix; }
	/**
	 * Returns the nested binding, not a View; its root is the view that bind found by
	 * R.id.toolbarView.
	 */
	public ToolbarBinding getToolbar() { return includedToolbar; }
	public AppCompatImageButton getBtnPickExcludedContacts() { return iconButtonSeven; }
	public AppCompatImageButton getBtnSelectTime() { return iconButtonEight; }
	public LinearLayout getLlServerInfo() { return linearFour; }
	public LinearLayout getLlGptInfo() { return linearFive; }
	public LinearLayout getLlGeminiInfo() { return linearSix; }
	public LinearLayout getLlSpreadsheetInfo() { return linearSeven; }
	public LinearLayout getLlIgnoreTime() { return linearEight; }
	/**
	 * Despite the card in its name, this returns linearNine, a LinearLayout.
	 */
	public LinearLayout getCardReplymessage() { return linearNine; }
	public MaterialRadioButton getRbAll() { return radioOne; }
	public MaterialRadioButton getRbSimilar() { return radioTwo; }
	public RadioGroup getRgMatchType() { return radioGroupOne; }
	public RadioGroup getRgGroups() { return radioGroupTwo; }
	public RadioGroup getRgReplyOrder() { return radioGroupThree; }
	public RadioGroup getRgReplyTarget() { return radioGroupFour; }
	public RadioGroup getRgContacts() { return radioGroupFive; }
	public RadioGroup getRgIntervalUnit() { return radioGroupSix; }
	public RelativeLayout getRlDialogflowLanguage() { return relativeOne; }
	public RelativeLayout getRlDialogflowMessageWithTitle() { return relativeTwo; }
	public RecyclerView getRvApps() { return recyclerOne; }
	public RecyclerView getRvMessageRules() { return recyclerTwo; }
	public RecyclerView getRvReplyMessages() { return recyclerThree; }
	public RecyclerView getRvTags() { return recyclerFour; }
	public RecyclerView getRvStopKeywords() { return recyclerFive; }
	public RecyclerView getRvSchedule() { return recyclerSix; }
	public AppCompatSeekBar getSbMatchPercentage() { return seekBar; }
	public TextInputLayout getTilGptModel() { return inputLayoutOne; }
	public TextInputLayout getTilGeminiModel() { return inputLayoutTwo; }
	public TextInputLayout getTilSpreadsheet() { return inputLayoutThree; }
	public MaterialTextView getTvDialogflowLanguage() { return textViewOne; }
	public MaterialTextView getTvMatchPercentage() { return textViewTwo; }
	public MaterialTextView getTvReplyCount() { return textViewThree; }

	/** Binds the form layout (R.layout.activity_add_edit_rule); a missing view fails with its resource name. */
	public static ActivityAddEditRuleBinding bind(View view) {
		// Java evaluates arguments left to right, so the root cast runs first and the find calls
		// follow in list order; the first missing id is the one reported. For example, if btnSave
		// and rvApps are both absent, the message names btnSave and rvApps is never looked up.
		// Each result is cast to its parameter's type, so a view of another class fails with a
		// ClassCastException, not the missing-view message.
		return new ActivityAddEditRuleBinding(
				(CoordinatorLayout) view,
				find(view, R.id.actvGptModel),
				find(view, R.id.actvGeminiModel),
				find(view, R.id.actvSpreadsheet),
				find(view, R.id.adFrame),
				find(view, R.id.btnSave),
				find(view, R.id.btnAddApps),
				find(view, R.id.btnAddIncomingMessage),
				find(view, R.id.btnAddReplyMessage),
				find(view, R.id.btnImportJson),
				find(view, R.id.btnGptHelp),
				find(view, R.id.btnGeminiHelp),
				find(view, R.id.btnSelectSpreadsheet),
				find(view, R.id.btnSpecificContacts),
				find(view, R.id.llMain),
				find(view, R.id.llMatchPercentage),
				find(view, R.id.llReplyCount),
				find(view, R.id.cbSchedule),
				find(view, R.id.cbCaseSensitive),
				find(view, R.id.cbDialogflow),
				find(view, R.id.cbGemini),
				find(view, R.id.cbGpt),
				find(view, R.id.cbServer),
				find(view, R.id.cbSpreadsheet),
				find(view, R.id.checkBoxSix),
				find(view, R.id.cbOnScreenOffMode),
				find(view, R.id.cbOnChargingMode),
				find(view, R.id.cbOnRingingMode),
				find(view, R.id.cbOnVibrateMode),
				find(view, R.id.cbOnSilentMode),
				find(view, R.id.cbOnDndMode),
				find(view, R.id.cbContactsOnly),
				find(view, R.id.clTimeRange),
				find(view, R.id.etMinDelay),
				find(view, R.id.etMaxDelay),
				find(view, R.id.etSpecificContacts),
				find(view, R.id.etIgnoredContacts),
				find(view, R.id.etPauseMinutes),
				find(view, R.id.etMaxReplyCount),
				find(view, R.id.etRandomReplies),
				find(view, R.id.etWebhookUrl),
				find(view, R.id.etGptApiKey),
				find(view, R.id.etGptTemperature),
				find(view, R.id.etGptTopP),
				find(view, R.id.etGptN),
				find(view, R.id.etGptStop),
				find(view, R.id.etGptMaxTokens),
				find(view, R.id.etGptPresencePenalty),
				find(view, R.id.etGptFrequencyPenalty),
				find(view, R.id.etGptErrorReply),
				find(view, R.id.etGptPrompt),
				find(view, R.id.etGeminiApiKey),
				find(view, R.id.etGeminiTemperature),
				find(view, R.id.etGeminiTopP),
				find(view, R.id.etGeminiTopK),
				find(view, R.id.etGeminiMaxTokens),
				find(view, R.id.etGeminiErrorReply),
				find(view, R.id.etGeminiPolicyViolationReply),
				find(view, R.id.etGeminiPrompt),
				ToolbarBinding.bind(find(view, R.id.toolbarView)),
				find(view, R.id.btnIgnoredContacts),
				find(view, R.id.btnSelectTime),
				find(view, R.id.llServerInfo),
				find(view, R.id.llGptInfo),
				find(view, R.id.llGeminiInfo),
				find(view, R.id.llSpreadsheetInfo),
				find(view, R.id.llIgnoreTime),
				find(view, R.id.cardReplymessage),
				find(view, R.id.rbAll),
				find(view, R.id.rbSimilar),
				find(view, R.id.rgMatchType),
				find(view, R.id.rgGroups),
				find(view, R.id.radioGroupThree),
				find(view, R.id.radioGroupFour),
				find(view, R.id.radioGroupOne),
				find(view, R.id.rgIntervalUnit),
				find(view, R.id.rlDialogflowLanguage),
				find(view, R.id.rlDialogflowMessageWithTitle),
				find(view, R.id.autoReplyLayout),
				find(view, R.id.rvApps),
				find(view, R.id.rvMessageRules),
				find(view, R.id.rvReplyMessages),
				find(view, R.id.rvTags),
				find(view, R.id.rvStopKeywords),
				find(view, R.id.rvSchedule),
				find(view, R.id.sbMatchPercentage),
				find(view, R.id.tilGptModel),
				find(view, R.id.tilGeminiModel),
				find(view, R.id.tilSpreadsheet),
				find(view, R.id.tvDialogflowLanguage),
				find(view, R.id.tvMatchPercentage),
				find(view, R.id.tvReplyCount));
	}

	/**
	 * Looks up one required child. T is inferred from the parameter the result fills in bind, so
	 * no type check happens here; the cast runs at the call site.
	 */
	private static <T extends View> T find(View root, int id) {
		// findChildViewById returns null when no view under root carries this id, which the check
		// below turns into an exception.
		T view = ViewBindings.findChildViewById(root, id);
		if (view == null) {
			// getResourceName turns the int id into its full resource name ending in id/ and the
			// entry, so a missing btnSave is reported by name rather than by number.
			throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
		}
		return view;
	}
}
