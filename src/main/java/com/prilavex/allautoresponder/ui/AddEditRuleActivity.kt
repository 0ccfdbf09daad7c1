/*
 * Builds the screen that creates or edits one auto-reply rule, with a single MessageRuleModel in
 * messageRule as the shared state that the view handlers write into. setupToolbar takes the rule
 * from the launching intent or keeps a new empty one, and sets the ad padding and title.
 * setupViews copies the rule into the form and binds list adapters directly to the rule's own
 * lists, and setupListeners connects the widgets to the handlers below. Radio groups, checkboxes,
 * the seek bar and activity results (a credential JSON file, picked contacts, picked apps) update
 * messageRule as the user works, with the five reply sources kept mutually exclusive and
 * updateSectionVisibility showing the matching section. saveRule then validates the rule, copies
 * the remaining text fields into it and hands it to SyncViewModel.insertOrUpdateRule.
 */
package com.prilavex.allautoresponder.ui

import app.normemex.adapters.RuleItemAdapter
import app.normemex.adapters.SocialTextListAdapter
import app.normemex.adapters.SocialTextSelectAdapter
import ads.AdManager
import android.app.Activity
import android.content.Intent
import android.provider.OpenableColumns
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseActivity
import binding.ActivityAddEditRuleBinding
import com.google.gson.Gson
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.models.DialogflowCredentialModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import dialogs.DialogBuilder
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.ClickListener
import observers.RuleObserver
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import contactpicker.Contact
import contactpicker.ContactPickerBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog.SimpleSheetDialog
import state.LoadingState
import app.util.AppUtils
import app.normemex.viewmodel.ImportViewModel
import app.normemex.viewmodel.SyncViewModel
import app.normemex.viewmodel.TagViewModel
import app.adapter.TimeRuleAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.prilavex.allautoresponder.R

/**
 * The activity is itself the listener for its radio groups, checkboxes and seek bar, and receives
 * the EasyPermissions callbacks, so one onCheckedChanged overload per widget kind dispatches on
 * the view id.
 */
class AddEditRuleActivity : BaseActivity<ActivityAddEditRuleBinding>(), RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
    EasyPermissions.PermissionCallbacks {

    /**
     * Koin supplies the three view models lazily; setupViews observes tags, saveState and
     * importState, and saveRule reaches the rule repository through ruleViewModel.
     */
    val tagViewModel: TagViewModel by viewModel()
    val ruleViewModel: SyncViewModel by viewModel()
    val importViewModel: ImportViewModel by viewModel()

    var sheetDialog: SimpleSheetDialog? = null
    var keywordsAdapter: SocialTextListAdapter? = null
    var replyMessagesAdapter: SocialTextSelectAdapter? = null
    /**
     * tagsAdapter and appsAdapter share the RuleItemAdapter type but are built differently:
     * appsAdapter wraps the rule's appList, while tagsAdapter holds a copy of tagItems.
     */
    var tagsAdapter: RuleItemAdapter? = null
    var appsAdapter: RuleItemAdapter? = null

    /**
     * saveRule refuses a spreadsheet rule while this is null and otherwise copies its
     * spreadsheetId into the rule.
     */
    var activeSpreadsheet: ActiveSpreadSheetModel? = null
    /**
     * setupToolbar calls loadTags only while this list is empty; setupViews hands tagsAdapter a
     * copy, so later changes here do not reach that adapter.
     */
    val tagItems = ArrayList<Any>()

    /**
     * The rule being edited. It starts as a default model and is replaced in setupToolbar when the
     * intent carries one, and the keyword, reply and app adapters edit its lists in place, so it
     * must not be reassigned after setupViews has bound them.
     */
    var messageRule: MessageRuleModel = MessageRuleModel()
    val clickListener = ClickListener(this, 19)
    val noPackagesCallback = ActionCallback(this, 5)

    /**
     * Inflates with no parent and attachToRoot false, then binds the generated binding class to
     * that root view.
     */
    override fun createBinding(): ActivityAddEditRuleBinding {
        val inflater = layoutInflater
        val view = inflater.inflate(
            R.layout.activity_add_edit_rule, null, false
        )
        return ActivityAddEditRuleBinding.bind(view)
    }

    override fun setupToolbar() {
        when {
            // A purchase hides the ad container and uses the smaller bottom padding; unpurchased
            // users get the larger padding plus a banner only when a network is present, and the
            // smaller padding when offline.
            settingsService.isPurchased() -> {
                binding.adContainer.visibility = View.GONE
                binding.llMain.setPadding(
                    0, 0, 0, resources.getDimension(R.dimen.bottom_padding_no_ad).toInt()
                )
            }

            else -> {
                if (AppUtils.isNetworkConnected(this)) {
                    binding.llMain.setPadding(
                        0, 0, 0, resources.getDimension(R.dimen.bottom_padding_with_ad).toInt()
                    )
                    AdManager.loadBanner(adManager, this, binding.adContainer, this)
                } else {
                    binding.llMain.setPadding(
                        0, 0, 0, resources.getDimension(R.dimen.bottom_padding_no_ad).toInt()
                    )
                }
            }
        }

        // A missing extra skips the block; a serializable of another type makes the cast throw,
        // which the catch absorbs so messageRule keeps its default value.
        try {
            if (intent?.extras?.containsKey("ARG_MESSAGE_RULE") == true) {
                messageRule = intent?.extras?.getSerializable("ARG_MESSAGE_RULE") as MessageRuleModel
                intent?.extras?.remove("ARG_MESSAGE_RULE")
            }
        } catch (e: Exception) {
            // Without a usable rule in the extras a new, empty rule is edited
        }

        // An id of 0L selects the create title and hides the reply count; any other id shows the
        // edit title and fetches the count.
        if (messageRule.id == 0L) {
            binding.toolbar.titleText.text = getString(R.string.title_create_rule)
            binding.llReplyCount.visibility = View.GONE
        } else {
            binding.llReplyCount.visibility = View.VISIBLE
            binding.toolbar.titleText.text = getString(R.string.title_edit_rule)
            // The count of replies this rule has sent, from the reply log
            lifecycleScope.launch {
                // countRuleReplies runs inside lifecycleScope, so the label is filled in once the
                // repository answers, and the coroutine is cancelled if the activity is destroyed
                // first.
                binding.tvReplyCount.text = getString(R.string.reply_count_label, ruleViewModel.repository.countRuleReplies(messageRule.id))
            }
        }

        // Tags are loaded only while tagItems is empty.
        if (tagItems.isNullOrEmpty()) {
            // Results arrive later through the tags LiveData observed in setupViews, not from this
            // call.
            tagViewModel.loadTags()
        }
        // The linked spreadsheets (importState) follow the database, so nothing needs loading.
        analyticsService.trackScreen("Create or Edit rule", null)
    }

    override fun setupViews() {
        // Observers are tied to this activity's lifecycle, so they only deliver while it is
        // started and are removed when it is destroyed.
        tagViewModel.tags.observe(this, RuleObserver(this, 0))
        ruleViewModel.saveState.observe(this, RuleObserver(this, 1))
        importViewModel.importState.observe(this, RuleObserver(this, 2))

        // The form shows the rule: its lists edit the rule's own lists, each with one row to type in.
        val rule = messageRule
        // One blank entry gives each list a row to type into; saveRule drops blank entries again
        // before saving.
        if (rule.receivedMessagePatterns.isEmpty()) rule.receivedMessagePatterns.add("")
        if (rule.replyMessages.isEmpty()) rule.replyMessages.add("")
        // The casts hand the adapters the rule's own list objects, so typing in a row or
        // notifyDataSetChanged after a change to messageRule keeps form and rule in step.
        appsAdapter = RuleItemAdapter(this, rule.appList as ArrayList<Any?>)
        keywordsAdapter = SocialTextListAdapter().apply { items = rule.receivedMessagePatterns as ArrayList<Any> }
        replyMessagesAdapter = SocialTextSelectAdapter().apply { items = rule.replyMessages as ArrayList<Any> }
        // ArrayList(tagItems) is a snapshot; tags loaded after this point must be pushed into the
        // adapter separately.
        tagsAdapter = RuleItemAdapter(0).apply { items = ArrayList(tagItems); data = this@AddEditRuleActivity }
        val lists = mapOf(binding.rvApps to appsAdapter, binding.rvMessageRules to keywordsAdapter,
            binding.rvReplyMessages to replyMessagesAdapter, binding.rvTags to tagsAdapter,
            binding.rvSchedule to TimeRuleAdapter(1).apply { rules = rule })
        // Only rvApps and rvTags scroll horizontally; every other list in the map gets a vertical
        // LinearLayoutManager.
        lists.forEach { (list, adapter) ->
            list.layoutManager = if (list === binding.rvApps || list === binding.rvTags)
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) else LinearLayoutManager(this)
            list.adapter = adapter
        }
        (binding.rgMatchType.getChildAt(rule.replyOption) as? RadioButton)?.isChecked = true
        (binding.rgReplyOrder.getChildAt(rule.replyType) as? RadioButton)?.isChecked = true
        (binding.rgReplyTarget.getChildAt(rule.replyTo) as? RadioButton)?.isChecked = true
        (binding.rgContacts.getChildAt(rule.specificContactsOrGroupsCompareType) as? RadioButton)?.isChecked = true
        (binding.rgGroups.getChildAt(rule.ignoreContactsOrGroupsCompareType) as? RadioButton)?.isChecked = true
        (binding.rgIntervalUnit.getChildAt(rule.pauseRuleType) as? RadioButton)?.isChecked = true
        // The label is refreshed directly because it is built from
        // messageRule.similarityThreshhold, not from the seek bar.
        binding.sbMatchPercentage.progress = rule.similarityThreshhold
        updateSeekBarLabel()
        binding.cbDialogflow.isChecked = rule.isDfEnable
        binding.cbServer.isChecked = rule.isWebServerEnable
        binding.cbGpt.isChecked = rule.isGptEnable
        binding.cbGemini.isChecked = rule.isGeminiEnable
        binding.cbSpreadsheet.isChecked = rule.isSpreadsheetEnable
        // The stored credential is the raw JSON that onActivityResult accepted, parsed again here
        // only to show its projectId on the import button.
        if (rule.dfCredential.isNotEmpty()) binding.btnImportJson.text = Gson().fromJson(rule.dfCredential, DialogflowCredentialModel::class.java).projectId
        binding.tvDialogflowLanguage.text = rule.dfLanguage
        binding.etWebhookUrl.setText(rule.webServerUrl)
        // Each pair writes one rule value into one text field. Numbers become text, so a
        // minDelayInSecond of 5 shows as "5", and both prompt fields show the same rule.prompt
        // because the rule holds a single prompt for both sources.
        listOf(binding.etGptPrompt to rule.prompt, binding.etGptApiKey to rule.gptApiKey, binding.actvGptModel to rule.gptModel,
            binding.etGptTemperature to rule.gptTemperature, binding.etGptTopP to rule.gptTopP, binding.etGptN to rule.gptN,
            binding.etGptStop to rule.gptStop, binding.etGptMaxTokens to rule.gptMaxTokens,
            binding.etGptPresencePenalty to rule.gptPresencePenalty, binding.etGptFrequencyPenalty to rule.gptFrequencyPenalty,
            binding.etGptErrorReply to rule.gptErrorReply, binding.etGeminiPrompt to rule.prompt,
            binding.etGeminiApiKey to rule.geminiApiKey, binding.actvGeminiModel to rule.geminiModel,
            binding.etGeminiTemperature to rule.geminiTemperature, binding.etGeminiTopP to rule.geminiTopP,
            binding.etGeminiTopK to rule.geminiTopK, binding.etGeminiMaxTokens to rule.geminiMaxTokens,
            binding.etGeminiErrorReply to rule.geminiErrorReply, binding.etGeminiPolicyViolationReply to rule.geminiPolicyViolationReply,
            binding.etSpecificContacts to rule.specificContactsOrGroups, binding.etExcludedContacts to rule.ignoreContactsOrGroups,
            binding.etMinDelay to rule.minDelayInSecond.toString(), binding.etMaxDelay to rule.delayInSecond.toString(),
            binding.etPauseMinutes to rule.pauseRuleTime.toString(), binding.etMaxReplyCount to rule.maxReply.toString(),
            binding.etRandomReplies to rule.repeatReply.toString()).forEach { (field, text) -> field.setText(text) }
        // The schedule list is shown only while isSpecificTime is set.
        binding.cbSchedule.isChecked = rule.isSpecificTime
        binding.rvSchedule.isVisible = rule.isSpecificTime
        binding.cbContactsOnly.isChecked = rule.isReplyOnly
        binding.cbOnScreenOffMode.isChecked = rule.onScreenOff
        binding.cbOnChargingMode.isChecked = rule.onCharging
        binding.cbOnRingingMode.isChecked = rule.onRinging
        binding.cbOnVibrateMode.isChecked = rule.onVibrate
        binding.cbOnSilentMode.isChecked = rule.onSilent
        binding.cbOnDndMode.isChecked = rule.onDoNotDisturb
        // Both visibility helpers run after the fields are filled because they read flags from
        // messageRule.
        updateOnOffModeVisibility()
        updateSectionVisibility()
    }

    /**
     * Radio groups, the seek bar and some checkboxes report to this activity's own overloads; the
     * rest report to clickListener.
     */
    override fun setupListeners() {
        binding.toolbar.backButton.setOnClickListener(clickListener)
        binding.clTimeRange.setOnClickListener(clickListener)
        binding.cbCaseSensitive.setOnCheckedChangeListener(this)
        binding.cbDialogflow.setOnCheckedChangeListener(this)
        binding.cbServer.setOnCheckedChangeListener(this)
        binding.rgMatchType.setOnCheckedChangeListener(this)
        binding.rgGroups.setOnCheckedChangeListener(this)
        binding.cbStopOnKeyword.setOnCheckedChangeListener(this)
        binding.cbGpt.setOnCheckedChangeListener(this)
        binding.cbGemini.setOnCheckedChangeListener(this)
        binding.cbSpreadsheet.setOnCheckedChangeListener(this)
        // The schedule and mode checkboxes go to clickListener rather than onCheckedChanged, so
        // nothing in onCheckedChanged updates their rule fields.
        binding.cbSchedule.setOnClickListener(clickListener)
        binding.cbOnScreenOffMode.setOnClickListener(clickListener)
        binding.cbOnChargingMode.setOnClickListener(clickListener)
        binding.cbOnRingingMode.setOnClickListener(clickListener)
        binding.cbOnVibrateMode.setOnClickListener(clickListener)
        binding.cbOnSilentMode.setOnClickListener(clickListener)
        binding.cbOnDndMode.setOnClickListener(clickListener)
        binding.rgReplyOrder.setOnCheckedChangeListener(this)
        binding.rgReplyTarget.setOnCheckedChangeListener(this)
        binding.rgContacts.setOnCheckedChangeListener(this)
        binding.sbMatchPercentage.setOnSeekBarChangeListener(this)
        binding.rgIntervalUnit.setOnCheckedChangeListener(this)
        binding.llIgnoreTime.setOnClickListener(clickListener)
        binding.btnAddIncomingMessage.setOnClickListener(clickListener)
        binding.btnImportJson.setOnClickListener(clickListener)
        binding.btnAddApps.setOnClickListener(clickListener)
        binding.btnAddReplyMessage.setOnClickListener(clickListener)
        binding.rlDialogflowLanguage.setOnClickListener(clickListener)
        binding.cbContactsOnly.setOnClickListener(clickListener)
        binding.btnSave.setOnClickListener(clickListener)
        binding.btnSelectSpreadsheet.setOnClickListener(clickListener)
        binding.btnGptHelp.setOnClickListener(clickListener)
        binding.btnGeminiHelp.setOnClickListener(clickListener)
        binding.btnPickExcludedContacts.setOnClickListener(clickListener)
        binding.btnPickContacts.setOnClickListener(clickListener)
        binding.btnSelectTime.setOnClickListener(clickListener)
    }

    /**
     * Granted contacts permission for request codes 4000 and 5000 opens the picker, whose result
     * fills the specific or the excluded contacts field.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Both request codes open the same contact picker; the code decides only the title and is
        // passed on to start.
        when (requestCode) {
            4000, 5000 -> {
                val color = ContextCompat.getColor(this, R.color.colorWhite)
                // The builder's last assignment wins, so theme ends as the themeIndex choice and
                // selectionMode as 2.
                val config = ContactPickerBuilder(this@AddEditRuleActivity).apply {
                    theme = R.style.PickerBaseTheme
                    selectionMode = 3
                    showProgressBar = true
                    selectedContacts = ArrayList()
                    // themeIndex 0 to 23 picks PickerTheme1 to PickerTheme24; any other value,
                    // including negatives, falls back to PickerTheme25.
                    theme = when (settingsService.themeIndex()) {
                        0 -> R.style.PickerTheme1
                        1 -> R.style.PickerTheme2
                        2 -> R.style.PickerTheme3
                        3 -> R.style.PickerTheme4
                        4 -> R.style.PickerTheme5
                        5 -> R.style.PickerTheme6
                        6 -> R.style.PickerTheme7
                        7 -> R.style.PickerTheme8
                        8 -> R.style.PickerTheme9
                        9 -> R.style.PickerTheme10
                        10 -> R.style.PickerTheme11
                        11 -> R.style.PickerTheme12
                        12 -> R.style.PickerTheme13
                        13 -> R.style.PickerTheme14
                        14 -> R.style.PickerTheme15
                        15 -> R.style.PickerTheme16
                        16 -> R.style.PickerTheme17
                        17 -> R.style.PickerTheme18
                        18 -> R.style.PickerTheme19
                        19 -> R.style.PickerTheme20
                        20 -> R.style.PickerTheme21
                        21 -> R.style.PickerTheme22
                        22 -> R.style.PickerTheme23
                        23 -> R.style.PickerTheme24
                        else -> R.style.PickerTheme25
                    }
                    accentColor = color
                    accentColor = color
                    showProgressBar = true
                    primaryColor = AppUtils.resolveThemeColor(this@AddEditRuleActivity)
                    secondaryColor = AppUtils.resolveThemeColor(this@AddEditRuleActivity)
                    // Code 4000 gets the specific-contacts title; 5000 gets the ignored-contacts
                    // title.
                    title = getString(
                        if (requestCode == 4000) R.string.select_specific_contacts
                        else R.string.select_ignored_contacts
                    )
                    selectionMode = 2
                }

                // onActivityResult handles results under 4000 and 5000, merging the picked names
                // into the matching text field.
                config.start(requestCode)
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A denial that can still be asked again does nothing here; only a permanent denial shows
        // the dialog that leads to app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(getString(R.string.contacts_permission_rationale))
                .setTitle(getString(R.string.permission_required))
                .setPositiveButton(getString(android.R.string.ok))
                .setNegativeButton(getString(android.R.string.cancel))
                .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
                .build().show()
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Each branch stores the index of the checked child, not its view id, so the stored
        // numbers follow the button order in the layout.
        when (group.id) {
            R.id.rgMatchType -> {
                val checkedRadioButton = findViewById<View>(checkedId)
                messageRule.replyOption = group.indexOfChild(checkedRadioButton)
                // rbAll and rbAnyMessage replace every pattern with the single entry "*", and
                // notifyDataSetChanged is needed because keywordsAdapter shows that same list.
                if (R.id.rbAll == checkedId || R.id.rbAnyMessage == checkedId) {
                    messageRule.receivedMessagePatterns.clear()
                    messageRule.receivedMessagePatterns.add("*")
                    keywordsAdapter?.notifyDataSetChanged()
                }

                // The similarity percentage row is shown only for rbSimilar and hidden for every
                // other choice.
                if (R.id.rbSimilar == checkedId) {
                    binding.llMatchPercentage.visibility = View.VISIBLE
                } else {
                    binding.llMatchPercentage.visibility = View.GONE
                }
            }

            R.id.rgGroups -> {
                val checkedRadioButton = findViewById<View>(checkedId)
                messageRule.ignoreContactsOrGroupsCompareType = group.indexOfChild(checkedRadioButton)
            }

            R.id.radioGroupThree -> {
                val checkedRadioButton = findViewById<View>(checkedId)
                messageRule.replyType = group.indexOfChild(checkedRadioButton)
            }

            R.id.radioGroupFour -> {
                val checkedRadioButton = findViewById<View>(checkedId)
                messageRule.replyTo = group.indexOfChild(checkedRadioButton)
            }

            R.id.radioGroupOne -> {
                val checkedRadioButton = findViewById<View>(checkedId)
                messageRule.specificContactsOrGroupsCompareType = group.indexOfChild(checkedRadioButton)
            }

            R.id.rgIntervalUnit -> {
                val checkedRadioButton = findViewById<View>(checkedId)
                messageRule.pauseRuleType = group.indexOfChild(checkedRadioButton)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of picking a credential file; a non-OK result leaves the rule unchanged.
            2000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK intent must carry a data URI with a path, or the !! operators
                    // throw.
                    val selectedFile = data!!.data!! // The URI with the location of the file
                    val absoluteFilePath = selectedFile.path!!
                    // The provider's DISPLAY_NAME column is preferred; a failing query, a missing
                    // column or any exception gives null and the URI path is used instead.
                    val path: String? = try {
                        contentResolver.query(data.data!!, null, null, null, null)!!.use { cursor ->
                            cursor.moveToFirst()
                            val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            if (idx >= 0) {
                                cursor.getString(idx)
                            } else {
                                null
                            }
                        }
                    } catch (e: Exception) {
                        null
                    }

                    // Fallback name is the last path segment, e.g. "/document/creds.json" gives
                    // "creds.json".
                    val segmentList = absoluteFilePath.split("/")
                    if (segmentList.size > 0) {
                        val segment: String = segmentList[segmentList.size - 1]
                        val filename = if (path != null) path else segment

                        // Only the name's ending is checked, case-insensitively, so "KEY.JSON"
                        // passes and "key.txt" shows the read-file error.
                        val endWithJSON: Boolean = filename.endsWith("json", ignoreCase = true)
                        if (endWithJSON) {
                            try {
                                val inputStream = contentResolver.openInputStream(data.data!!)!!
                                // use closes the stream after the whole file is read as UTF-8
                                // text.
                                val json = inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
                                val model = Gson().fromJson(json, DialogflowCredentialModel::class.java)
                                // The fields are checked in this order and only the first missing
                                // one is reported; each return also leaves onActivityResult before
                                // the super call at its end.
                                when {
                                    model.authProviderX509CertUrl.isNullOrEmpty() -> {
                                        binding.autoReplyLayout.showSnackbar(
                                            "auth_provider_x509_cert_url ${getString(R.string.is_missing)}"
                                        )
                                        return
                                    }

                                    model.authUri.isNullOrEmpty() -> {
                                        binding.autoReplyLayout.showSnackbar(
                                            "auth_uri ${getString(R.string.is_missing)}"
                                        )
                                        return
                                    }

                                    model.clientEmail.isNullOrEmpty() -> {
                                        binding.autoReplyLayout.showSnackbar(
                                            "client_email ${getString(R.string.is_missing)}"
                                        )
                                        return
                                    }

                                    model.clientId.isNullOrEmpty() -> {
                                        binding.autoReplyLayout.showSnackbar(
                                            "client_id ${getString(R.string.is_missing)}"
                                        )
                                        return
                                    }

                                    model.clientX509CertUrl.isNullOrEmpty() -> {
                                        binding.autoReplyLayout.showSnackbar(
                                            "client_x509_cert_url ${getString(R.string.is_missing)}"
                                        )
                                        return
                                    }

                                    model.privateKey.isNullOrEmpty() -> {
                                        binding.autoReplyLayout.showSnackbar(
                                            "private_key ${getString(R.string.is_missing)}"
                                        )
                                        return
                                    }

                                    model.privateKeyId.isNullOrEmpty() -> {
                                        binding.autoReplyLayout.showSnackbar(
                                            "private_key_id ${getString(R.string.is_missing)}"
                                        )
                                        return
                                    }

                                    model.projectId.isNullOrEmpty() -> {
                                        binding.autoReplyLayout.showSnackbar(
                                            "project_id ${getString(R.string.is_missing)}"
                                        )
                                        return
                                    }

                                    model.tokenUri.isNullOrEmpty() -> {
                                        binding.autoReplyLayout.showSnackbar(
                                            "token_uri ${getString(R.string.is_missing)}"
                                        )
                                        return
                                    }

                                    model.type.isNullOrEmpty() -> {
                                        binding.autoReplyLayout.showSnackbar(
                                            "type ${getString(R.string.is_missing)}"
                                        )
                                        return
                                    }

                                    else -> {
                                        // Only a credential with all ten fields present is kept,
                                        // stored as the raw JSON text, and its projectId labels
                                        // the button.
                                        binding.btnImportJson.text = model.projectId
                                        messageRule.dfCredential = json
                                    }
                                }
                            } catch (e: Exception) {
                                // Reading or parsing failures all end here, showing the
                                // invalid-JSON message without changing the rule.
                                binding.autoReplyLayout.showSnackbar(
                                    getString(R.string.error_invalid_json)
                                )
                            }
                        } else {
                            binding.autoReplyLayout.showSnackbar(
                                getString(R.string.error_read_file)
                            )
                        }
                    }
                }
            }
            // Picked names are merged into the excluded-contacts field, not into the rule;
            // saveRule copies that field later.
            5000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val pickedContacts = parseSelectedItems(data)
                    val list = ArrayList<String>()
                    // The existing comma-separated text is split and the picked names appended; an
                    // empty field splits into one blank entry that the filter below drops.
                    list.addAll((binding.etExcludedContacts.text ?: "").split(","))
                    list.addAll(pickedContacts)

                    val newList = ArrayList<String>()
                    list.forEach {
                        if (it.trim().isNotEmpty()) {
                            newList.add(it)
                        }
                    }

                    // Blank entries are skipped and exact duplicates removed, keeping first
                    // occurrence, so "Ann,Bob" plus picked Bob and Cara becomes "Ann,Bob,Cara".
                    val resultString = newList.distinct().joinToString(",")
                    binding.etExcludedContacts.setText(resultString)
                }
            }

            // Same merge as the 5000 branch, applied to the specific-contacts field.
            4000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val pickedContacts = parseSelectedItems(data)
                    val list = ArrayList<String>()
                    list.addAll((binding.etSpecificContacts.text ?: "").split(","))
                    list.addAll(pickedContacts)

                    val newList = ArrayList<String>()
                    list.forEach {
                        if (it.trim().isNotEmpty()) {
                            newList.add(it)
                        }
                    }

                    val resultString = newList.distinct().joinToString(",")
                    binding.etSpecificContacts.setText(resultString)
                }
            }

            // The selected_apps list replaces appList completely; a missing or non-list extra
            // leaves the current apps as they are.
            6000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val selectedItems = data?.extras?.get("selected_apps") as? ArrayList<*>
                    if (selectedItems != null) {
                        messageRule.appList.clear()
                        messageRule.appList.addAll(selectedItems as ArrayList<String>)
                        appsAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        // Reached by every request code except the credential branches that return early.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Dispatches on the view id of the checkbox that changed.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            // Stop keywords are stored on the rule and their list is shown only while the box is
            // checked.
            R.id.checkBoxSix -> {
                messageRule.stopOnKeyword = isChecked
                if (isChecked.not()) {
                    binding.rvStopKeywords.visibility = View.GONE
                } else {
                    binding.rvStopKeywords.visibility = View.VISIBLE
                }
            }
            R.id.cbCaseSensitive -> messageRule.caseSensitive = isChecked
            R.id.cbSpreadsheet -> {
                // Without a purchase the pro dialog is shown and the box is reset to unchecked;
                // that reset re-enters this method with false, which clears isSpreadsheetEnable
                // before the return.
                if (isChecked) {
                    if (!settingsService.isPurchased()) {
                        DialogBuilder.showDialog(this, R.string.pro_feature_title, R.string.pro_feature_message, true, R.string.buy_pro, null, null, null, true)
                        binding.cbSpreadsheet.isChecked = false
                        return
                    }
                    // Checking one reply source clears the other four in both rule and view.
                    // Unchecking a box that was checked calls this method again with false, so
                    // each cleared source also runs updateSectionVisibility.
                    messageRule.isWebServerEnable = false
                    binding.cbServer.isChecked = false
                    messageRule.isDfEnable = false
                    binding.cbDialogflow.isChecked = false
                    messageRule.isGptEnable = false
                    binding.cbGpt.isChecked = false
                    messageRule.isGeminiEnable = false
                    binding.cbGemini.isChecked = false
                }
                // Unchecking only clears this flag, leaving every source off and the plain reply
                // messages section visible.
                messageRule.isSpreadsheetEnable = isChecked
                updateSectionVisibility()
            }
            // Same exclusivity as the spreadsheet branch, without a purchase check.
            R.id.cbDialogflow -> {
                if (isChecked) {
                    messageRule.isWebServerEnable = false
                    binding.cbServer.isChecked = false
                    messageRule.isGptEnable = false
                    binding.cbGpt.isChecked = false
                    messageRule.isGeminiEnable = false
                    binding.cbGemini.isChecked = false
                    messageRule.isSpreadsheetEnable = false
                    binding.cbSpreadsheet.isChecked = false
                }
                messageRule.isDfEnable = isChecked
                updateSectionVisibility()
            }
            // Same exclusivity, this time keeping isGeminiEnable.
            R.id.cbGemini -> {
                if (isChecked) {
                    messageRule.isWebServerEnable = false
                    binding.cbServer.isChecked = false
                    messageRule.isDfEnable = false
                    binding.cbDialogflow.isChecked = false
                    messageRule.isGptEnable = false
                    binding.cbGpt.isChecked = false
                    messageRule.isSpreadsheetEnable = false
                    binding.cbSpreadsheet.isChecked = false
                }
                messageRule.isGeminiEnable = isChecked
                updateSectionVisibility()
            }
            // Same exclusivity, this time keeping isGptEnable.
            R.id.cbGpt -> {
                if (isChecked) {
                    messageRule.isWebServerEnable = false
                    binding.cbServer.isChecked = false
                    messageRule.isDfEnable = false
                    binding.cbDialogflow.isChecked = false
                    messageRule.isGeminiEnable = false
                    binding.cbGemini.isChecked = false
                    messageRule.isSpreadsheetEnable = false
                    binding.cbSpreadsheet.isChecked = false
                }
                messageRule.isGptEnable = isChecked
                updateSectionVisibility()
            }
            // Same exclusivity, this time keeping isWebServerEnable.
            R.id.cbServer -> {
                if (isChecked) {
                    messageRule.isDfEnable = false
                    binding.cbDialogflow.isChecked = false
                    messageRule.isGptEnable = false
                    binding.cbGpt.isChecked = false
                    messageRule.isGeminiEnable = false
                    binding.cbGemini.isChecked = false
                    messageRule.isSpreadsheetEnable = false
                    binding.cbSpreadsheet.isChecked = false
                }
                messageRule.isWebServerEnable = isChecked
                updateSectionVisibility()
            }
        }
    }

    /**
     * Every progress change is stored, whether it comes from the user or from code such as the
     * progress set in setupViews.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        messageRule.similarityThreshhold = progress
        updateSeekBarLabel()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    /**
     * Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied run
     * for these request codes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A threshold of 75 shows as "75 %".
     */
    fun updateSeekBarLabel() {
        binding.tvMatchPercentage.text = "${messageRule.similarityThreshhold} %"
    }

    /**
     * Shows the one section that matches the active reply source, with the plain reply messages
     * card as the default.
     */
    fun updateSectionVisibility() {
        // These two are reset first because only the spreadsheet branch hides them, so switching
        // away from it brings them back.
        binding.rvMessageRules.visibility = View.VISIBLE
        binding.rbAll.visibility = View.VISIBLE
        // The first flag that is set wins, in the order df, web server, GPT, Gemini, spreadsheet;
        // onCheckedChanged normally keeps at most one flag set.
        when {
            messageRule.isDfEnable -> {
                binding.cardReplymessage.visibility = View.GONE
                binding.llServerInfo.visibility = View.GONE
                binding.rlDialogflowMessageWithTitle.visibility = View.VISIBLE
                binding.rlDialogflowLanguage.visibility = View.VISIBLE
                binding.btnImportJson.visibility = View.VISIBLE
                binding.llGptInfo.visibility = View.GONE
                binding.llGeminiInfo.visibility = View.GONE
                binding.llSpreadsheetInfo.visibility = View.GONE
            }

            messageRule.isWebServerEnable -> {
                binding.cardReplymessage.visibility = View.GONE
                binding.llServerInfo.visibility = View.VISIBLE
                binding.rlDialogflowMessageWithTitle.visibility = View.GONE
                binding.rlDialogflowLanguage.visibility = View.GONE
                binding.btnImportJson.visibility = View.GONE
                binding.llGptInfo.visibility = View.GONE
                binding.llGeminiInfo.visibility = View.GONE
                binding.llSpreadsheetInfo.visibility = View.GONE
            }

            messageRule.isGptEnable -> {
                binding.cardReplymessage.visibility = View.GONE
                binding.llServerInfo.visibility = View.GONE
                binding.rlDialogflowMessageWithTitle.visibility = View.GONE
                binding.rlDialogflowLanguage.visibility = View.GONE
                binding.btnImportJson.visibility = View.GONE
                binding.llGptInfo.visibility = View.VISIBLE
                binding.llGeminiInfo.visibility = View.GONE
                binding.llSpreadsheetInfo.visibility = View.GONE
            }

            messageRule.isGeminiEnable -> {
                binding.cardReplymessage.visibility = View.GONE
                binding.llServerInfo.visibility = View.GONE
                binding.rlDialogflowMessageWithTitle.visibility = View.GONE
                binding.rlDialogflowLanguage.visibility = View.GONE
                binding.btnImportJson.visibility = View.GONE
                binding.llGptInfo.visibility = View.GONE
                binding.llGeminiInfo.visibility = View.VISIBLE
                binding.llSpreadsheetInfo.visibility = View.GONE
            }

            messageRule.isSpreadsheetEnable -> {
                binding.cardReplymessage.visibility = View.GONE
                binding.llServerInfo.visibility = View.GONE
                binding.rlDialogflowMessageWithTitle.visibility = View.GONE
                binding.rlDialogflowLanguage.visibility = View.GONE
                binding.btnImportJson.visibility = View.GONE
                binding.llGptInfo.visibility = View.GONE
                binding.llGeminiInfo.visibility = View.GONE
                binding.llSpreadsheetInfo.visibility = View.VISIBLE
                binding.rvMessageRules.visibility = View.GONE
                binding.rbAll.visibility = View.GONE
                // A spreadsheet rule still at replyOption 0 gets the third match-type button
                // checked, since rbAll is hidden in this mode.
                if (messageRule.replyOption == 0) {
                    (binding.rgMatchType.getChildAt(2) as? RadioButton)?.isChecked = true
                }
            }

            else -> {
                // With no source enabled the reply messages card is shown and every source section
                // hidden.
                binding.cardReplymessage.visibility = View.VISIBLE
                binding.rlDialogflowMessageWithTitle.visibility = View.GONE
                binding.rlDialogflowLanguage.visibility = View.GONE
                binding.btnImportJson.visibility = View.GONE
                binding.llServerInfo.visibility = View.GONE
                binding.llGptInfo.visibility = View.GONE
                binding.llGeminiInfo.visibility = View.GONE
                binding.llSpreadsheetInfo.visibility = View.GONE
            }
        }
    }

    /**
     * All six mode checkboxes are visible only while isReplyOnly is set.
     */
    fun updateOnOffModeVisibility() {
        binding.cbOnScreenOffMode.isVisible = messageRule.isReplyOnly
        binding.cbOnChargingMode.isVisible = messageRule.isReplyOnly
        binding.cbOnRingingMode.isVisible = messageRule.isReplyOnly
        binding.cbOnVibrateMode.isVisible = messageRule.isReplyOnly
        binding.cbOnSilentMode.isVisible = messageRule.isReplyOnly
        binding.cbOnDndMode.isVisible = messageRule.isReplyOnly
    }

    companion object {

        /**
         * Checks run in order (apps, keywords, the active reply source, replies) and the first
         * failure shows a snackbar and returns without saving. After the checks the remaining form
         * fields are copied into messageRule and the save is started on ruleViewModel.
         */
        @JvmStatic
        fun saveRule(activity: AddEditRuleActivity) {
            // A rule must target at least one app.
            if (activity.messageRule.appList.isEmpty()) {
                activity.binding.autoReplyLayout.showSnackbar(
                    activity.getString(R.string.error_select_app)
                )
                return
            } else {
                // An entry counts as a keyword when its trimmed text is non-empty, but it is kept
                // untrimmed, e.g. " hi " stays " hi ".
                var noKeywords = true
                val keywords = ArrayList<String>()
                activity.messageRule.receivedMessagePatterns.forEach {
                    if (!TextUtils.isEmpty(it.trim())) {
                        keywords.add(it)
                        noKeywords = false
                    }
                }

                // replyOption 0 or 10 replaces whatever was typed with the single pattern "*", so
                // these options never fail the keyword check.
                if (activity.messageRule.replyOption == 0 || activity.messageRule.replyOption == 10) {
                    keywords.clear()
                    keywords.add("*")
                    noKeywords = false
                }

                // A spreadsheet rule may save with no keywords; otherwise the rule's patterns are
                // replaced by the non-blank ones.
                if (noKeywords && activity.messageRule.isSpreadsheetEnable.not()) {
                    activity.binding.autoReplyLayout.showSnackbar(
                        activity.getString(R.string.error_enter_keyword)
                    )
                    return
                } else {
                    activity.messageRule.receivedMessagePatterns.clear()
                    activity.messageRule.receivedMessagePatterns.addAll(keywords)
                }
                // Non-blank replies are gathered before the source checks, but they are written
                // back only after every check has passed.
                var noReplies = true
                val list = ArrayList<String>()
                activity.messageRule.replyMessages.forEach {
                    if (!TextUtils.isEmpty(it.trim())) {
                        list.add(it)
                        noReplies = false
                    }
                }
                when {
                    // The df source needs the credential accepted in onActivityResult and a
                    // non-blank dfLanguage.
                    activity.messageRule.isDfEnable -> {
                        if (TextUtils.isEmpty(activity.messageRule.dfCredential.trim())) {
                            activity.binding.autoReplyLayout.showSnackbar(
                                activity.getString(R.string.error_dialogflow_json)
                            )
                            return
                        }
                        if (TextUtils.isEmpty(activity.messageRule.dfLanguage.trim())) {
                            activity.binding.autoReplyLayout.showSnackbar(
                                activity.getString(R.string.error_dialogflow_language)
                            )
                            return
                        }
                    }
                    // The webhook URL is trimmed, must be non-empty and must pass
                    // URLUtil.isValidUrl before it is stored.
                    activity.messageRule.isWebServerEnable -> {
                        val url = activity.binding.etWebhookUrl.text.toString().trim()
                        if (TextUtils.isEmpty(url)) {
                            activity.binding.autoReplyLayout.showSnackbar(
                                activity.getString(R.string.error_webhook_url)
                            )
                            return
                        }
                        if (URLUtil.isValidUrl(url).not()) {
                            activity.binding.autoReplyLayout.showSnackbar(
                                activity.getString(R.string.error_invalid_url)
                            )
                            return
                        }
                        activity.messageRule.webServerUrl = url
                    }
                    // API key and model are required; the other GPT fields are copied as trimmed
                    // text with no range checks, so an empty field stores an empty string.
                    activity.messageRule.isGptEnable -> {
                        if (TextUtils.isEmpty(activity.binding.etGptApiKey.text.toString().trim())) {
                            activity.binding.autoReplyLayout.showSnackbar(
                                activity.getString(R.string.error_gpt_api_key)
                            )
                            return
                        }
                        if (TextUtils.isEmpty(activity.binding.actvGptModel.text.toString().trim())) {
                            activity.binding.autoReplyLayout.showSnackbar(
                                activity.getString(R.string.error_gpt_model)
                            )
                            return
                        }
                        // The GPT prompt field overwrites the shared rule.prompt.
                        activity.messageRule.prompt = activity.binding.etGptPrompt.text.toString().trim()
                        activity.messageRule.gptApiKey = activity.binding.etGptApiKey.text.toString().trim()
                        activity.messageRule.gptModel = activity.binding.actvGptModel.text.toString().trim()
                        activity.messageRule.gptTemperature = activity.binding.etGptTemperature.text.toString().trim()
                        activity.messageRule.gptTopP = activity.binding.etGptTopP.text.toString().trim()
                        activity.messageRule.gptN = activity.binding.etGptN.text.toString().trim()
                        activity.messageRule.gptStop = activity.binding.etGptStop.text.toString().trim()
                        activity.messageRule.gptMaxTokens = activity.binding.etGptMaxTokens.text.toString().trim()
                        activity.messageRule.gptPresencePenalty =
                            activity.binding.etGptPresencePenalty.text.toString().trim()
                        activity.messageRule.gptFrequencyPenalty =
                            activity.binding.etGptFrequencyPenalty.text.toString().trim()
                        activity.messageRule.gptErrorReply = activity.binding.etGptErrorReply.text.toString().trim()
                    }
                    // Same shape as the GPT branch: API key and model are required, the rest is
                    // copied as trimmed text.
                    activity.messageRule.isGeminiEnable -> {
                        if (TextUtils.isEmpty(activity.binding.etGeminiApiKey.text.toString().trim())) {
                            activity.binding.autoReplyLayout.showSnackbar(
                                activity.getString(R.string.error_gemini_api_key)
                            )
                            return
                        }
                        if (TextUtils.isEmpty(activity.binding.actvGeminiModel.text.toString().trim())) {
                            activity.binding.autoReplyLayout.showSnackbar(
                                activity.getString(R.string.error_gemini_model)
                            )
                            return
                        }
                        activity.messageRule.prompt = activity.binding.etGeminiPrompt.text.toString().trim()
                        activity.messageRule.geminiApiKey = activity.binding.etGeminiApiKey.text.toString().trim()
                        activity.messageRule.geminiModel = activity.binding.actvGeminiModel.text.toString().trim()
                        activity.messageRule.geminiTemperature =
                            activity.binding.etGeminiTemperature.text.toString().trim()
                        activity.messageRule.geminiTopP = activity.binding.etGeminiTopP.text.toString().trim()
                        activity.messageRule.geminiTopK = activity.binding.etGeminiTopK.text.toString().trim()
                        activity.messageRule.geminiMaxTokens = activity.binding.etGeminiMaxTokens.text.toString().trim()
                        activity.messageRule.geminiErrorReply =
                            activity.binding.etGeminiErrorReply.text.toString().trim()
                        activity.messageRule.geminiPolicyViolationReply =
                            activity.binding.etGeminiPolicyViolationReply.text.toString().trim()
                    }
                    // A spreadsheet must have been chosen; replyOption 0 is moved to 2, matching
                    // the button checked in updateSectionVisibility.
                    activity.messageRule.isSpreadsheetEnable -> {
                        if (activity.activeSpreadsheet == null) {
                            activity.binding.autoReplyLayout.showSnackbar(
                                activity.getString(R.string.error_select_spreadsheet)
                            )
                            return
                        } else {
                            activity.messageRule.spreadsheetId = activity.activeSpreadsheet?.spreadsheetId ?: ""
                            if (activity.messageRule.replyOption == 0) {
                                activity.messageRule.replyOption = 2
                            }
                        }
                    }
                    // Reached only when no reply source is enabled, because the when stops at the
                    // first true branch; only then must at least one reply be present.
                    noReplies -> {
                        activity.binding.autoReplyLayout.showSnackbar(
                            activity.getString(R.string.error_enter_reply)
                        )
                        return
                    }
                }
                // Blank replies are dropped, e.g. ["Hi", " "] becomes ["Hi"].
                activity.messageRule.replyMessages.clear()
                activity.messageRule.replyMessages.addAll(list)

                try {
                    // Empty or non-numeric text stores 0 instead of failing the save.
                    activity.messageRule.minDelayInSecond = activity.binding.etMinDelay.text.toString().trim().toInt()
                } catch (e: Exception) {
                    activity.messageRule.minDelayInSecond = 0
                }

                try {
                    activity.messageRule.delayInSecond = activity.binding.etMaxDelay.text.toString().trim().toInt()
                } catch (e: Exception) {
                    activity.messageRule.delayInSecond = 0
                }

                // Swap the two delays so the minimum never exceeds the maximum
                if (activity.messageRule.minDelayInSecond > activity.messageRule.delayInSecond) {
                    // Swaps without a temporary: min 10 and max 4 give min 6, then max 6 + 4 = 10,
                    // then min 10 - 6 = 4.
                    activity.messageRule.minDelayInSecond = activity.messageRule.minDelayInSecond - activity.messageRule.delayInSecond
                    activity.messageRule.delayInSecond = activity.messageRule.minDelayInSecond + activity.messageRule.delayInSecond
                    activity.messageRule.minDelayInSecond = activity.messageRule.delayInSecond - activity.messageRule.minDelayInSecond
                }

                // The contact fields are stored as trimmed comma-separated text, including names
                // merged in by the picker results.
                activity.messageRule.specificContactsOrGroups = activity.binding.etSpecificContacts.text?.trim().toString()
                activity.messageRule.ignoreContactsOrGroups = activity.binding.etExcludedContacts.text?.trim().toString()
                // Pause time and max reply count fall back to 0 on empty or invalid text.
                try {
                    activity.messageRule.pauseRuleTime =
                        activity.binding.etPauseMinutes.text.toString().trim().toInt()
                } catch (e: Exception) {
                    activity.messageRule.pauseRuleTime = 0
                }

                try {
                    activity.messageRule.maxReply =
                        activity.binding.etMaxReplyCount.text.toString().trim().toInt()
                } catch (e: Exception) {
                    activity.messageRule.maxReply = 0
                }

                // Any value below 2, or text that is not a number, stores 1, e.g. "0" gives 1 and
                // "3" gives 3.
                try {
                    val randomReplyLimit = activity.binding.etRandomReplies.text.toString().trim().toInt()
                    if (randomReplyLimit > 1) {
                        activity.messageRule.repeatReply = randomReplyLimit
                    } else {
                        activity.messageRule.repeatReply = 1
                    }
                } catch (e: Exception) {
                    activity.messageRule.repeatReply = 1
                }

                // Rules that are not spreadsheet rules keep no spreadsheetId.
                if (activity.messageRule.isSpreadsheetEnable.not()) {
                    activity.messageRule.spreadsheetId = ""
                }
                val viewModel = activity.ruleViewModel
                val rule = activity.messageRule
                // saveState is set on the main thread before the launch, so its observer sees this
                // state before insertOrUpdateRule runs.
                viewModel.saveState.value = LoadingState(false, false)
                // The save runs in viewModelScope, so it outlives this method and is cancelled
                // only when the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.insertOrUpdateRule(rule)
                }
                return
            }
        }

        @JvmStatic
        fun parseSelectedItems(data: Intent?): ArrayList<String> {
            val list = ArrayList<String>()
            if (data != null) {
                val results = data.getParcelableArrayListExtra<Contact>("extra_result_selection")!!
                for (item in results) {
                    list.add(item.displayName.trim())
                }
            }
            return list
        }
    }
}
