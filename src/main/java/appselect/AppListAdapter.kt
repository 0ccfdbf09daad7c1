/*
 * Adapts an app list to a RecyclerView in one of two modes fixed by the constructor. In mode 0 it
 * loads the apps into its own list and checks them against the caller's selected package names,
 * creating AppViewHolder rows with a switch. In mode 1 it loads the apps into selectedApps with a
 * trailing null entry and creates AppItemViewHolder rows. getItemCount, onCreateViewHolder and
 * onBindViewHolder all branch on mode, so each reads the fields in the layout that its mode's
 * constructor set up.
 */
package appselect

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.ContextWrapper
import androidx.recyclerview.widget.RecyclerView

import applist.AppItemViewHolder
import com.prilavex.allautoresponder.models.AppModel
import com.prilavex.allautoresponder.ui.apps.SelectAppsActivity

import androidx.viewbinding.ViewBindings
import databinding.IconRowBinding
import databinding.RowBinding
import extensions.inflate
import app.util.AppUtils
import com.prilavex.allautoresponder.R

class AppListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: installed apps with a switch each, 1: app list that ends with a null entry
    @JvmField
    val mode: Int

    /**
     * AppViewHolder casts this to SelectAppsActivity; that holds because AppViewHolder is only
     * created in mode 0, whose constructor takes that type.
     */
    @JvmField
    val activity: ContextWrapper

    /**
     * Mode 0: the loaded app list. Mode 1: the listener object exactly as passed.
     */
    @JvmField
    val installedApps: Any

    /**
     * Mode 0: the caller's own list of package-name strings, kept by reference, so changes made
     * through either side are shared. Mode 1: the loaded apps plus a final null.
     */
    @JvmField
    val selectedApps: ArrayList<Any?>

    @Suppress("UNCHECKED_CAST")
    constructor(activity: SelectAppsActivity, selectedAppsList: ArrayList<String>) : super() {
        mode = 0
        this.activity = activity
        this.selectedApps = selectedAppsList as ArrayList<Any?>
        val apps = ArrayList<Any?>()
        installedApps = apps
        apps.addAll(AppUtils.loadAppList(activity))
    }

    /**
     * The appended null makes the count one more than the apps, e.g. 5 apps give 6 rows, the last
     * bound with null.
     */
    constructor(activity: ContextWrapper, listener: Any) : super() {
        mode = 1
        this.activity = activity
        this.installedApps = listener
        selectedApps = ArrayList()
        selectedApps.addAll(AppUtils.loadAppList(activity))
        selectedApps.add(null)
    }

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (installedApps as ArrayList<*>).size
            else -> selectedApps.size
        }
    }

    /**
     * Any exception while binding is swallowed, so a failing row keeps whatever its view held
     * before; a holder of the wrong type is skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> try {
                if (holder is AppViewHolder) {
                    val model = (installedApps as ArrayList<*>)[position] as AppModel
                    holder.bind(model)
                }
            } catch (e: Exception) { }
            else -> try {
                if (holder is AppItemViewHolder) {
                    holder.bind(selectedApps[position] as AppModel?)
                }
            } catch (e: Exception) { }
        }
    }

    /**
     * viewType is ignored; mode alone picks the layout. missingId always holds the view being
     * looked up, so the error names the first absent one, e.g. a found icon and missing switch
     * names switchView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val view: View = parent.inflate(R.layout.row_app_select)
                val layout = view as ConstraintLayout
                var missingId = R.id.iconView
                val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iconView)
                if (iconView != null) {
                    missingId = R.id.switchView
                    val switchView = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switchView)
                    if (switchView != null) {
                        missingId = R.id.nameView
                        val nameView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.nameView)
                        if (nameView != null) {
                            // The root layout is passed twice, as root view and as the item layout
                            // that AppViewHolder gives the click listener.
                            val binding = RowBinding(layout, layout, iconView, switchView, nameView)
                            return AppViewHolder(this, binding)
                        }
                    }
                }
                val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
                throw NullPointerException(message)
            }
            else -> {
                // Same lookup scheme for the row without a switch.
                val view: View = parent.inflate(R.layout.row_app)
                val layout = view as ConstraintLayout
                var missingId = R.id.iconView
                val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iconView)
                if (iconView != null) {
                    missingId = R.id.nameView
                    val nameView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.nameView)
                    if (nameView != null) {
                        val binding = IconRowBinding(layout, layout, iconView, nameView)
                        return AppItemViewHolder(this, binding)
                    }
                }
                val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
                throw NullPointerException(message)
            }
        }
    }
}
