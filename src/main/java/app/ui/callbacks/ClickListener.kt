package app.ui.callbacks

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.ui.apps.SelectAppsActivity
import com.prilavex.allautoresponder.ui.menureply.MenuConfigFragment
import com.prilavex.allautoresponder.ui.menureply.dialog.CreateSubMenuMessageDialogFragment
import com.prilavex.allautoresponder.ui.menureply.dialog.EditMenuMessageDialogFragment
import com.prilavex.allautoresponder.ui.tags.CreateEditTagFragment
import com.prilavex.allautoresponder.ui.tags.TagsFragment
import pub.devrel.easypermissions.EasyPermissions

/** The screens' click handler; [kind] names the screen that owns the clicked view. */
class ClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val fragment = target as MenuConfigFragment
                when (view.id) {
                    R.id.menuConfigFab -> fragment.saveMenuConfig()
                    // Contacts are picked after the contacts permission; the request code says
                    // which field receives them.
                    R.id.btnSpecificContacts, R.id.btnIgnoredContacts -> {
                        val requestCode = if (view.id == R.id.btnSpecificContacts) 4000 else 5000
                        val permission = Manifest.permission.READ_CONTACTS
                        if (EasyPermissions.hasPermissions(fragment.requireContext(), permission)) {
                            fragment.onPermissionsGranted(requestCode, mutableListOf(permission))
                        } else {
                            EasyPermissions.requestPermissions(
                                fragment, fragment.getString(R.string.menutags_contacts_rationale), requestCode, permission
                            )
                        }
                    }
                    // The apps the menu answers in
                    R.id.constraintContent, R.id.iconButtonOne -> fragment.startActivityForResult(
                        Intent(fragment.requireContext(), SelectAppsActivity::class.java)
                            .putExtra("selected_apps", fragment.menuConfig?.appTypes ?: ArrayList<String>()),
                        6000
                    )
                }
            }

            5 -> {
                val dialog = target as CreateSubMenuMessageDialogFragment
                val binding = dialog.binding ?: return
                if (view === binding.saveButton) {
                    val text = binding.messageInput.text?.toString()?.trim().orEmpty()
                    val reply = dialog.menuReply
                    if (text.isEmpty()) {
                        binding.messageLayout.error = dialog.getString(R.string.menu_title_error)
                    } else if (reply != null) {
                        reply.message = text
                        dialog.viewModel.updateMenuReply(reply)
                    }
                } else {
                    dialog.dismiss()
                }
            }

            6 -> {
                val dialog = target as EditMenuMessageDialogFragment
                val binding = dialog.binding ?: return
                if (view === binding.saveButton) {
                    val text = binding.messageInput.text?.toString()?.trim().orEmpty()
                    val reply = dialog.menuReply
                    if (text.isEmpty()) {
                        binding.messageLayout.error = dialog.getString(R.string.menu_title_error)
                    } else if (reply != null) {
                        if (dialog.isEditTitle) reply.title = text else reply.message = text
                        dialog.viewModel.updateMenuReply(reply)
                    }
                } else {
                    dialog.dismiss()
                }
            }

            15 -> {
                val fragment = target as CreateEditTagFragment
                val binding = fragment.binding ?: return
                if (view === binding.saveButton) {
                    val name = binding.nameInput.text?.toString()?.trim().orEmpty()
                    if (name.isEmpty()) {
                        // The missing name is reported after the interstitial (ActionCallback 4).
                        fragment.adManager.showInterstitial(fragment.requireActivity(), 0, fragment.actionCallback)
                        return
                    }
                    val tag = fragment.tag ?: TagModel()
                    tag.tagTitle = name
                    tag.message = binding.descriptionInput.text?.toString()?.trim().orEmpty()
                    fragment.viewModel.saveTag(tag)
                } else {
                    fragment.findNavController().navigateUp()
                }
            }

            16 -> {
                val fragment = target as TagsFragment
                val tag = view.tag as? TagModel
                if (view.id == R.id.deleteButton && tag != null) {
                    AlertDialog.Builder(fragment.requireContext())
                        .setMessage(R.string.menutags_delete_tag)
                        .setPositiveButton(android.R.string.ok, DeleteConfirmListener(fragment, tag, 5))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                } else {
                    // The add button opens an empty form (id 0); a row or its edit button, that tag.
                    fragment.findNavController().navigate(
                        R.id.createEditTagFragment, bundleOf("ARG_TAG_ID" to (tag?.id ?: 0L))
                    )
                }
            }
        }
    }
}
