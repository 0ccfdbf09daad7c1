/*
 * Gathers the settings screen's view references into final fields, each set once by the
 * constructor and never changed. getRoot returns rootLayout. The views fall into clusters by type:
 * MaterialButtons, a SignInButton and image buttons; MaterialCheckBoxes for independent options;
 * ConstraintLayouts, some named as buttons; RadioGroups for one-of-many choices; Groups that show
 * or hide several views together; and text inputs, two of them the app's SocialEditText. Because
 * many parameters share a type, argument order is the only thing tying each field to its view.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;
import com.prilavex.allautoresponder.widgets.SocialEditText;

/**
 * The settings screen's 31 views; the root layout is passed twice, as rootLayout and layout.
 */
public final class SettingsScreenBinding implements ViewBinding {

	public final AutoReplyConstraintLayout rootLayout;

	public final MaterialButton btnAbout;

	public final MaterialButton btnPrime;

	public final MaterialButton btnLogout;

	public final MaterialButton btnBackup;

	/**
	 * SignInButton is the Google Play services sign-in widget, the only action view in this
	 * binding that is neither an AppCompat nor a Material type.
	 */
	public final SignInButton btnLogin;

	public final AppCompatImageButton btnRestore;

	/**
	 * These four are MaterialCheckBox instances, each checked or unchecked independently of the
	 * others; none of them belongs to a RadioGroup.
	 */
	public final MaterialCheckBox rbDefaultMessage;

	public final MaterialCheckBox rbOnlyFirstMatchReply;

	public final MaterialCheckBox rbShowReplyMessageTitle;

	public final MaterialCheckBox rbShowReplyNotification;

	public final ConstraintLayout googleDriveBackupLayout;

	public final ConstraintLayout googleDriveLogout;

	/**
	 * btnGoogleDriveRestore and btnGoogleDriveBackup are ConstraintLayouts, so they are different
	 * objects from the MaterialButton btnBackup and the image button btnRestore, and a click
	 * listener set on one pair never reaches the other.
	 */
	public final ConstraintLayout btnGoogleDriveRestore;

	public final ConstraintLayout btnGoogleDriveBackup;

	public final ConstraintLayout btnContactUs;

	/**
	 * A Group applies its visibility to every view it references at once.
	 */
	public final Group defaultMessageGroup;

	public final TextInputEditText etIgnoredContacts;

	/**
	 * SocialEditText is the app's own edit-text type, used for the two message fields, while the
	 * two contact fields are plain TextInputEditText.
	 */
	public final SocialEditText etDefaultMessage;

	public final SocialEditText etReplyMessageTitle;

	public final TextInputEditText etSpecificContacts;

	public final AppCompatImageButton btnIgnoredContacts;

	public final AppCompatImageButton btnSpecificContacts;

	public final ImageView imgGoogleUserProfile;

	public final MaterialTextView tvGoogleDriveUserEmail;

	public final MaterialTextView tvGoogleDriveUserName;

	public final Group replyMessageTitleGroup;

	/**
	 * Each RadioGroup lets at most one of its radio buttons be checked. The selection is read from
	 * the group, because none of its buttons has a field here.
	 */
	public final RadioGroup radioGroupIgnoredContacts;

	public final RadioGroup radioGroupReplyTo;

	public final RadioGroup radioGroupSpecificContacts;

	public final AutoReplyConstraintLayout layout;

	public SettingsScreenBinding(AutoReplyConstraintLayout rootLayout, MaterialButton btnAbout, MaterialButton btnPrime, MaterialButton btnLogout, MaterialButton btnBackup, SignInButton btnLogin, AppCompatImageButton btnRestore, MaterialCheckBox rbDefaultMessage, MaterialCheckBox rbOnlyFirstMatchReply, MaterialCheckBox rbShowReplyMessageTitle, MaterialCheckBox rbShowReplyNotification, ConstraintLayout googleDriveBackupLayout, ConstraintLayout googleDriveLogout, ConstraintLayout btnGoogleDriveRestore, ConstraintLayout btnGoogleDriveBackup, ConstraintLayout btnContactUs, Group defaultMessageGroup, TextInputEditText etIgnoredContacts, SocialEditText etDefaultMessage, SocialEditText etReplyMessageTitle, TextInputEditText etSpecificContacts, AppCompatImageButton btnIgnoredContacts, AppCompatImageButton btnSpecificContacts, ImageView imgGoogleUserProfile, MaterialTextView tvGoogleDriveUserEmail, MaterialTextView tvGoogleDriveUserName, Group replyMessageTitleGroup, RadioGroup radioGroupIgnoredContacts, RadioGroup radioGroupReplyTo, RadioGroup radioGroupSpecificContacts, AutoReplyConstraintLayout layout) {
		this.rootLayout = rootLayout;
		this.btnAbout = btnAbout;
		this.btnPrime = btnPrime;
		this.btnLogout = btnLogout;
		this.btnBackup = btnBackup;
		this.btnLogin = btnLogin;
		this.btnRestore = btnRestore;
		this.rbDefaultMessage = rbDefaultMessage;
		this.rbOnlyFirstMatchReply = rbOnlyFirstMatchReply;
		this.rbShowReplyMessageTitle = rbShowReplyMessageTitle;
		this.rbShowReplyNotification = rbShowReplyNotification;
		this.googleDriveBackupLayout = googleDriveBackupLayout;
		this.googleDriveLogout = googleDriveLogout;
		this.btnGoogleDriveRestore = btnGoogleDriveRestore;
		this.btnGoogleDriveBackup = btnGoogleDriveBackup;
		this.btnContactUs = btnContactUs;
		this.defaultMessageGroup = defaultMessageGroup;
		this.etIgnoredContacts = etIgnoredContacts;
		this.etDefaultMessage = etDefaultMessage;
		this.etReplyMessageTitle = etReplyMessageTitle;
		this.etSpecificContacts = etSpecificContacts;
		this.btnIgnoredContacts = btnIgnoredContacts;
		this.btnSpecificContacts = btnSpecificContacts;
		this.imgGoogleUserProfile = imgGoogleUserProfile;
		this.tvGoogleDriveUserEmail = tvGoogleDriveUserEmail;
		this.tvGoogleDriveUserName = tvGoogleDriveUserName;
		this.replyMessageTitleGroup = replyMessageTitleGroup;
		this.radioGroupIgnoredContacts = radioGroupIgnoredContacts;
		this.radioGroupReplyTo = radioGroupReplyTo;
		this.radioGroupSpecificContacts = radioGroupSpecificContacts;
		this.layout = layout;
	}

	@Override
	public View getRoot() {
		return rootLayout;
	}
}
