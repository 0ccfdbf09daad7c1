package compat

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/** AppCompat's classes under the names BaseActivity imports. */
typealias CompatActivity = AppCompatActivity
typealias CompatAlertDialog = AlertDialog
typealias CompatAlertDialogBuilder = AlertDialog.Builder
