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
public final class ActivityMainBinding implements ViewBinding {

	public final CoordinatorLayout root;

	public final AutoCompleteTextView actvGptModel;

	public final AutoCompleteTextView actvGeminiModel;

	public final AutoCompleteTextView actvSpreadsheet;

	public final FrameLayout adContainer;

	public final FloatingActionButton btnSave;

	public final AppCompatImageButton btnAddApps;

	public final AppCompatImageButton btnAddIncomingMessage;

	public final AppCompatImageButton btnAddReplyMessage;

	public final MaterialButton btnImportJson;

	public final AppCompatImageButton btnGptHelp;

	public final AppCompatImageButton btnGeminiHelp;

	public final MaterialButton btnSelectSpreadsheet;

	public final AppCompatImageButton btnPickContacts;

	public final LinearLayout llMain;

	public final LinearLayout llMatchPercentage;

	public final LinearLayout llReplyCount;

	/**
	 * cbSchedule is a MaterialCheckBox, kept apart from the fourteen AppCompatCheckBox
	 * fields that follow it.
	 */
	public final MaterialCheckBox cbSchedule;

	public final AppCompatCheckBox cbCaseSensitive;

	public final AppCompatCheckBox cbDialogflow;

	public final AppCompatCheckBox cbGemini;

	public final AppCompatCheckBox cbGpt;

	public final AppCompatCheckBox cbServer;

	public final AppCompatCheckBox cbSpreadsheet;

	public final AppCompatCheckBox cbStopOnKeyword;

	public final AppCompatCheckBox cbOnScreenOffMode;

	public final AppCompatCheckBox cbOnChargingMode;

	public final AppCompatCheckBox cbOnRingingMode;

	public final AppCompatCheckBox cbOnVibrateMode;

	public final AppCompatCheckBox cbOnSilentMode;

	public final AppCompatCheckBox cbOnDndMode;

	public final AppCompatCheckBox cbContactsOnly;

	public final ConstraintLayout clTimeRange;

	public final TextInputEditText etMinDelay;

	public final TextInputEditText etMaxDelay;

	public final TextInputEditText etSpecificContacts;

	public final TextInputEditText etExcludedContacts;

	public final TextInputEditText etPauseMinutes;

	public final TextInputEditText etMaxReplyCount;

	public final TextInputEditText etRandomReplies;

	public final TextInputEditText etWebhookUrl;

	public final TextInputEditText etGptApiKey;

	public final TextInputEditText etGptTemperature;

	public final TextInputEditText etGptTopP;

	public final TextInputEditText etGptN;

	public final TextInputEditText etGptStop;

	public final TextInputEditText etGptMaxTokens;

	public final TextInputEditText etGptPresencePenalty;

	public final TextInputEditText etGptFrequencyPenalty;

	public final TextInputEditText etGptErrorReply;

	public final TextInputEditText etGptPrompt;

	public final TextInputEditText etGeminiApiKey;

	public final TextInputEditText etGeminiTemperature;

	public final TextInputEditText etGeminiTopP;

	public final TextInputEditText etGeminiTopK;

	public final TextInputEditText etGeminiMaxTokens;

	public final TextInputEditText etGeminiErrorReply;

	public final TextInputEditText etGeminiPolicyViolationReply;

	public final TextInputEditText etGeminiPrompt;

	/**
	 * This field holds a nested binding object, not a View. Its widgets are reached through that
	 * binding's own fields.
	 */
	public final ToolbarBinding toolbar;

	public final AppCompatImageButton btnPickExcludedContacts;

	public final AppCompatImageButton btnSelectTime;

	public final LinearLayout llServerInfo;

	public final LinearLayout llGptInfo;

	public final LinearLayout llGeminiInfo;

	public final LinearLayout llSpreadsheetInfo;

	public final LinearLayout llIgnoreTime;

	public final LinearLayout cardReplymessage;

	/**
	 * Only two radio buttons are held directly, alongside six RadioGroup fields.
	 */
	public final MaterialRadioButton rbAll;

	public final MaterialRadioButton rbSimilar;

	public final RadioGroup rgMatchType;

	public final RadioGroup rgGroups;

	public final RadioGroup rgReplyOrder;

	public final RadioGroup rgReplyTarget;

	public final RadioGroup rgContacts;

	public final RadioGroup rgIntervalUnit;

	public final RelativeLayout rlDialogflowLanguage;

	public final RelativeLayout rlDialogflowMessageWithTitle;

	/**
	 * AutoReplyConstraintLayout is a custom widget type, not the ConstraintLayout held in
	 * clTimeRange.
	 */
	public final AutoReplyConstraintLayout autoReplyLayout;

	public final RecyclerView rvApps;

	public final RecyclerView rvMessageRules;

	public final RecyclerView rvReplyMessages;

	public final RecyclerView rvTags;

	public final RecyclerView rvStopKeywords;

	public final RecyclerView rvSchedule;

	public final AppCompatSeekBar sbMatchPercentage;

	public final TextInputLayout tilGptModel;

	public final TextInputLayout tilGeminiModel;

	public final TextInputLayout tilSpreadsheet;

	public final MaterialTextView tvDialogflowLanguage;

	public final MaterialTextView tvMatchPercentage;

	public final MaterialTextView tvReplyCount;

	/**
	 * Arguments bind by position, and long runs share a type: three AutoCompleteTextView, eight
	 * AppCompatImageButton, fourteen AppCompatCheckBox, twenty-six TextInputEditText, nine
	 * LinearLayout, six RadioGroup and six RecyclerView. Passing two same-typed views in the wrong
	 * order still compiles and silently binds the wrong widget to a field. Keep the parameter list
	 * in the same order as the field declarations.
	 */
	public ActivityMainBinding(CoordinatorLayout root, AutoCompleteTextView actvGptModel,
			AutoCompleteTextView actvGeminiModel, AutoCompleteTextView actvSpreadsheet,
			FrameLayout adContainer, FloatingActionButton btnSave, AppCompatImageButton btnAddApps,
			AppCompatImageButton btnAddIncomingMessage, AppCompatImageButton btnAddReplyMessage,
			MaterialButton btnImportJson, AppCompatImageButton btnGptHelp,
			AppCompatImageButton btnGeminiHelp, MaterialButton btnSelectSpreadsheet,
			AppCompatImageButton btnPickContacts, LinearLayout llMain, LinearLayout llMatchPercentage,
			LinearLayout llReplyCount, MaterialCheckBox cbSchedule, AppCompatCheckBox cbCaseSensitive,
			AppCompatCheckBox cbDialogflow, AppCompatCheckBox cbGemini, AppCompatCheckBox cbGpt,
			AppCompatCheckBox cbServer, AppCompatCheckBox cbSpreadsheet, AppCompatCheckBox cbStopOnKeyword,
			AppCompatCheckBox cbOnScreenOffMode, AppCompatCheckBox cbOnChargingMode, AppCompatCheckBox cbOnRingingMode,
			AppCompatCheckBox cbOnVibrateMode, AppCompatCheckBox cbOnSilentMode,
			AppCompatCheckBox cbOnDndMode, AppCompatCheckBox cbContactsOnly,
			ConstraintLayout clTimeRange, TextInputEditText etMinDelay, TextInputEditText etMaxDelay,
			TextInputEditText etSpecificContacts, TextInputEditText etExcludedContacts, TextInputEditText etPauseMinutes,
			TextInputEditText etMaxReplyCount, TextInputEditText etRandomReplies, TextInputEditText etWebhookUrl,
			TextInputEditText etGptApiKey, TextInputEditText etGptTemperature, TextInputEditText etGptTopP,
			TextInputEditText etGptN, TextInputEditText etGptStop, TextInputEditText etGptMaxTokens,
			TextInputEditText etGptPresencePenalty, TextInputEditText etGptFrequencyPenalty, TextInputEditText etGptErrorReply,
			TextInputEditText etGptPrompt, TextInputEditText etGeminiApiKey, TextInputEditText etGeminiTemperature,
			TextInputEditText etGeminiTopP, TextInputEditText etGeminiTopK,
			TextInputEditText etGeminiMaxTokens, TextInputEditText etGeminiErrorReply,
			TextInputEditText etGeminiPolicyViolationReply, TextInputEditText etGeminiPrompt,
			ToolbarBinding toolbar, AppCompatImageButton btnPickExcludedContacts,
			AppCompatImageButton btnSelectTime, LinearLayout llServerInfo, LinearLayout llGptInfo,
			LinearLayout llGeminiInfo, LinearLayout llSpreadsheetInfo, LinearLayout llIgnoreTime,
			LinearLayout cardReplymessage, MaterialRadioButton rbAll, MaterialRadioButton rbSimilar,
			RadioGroup rgMatchType, RadioGroup rgGroups, RadioGroup rgReplyOrder,
			RadioGroup rgReplyTarget, RadioGroup rgContacts, RadioGroup rgIntervalUnit,
			RelativeLayout rlDialogflowLanguage, RelativeLayout rlDialogflowMessageWithTitle,
			AutoReplyConstraintLayout autoReplyLayout, RecyclerView rvApps, RecyclerView rvMessageRules,
			RecyclerView rvReplyMessages, RecyclerView rvTags, RecyclerView rvStopKeywords,
			RecyclerView rvSchedule, AppCompatSeekBar sbMatchPercentage, TextInputLayout tilGptModel,
			TextInputLayout tilGeminiModel, TextInputLayout tilSpreadsheet,
			MaterialTextView tvDialogflowLanguage, MaterialTextView tvMatchPercentage, MaterialTextView tvReplyCount) {
		// The assignments follow the parameters one to one. Adding a widget means adding a field,
		// a parameter and an assignment together, or the field stays unassigned and the class will
		// not compile.
		this.root = root;
		this.actvGptModel = actvGptModel;
		this.actvGeminiModel = actvGeminiModel;
		this.actvSpreadsheet = actvSpreadsheet;
		this.adContainer = adContainer;
		this.btnSave = btnSave;
		this.btnAddApps = btnAddApps;
		this.btnAddIncomingMessage = btnAddIncomingMessage;
		this.btnAddReplyMessage = btnAddReplyMessage;
		this.btnImportJson = btnImportJson;
		this.btnGptHelp = btnGptHelp;
		this.btnGeminiHelp = btnGeminiHelp;
		this.btnSelectSpreadsheet = btnSelectSpreadsheet;
		this.btnPickContacts = btnPickContacts;
		this.llMain = llMain;
		this.llMatchPercentage = llMatchPercentage;
		this.llReplyCount = llReplyCount;
		this.cbSchedule = cbSchedule;
		this.cbCaseSensitive = cbCaseSensitive;
		this.cbDialogflow = cbDialogflow;
		this.cbGemini = cbGemini;
		this.cbGpt = cbGpt;
		this.cbServer = cbServer;
		this.cbSpreadsheet = cbSpreadsheet;
		this.cbStopOnKeyword = cbStopOnKeyword;
		this.cbOnScreenOffMode = cbOnScreenOffMode;
		this.cbOnChargingMode = cbOnChargingMode;
		this.cbOnRingingMode = cbOnRingingMode;
		this.cbOnVibrateMode = cbOnVibrateMode;
		this.cbOnSilentMode = cbOnSilentMode;
		this.cbOnDndMode = cbOnDndMode;
		this.cbContactsOnly = cbContactsOnly;
		this.clTimeRange = clTimeRange;
		this.etMinDelay = etMinDelay;
		this.etMaxDelay = etMaxDelay;
		this.etSpecificContacts = etSpecificContacts;
		this.etExcludedContacts = etExcludedContacts;
		this.etPauseMinutes = etPauseMinutes;
		this.etMaxReplyCount = etMaxReplyCount;
		this.etRandomReplies = etRandomReplies;
		this.etWebhookUrl = etWebhookUrl;
		this.etGptApiKey = etGptApiKey;
		this.etGptTemperature = etGptTemperature;
		this.etGptTopP = etGptTopP;
		this.etGptN = etGptN;
		this.etGptStop = etGptStop;
		this.etGptMaxTokens = etGptMaxTokens;
		this.etGptPresencePenalty = etGptPresencePenalty;
		this.etGptFrequencyPenalty = etGptFrequencyPenalty;
		this.etGptErrorReply = etGptErrorReply;
		this.etGptPrompt = etGptPrompt;
		this.etGeminiApiKey = etGeminiApiKey;
		this.etGeminiTemperature = etGeminiTemperature;
		this.etGeminiTopP = etGeminiTopP;
		this.etGeminiTopK = etGeminiTopK;
		this.etGeminiMaxTokens = etGeminiMaxTokens;
		this.etGeminiErrorReply = etGeminiErrorReply;
		this.etGeminiPolicyViolationReply = etGeminiPolicyViolationReply;
		this.etGeminiPrompt = etGeminiPrompt;
		this.toolbar = toolbar;
		this.btnPickExcludedContacts = btnPickExcludedContacts;
		this.btnSelectTime = btnSelectTime;
		this.llServerInfo = llServerInfo;
		this.llGptInfo = llGptInfo;
		this.llGeminiInfo = llGeminiInfo;
		this.llSpreadsheetInfo = llSpreadsheetInfo;
		this.llIgnoreTime = llIgnoreTime;
		this.cardReplymessage = cardReplymessage;
		this.rbAll = rbAll;
		this.rbSimilar = rbSimilar;
		this.rgMatchType = rgMatchType;
		this.rgGroups = rgGroups;
		this.rgReplyOrder = rgReplyOrder;
		this.rgReplyTarget = rgReplyTarget;
		this.rgContacts = rgContacts;
		this.rgIntervalUnit = rgIntervalUnit;
		this.rlDialogflowLanguage = rlDialogflowLanguage;
		this.rlDialogflowMessageWithTitle = rlDialogflowMessageWithTitle;
		this.autoReplyLayout = autoReplyLayout;
		this.rvApps = rvApps;
		this.rvMessageRules = rvMessageRules;
		this.rvReplyMessages = rvReplyMessages;
		this.rvTags = rvTags;
		this.rvStopKeywords = rvStopKeywords;
		this.rvSchedule = rvSchedule;
		this.sbMatchPercentage = sbMatchPercentage;
		this.tilGptModel = tilGptModel;
		this.tilGeminiModel = tilGeminiModel;
		this.tilSpreadsheet = tilSpreadsheet;
		this.tvDialogflowLanguage = tvDialogflowLanguage;
		this.tvMatchPercentage = tvMatchPercentage;
		this.tvReplyCount = tvReplyCount;
	}

	@Override
	public View getRoot() {
		// Returns the CoordinatorLayout passed as the first constructor argument.
		return root;
	}

	/** Binds the form layout (2131558428); a missing view fails with its resource name. */
	public static ActivityMainBinding bind(View view) {
		return new ActivityMainBinding(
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

	private static <T extends View> T find(View root, int id) {
		T view = ViewBindings.findChildViewById(root, id);
		if (view == null) {
			throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
		}
		return view;
	}
}
