/*
 * Bundles many no-argument callbacks in one class, and caseId chooses the body on each invoke.
 * Most cases cast target to a screen and holder to an owner source, then pass a view model class,
 * that owner's store, creation extras and a.a_2.r of the screen to j7.l_2.u, returning its result.
 * Case 7 fills a field once, and case 21 calls a stored function. The remaining cases post a task
 * built from target and holder to an executor taken from target. Each case needs target and holder
 * of the types it casts to, or invoke throws ClassCastException.
 */
package app.ui.callbacks

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.normemex.viewmodel.DashboardViewModel
import app.normemex.viewmodel.ImportViewModel
import app.normemex.viewmodel.MenuReplyViewModel
import app.normemex.viewmodel.ProgressViewModel
import app.normemex.viewmodel.SearchViewModel
import app.normemex.viewmodel.SettingsViewModel
import app.normemex.viewmodel.SplashViewModel
import app.normemex.viewmodel.SyncViewModel
import app.normemex.viewmodel.TagViewModel
import app.events.StateEvent
import app.prefs.PreferenceStore
import app.prefs.PreferenceTask
import app.results.ResultNotice
import app.results.ResultValue
import app.store.StoreHolder
import app.tasks.IndexedTask
import app.ui.owners.SettingsOwnerLambda
import app.ui.support.FactoryLambda
import app.work.WorkRequestHolder
import app.work.WorkRequestTask
import spreadsheet.FragmentActivityLambda
import spreadsheet.ViewModelLambda
import spreadsheet.dialog.DialogOwnerLambda
import com.prilavex.allautoresponder.ui.menureply.MenuConfigFragment
import com.prilavex.allautoresponder.ui.menureply.MenuReplyDetailFragment
import com.prilavex.allautoresponder.ui.menureply.MenuReplyFragment
import com.prilavex.allautoresponder.ui.menureply.dialog.CreateSubMenuMessageDialogFragment
import com.prilavex.allautoresponder.ui.menureply.dialog.EditMenuMessageDialogFragment
import com.prilavex.allautoresponder.ui.rules.RulesFragment
import com.prilavex.allautoresponder.ui.settings.BackupFilesFragment
import com.prilavex.allautoresponder.ui.settings.SettingsFragment
import com.prilavex.allautoresponder.ui.spreadsheet.AddSpreadsheetFragment
import com.prilavex.allautoresponder.ui.spreadsheet.ManageSpreadsheetFragment
import com.prilavex.allautoresponder.ui.spreadsheet.ViewSpreadsheetFragment
import com.prilavex.allautoresponder.ui.spreadsheet.dialog.CreateSpreadsheetBottomSheetDialog
import com.prilavex.allautoresponder.ui.tags.CreateEditTagFragment
import com.prilavex.allautoresponder.ui.tags.TagsFragment
import com.prilavex.allautoresponder.ui.upgrade.UpgradeProFragment

/**
 * Shared no-argument callback: [caseId] selects which view model to resolve
 * for a screen, or which pending result to hand to an executor.
 */
class ViewModelLazyFactory(
    val caseId: Int,
    val target: Any?,
    val holder: Any?,
) : () -> Any? {

    /**
     * Fixes caseId at 21, so invoke applies function to the a field of ref.
     */
    constructor(function: (Any?) -> Any?, ref: kotlin.jvm.internal.s_2) : this(21, function, ref)

    /**
     * Cases 7 and 21 return Unit explicitly, the j7.l_2.u cases return its result, and the
     * executor cases return whatever execute returns.
     */
    override fun invoke(): Any? = when (caseId) {
        0  -> {
            val f = target as MenuConfigFragment
            // The store comes from the fragment held by the FactoryLambda, while creation extras
            // and a.a_2.r come from f, so the store passed belongs to the holder's fragment rather
            // than necessarily to f. Cases 1, 2, 4, 5, 6, 8, 16, 18 and 19 follow the same
            // pattern.
            val src = (holder as FactoryLambda).target as MenuConfigFragment
            j7.l_2.u(SettingsViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        1  -> {
            val f = target as MenuReplyDetailFragment
            val src = (holder as FactoryLambda).target as MenuReplyDetailFragment
            j7.l_2.u(MenuReplyViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        2  -> {
            val f = target as MenuReplyFragment
            val src = (holder as FactoryLambda).target as MenuReplyFragment
            j7.l_2.u(MenuReplyViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        3  -> C7.a_2.b(target as C7.a_2, holder as kotlin.jvm.internal.d_2)

        4  -> {
            val f = target as CreateSubMenuMessageDialogFragment
            val src = (holder as FactoryLambda).target as CreateSubMenuMessageDialogFragment
            j7.l_2.u(MenuReplyViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        5  -> {
            val f = target as EditMenuMessageDialogFragment
            val src = (holder as FactoryLambda).target as EditMenuMessageDialogFragment
            j7.l_2.u(MenuReplyViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        6  -> {
            val f = target as RulesFragment
            val src = (holder as FactoryLambda).target as RulesFragment
            j7.l_2.u(SyncViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        7  -> {
            val lazy = target as I7.c_2
            val storeOwner = holder as u1.u_2
            // Create the instance only once
            if (lazy.b == null) {
                // Once lazy.b is set, this branch does nothing, so repeated invokes call lazy.a
                // only while lazy.b is still null.
                lazy.b = lazy.a(storeOwner)
            }
            // Returns Unit, not the stored value.
            Unit
        }

        8  -> {
            val f = target as BackupFilesFragment
            val src = (holder as FactoryLambda).target as BackupFilesFragment
            j7.l_2.u(SplashViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        9  -> {
            val f = target as SettingsFragment
            // Cases 9 to 11 take the store from the same SettingsOwnerLambda owner, so the
            // SplashViewModel, ProgressViewModel and ImportViewModel requests all name one store.
            val owner = (holder as SettingsOwnerLambda).owner
            j7.l_2.u(SplashViewModel::class, owner.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        10 -> {
            val f = target as SettingsFragment
            val owner = (holder as SettingsOwnerLambda).owner
            j7.l_2.u(ProgressViewModel::class, owner.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        11 -> {
            val f = target as SettingsFragment
            val owner = (holder as SettingsOwnerLambda).owner
            j7.l_2.u(ImportViewModel::class, owner.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        12 -> {
            val f = target as AddSpreadsheetFragment
            // The owner is obtained by invoking the lambda on every call, not read from a field as
            // in case 13.
            val owner = (holder as FragmentActivityLambda).invoke() as ViewModelStoreOwner
            val store = owner.viewModelStore
            // Extras follow the owner when it is a ComponentActivity; for any other owner, such as
            // a fragment, f's own extras are used. Cases 17 and 20 choose extras the same way.
            val creation = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: f.defaultViewModelCreationExtras
            j7.l_2.u(ImportViewModel::class, store, creation, a.a_2.r(f))
        }

        13 -> {
            val f = target as AddSpreadsheetFragment
            val owner = (holder as FragmentActivityLambda).owner
            j7.l_2.u(SearchViewModel::class, owner.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        14 -> {
            val f = target as ManageSpreadsheetFragment
            // Cases 14 and 15 take the store from the ViewModelLambda owner, for the
            // ImportViewModel here and the SearchViewModel next.
            val src = (holder as ViewModelLambda).owner
            j7.l_2.u(ImportViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        15 -> {
            val f = target as ManageSpreadsheetFragment
            val src = (holder as ViewModelLambda).owner
            j7.l_2.u(SearchViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        16 -> {
            val f = target as ViewSpreadsheetFragment
            val src = (holder as FactoryLambda).target as ViewSpreadsheetFragment
            j7.l_2.u(SearchViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        17 -> {
            val f = target as CreateSpreadsheetBottomSheetDialog
            val owner = (holder as DialogOwnerLambda).invoke() as ViewModelStoreOwner
            val store = owner.viewModelStore
            val creation = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: f.defaultViewModelCreationExtras
            j7.l_2.u(ImportViewModel::class, store, creation, a.a_2.r(f))
        }

        18 -> {
            val f = target as CreateEditTagFragment
            val src = (holder as FactoryLambda).target as CreateEditTagFragment
            j7.l_2.u(TagViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        19 -> {
            val f = target as TagsFragment
            val src = (holder as FactoryLambda).target as TagsFragment
            j7.l_2.u(TagViewModel::class, src.viewModelStore, f.defaultViewModelCreationExtras,
                a.a_2.r(f))
        }

        20 -> {
            val f = target as UpgradeProFragment
            val owner = (holder as FactoryLambda).invoke() as ViewModelStoreOwner
            val store = owner.viewModelStore
            val creation = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: f.defaultViewModelCreationExtras
            j7.l_2.u(DashboardViewModel::class, store, creation, a.a_2.r(f))
        }

        21 -> {
            (target as (Any?) -> Any?).invoke((holder as kotlin.jvm.internal.s_2).a)
            Unit
        }

        // Cases 22 to 29 do no work themselves: each wraps target and holder in a task, posts it
        // to target's executor and returns at once. The first IndexedTask argument differs in each
        // case and is passed as given.
        22 -> (target as WorkRequestHolder).executor().execute(IndexedTask(
            5,
            target,
            holder as StateEvent
        ))

        23 -> (target as WorkRequestHolder).executor().execute(IndexedTask(
            6,
            target,
            holder as kotlin.jvm.internal.s_2
        ))

        // WorkRequestTask takes its number last, after target and the ResultValue, unlike
        // IndexedTask.
        24 -> (target as WorkRequestHolder).executor().execute(WorkRequestTask(
            target,
            holder as ResultValue,
            1
        ))

        25 -> (target as WorkRequestHolder).executor().execute(IndexedTask(
            7,
            target,
            holder as ResultNotice
        ))

        // The PreferenceStore cases 26 and 27 mirror the WorkRequestHolder cases 22 and 24, using
        // IndexedTask index 8 and PreferenceTask in place of index 5 and WorkRequestTask.
        26 -> (target as PreferenceStore).executor().execute(IndexedTask(
            8,
            target,
            holder as StateEvent
        ))

        27 -> (target as PreferenceStore).executor().execute(PreferenceTask(
            target,
            holder as ResultValue,
            1
        ))

        // Case 28 and the default branch use a StoreHolder's executor; any caseId above 28 or
        // below 0 reaches the default branch.
        28 -> (target as StoreHolder).executor().execute(IndexedTask(
            10,
            target,
            holder as StateEvent
        ))

        else -> (target as StoreHolder).executor().execute(IndexedTask(
            11,
            target,
            holder as kotlin.jvm.internal.s_2
        ))
    }
}
