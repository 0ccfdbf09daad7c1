/*
 * Builds the repeat-text options screen and returns its inputs to a fixed starting state.
 * createBinding checks nineteen child views of fragment_repeat_text and packs the root plus
 * fifteen of them into a RepeatOptionsHolder. If any view is missing, it throws and names the
 * first one absent. initViews then gives the four buttons one shared click listener, the seek bar
 * a SeekBarListener and box1 a CheckedChangeDispatcher. initObservers calls resetViews, which
 * clears both text fields and all three boxes, sets the bar and its label to 100 and hides group1.
 * initData sets the toolbar title.
 */
package com.prilavex.allautoresponder.ui.repeattext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.adapter.CheckedChangeDispatcher
import app.ui.base.BaseFragment
import app.ui.callbacks.ClickListener
import app.util.AppUtils

import binding.RepeatOptionsHolder

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout

import androidx.viewbinding.ViewBindings

import listeners.SeekBarListener

class RepeatTextFragment : BaseFragment<RepeatOptionsHolder>() {

    /**
     * This one instance is shared by all four buttons wired in initViews, so any one of them calls
     * into the same object.
     */
    val clickListener = ClickListener(this, 8)

    override fun initViews() {
        // Nothing is wired while binding is null. Only box1 gets a checked-change listener here;
        // box and box2 get none in this file.
        binding?.let {
            it.button1.setOnClickListener(clickListener)
            it.button.setOnClickListener(clickListener)
            it.button2.setOnClickListener(clickListener)
            it.button3.setOnClickListener(clickListener)

            // A new SeekBarListener is created on each call, and it replaces any listener already
            // set on the bar.
            it.bar.setOnSeekBarChangeListener(SeekBarListener(this))

            it.box1.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 2))
        }
    }

    override fun initListeners() {}

    override fun initObservers() {
        resetViews()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RepeatOptionsHolder {
        // attachToRoot is false, so the view is only inflated against the parent's layout
        // parameters and is not added to it.
        val view = inflater.inflate(R.layout.fragment_repeat_text, parent, false)
        // Every required child view is looked up in turn; the first missing one is reported
        var missingId = R.id.repeatTextButton
        // The nesting runs in a fixed order, and missingId is updated just before each lookup.
        // When a lookup fails, the fall-through below reports exactly that view.
        val button: MaterialButton? = ViewBindings.findChildViewById(view, R.id.repeatTextButton)
        if (button != null) {
            missingId = R.id.repeatTextButton1
            val button1: MaterialButton? = ViewBindings.findChildViewById(view, R.id.repeatTextButton1)
            if (button1 != null) {
                missingId = R.id.repeatTextBox
                val box: AppCompatCheckBox? = ViewBindings.findChildViewById(view, R.id.repeatTextBox)
                if (box != null) {
                    missingId = R.id.repeatTextBox1
                    val box1: AppCompatCheckBox? = ViewBindings.findChildViewById(view, R.id.repeatTextBox1)
                    if (box1 != null) {
                        missingId = R.id.repeatTextBox2
                        val box2: AppCompatCheckBox? = ViewBindings.findChildViewById(view, R.id.repeatTextBox2)
                        if (box2 != null) {
                            missingId = R.id.repeatTextText
                            val text: TextInputEditText? = ViewBindings.findChildViewById(view, R.id.repeatTextText)
                            if (text != null) {
                                missingId = R.id.repeatTextText1
                                val text1: TextInputEditText? = ViewBindings.findChildViewById(view, R.id.repeatTextText1)
                                if (text1 != null) {
                                    missingId = R.id.repeatTextGroup1
                                    val group1: Group? = ViewBindings.findChildViewById(view, R.id.repeatTextGroup1)
                                    if (group1 != null) {
                                        missingId = R.id.repeatTextButton2
                                        val button2: AppCompatImageButton? =
                                            ViewBindings.findChildViewById(view, R.id.repeatTextButton2)
                                        if (button2 != null) {
                                            missingId = R.id.repeatTextButton3
                                            val button3: AppCompatImageButton? =
                                                ViewBindings.findChildViewById(view, R.id.repeatTextButton3)
                                            if (button3 != null) {
                                                missingId = R.id.repeatTextLayout
                                                val layout: AutoReplyConstraintLayout? =
                                                    ViewBindings.findChildViewById(view, R.id.repeatTextLayout)
                                                if (layout != null) {
                                                    missingId = R.id.repeatSeekBar
                                                    val bar: AppCompatSeekBar? =
                                                        ViewBindings.findChildViewById(view, R.id.repeatSeekBar)
                                                    if (bar != null) {
                                                        missingId = R.id.repeatTextLayout1
                                                        val layout1: TextInputLayout? =
                                                            ViewBindings.findChildViewById(view, R.id.repeatTextLayout1)
                                                        if (layout1 != null) {
                                                            missingId = R.id.repeatTextInputLayout
                                                            // repeatTextInputLayout is only checked for presence
                                                            // and is not passed to the holder, just like
                                                            // repeatTextText2, repeatTextText3 and
                                                            // repeatTextText4 below.
                                                            if (ViewBindings.findChildViewById<TextInputLayout>(
                                                                    view, R.id.repeatTextInputLayout) != null) {
                                                                missingId = R.id.repeatTextView1
                                                                val view1: MaterialTextView? =
                                                                    ViewBindings.findChildViewById(view, R.id.repeatTextView1)
                                                                if (view1 != null) {
                                                                    missingId = R.id.repeatTextText2
                                                                    if (ViewBindings.findChildViewById<MaterialTextView>(
                                                                            view, R.id.repeatTextText2) != null) {
                                                                        missingId = R.id.repeatTextView2
                                                                        val view2: MaterialTextView? =
                                                                            ViewBindings.findChildViewById(view, R.id.repeatTextView2)
                                                                        if (view2 != null) {
                                                                            missingId = R.id.repeatTextText3
                                                                            if (ViewBindings.findChildViewById<MaterialTextView>(
                                                                                    view, R.id.repeatTextText3) != null) {
                                                                                missingId = R.id.repeatTextText4
                                                                                if (ViewBindings.findChildViewById<MaterialTextView>(
                                                                                        view, R.id.repeatTextText4) != null) {
                                                                                    // The arguments are in the holder constructor's
                                                                                    // positional order, so reordering them would swap
                                                                                    // views of the same type without a compile error.
                                                                                    // For example, button and button1 are both
                                                                                    // MaterialButton. The root must be a
                                                                                    // CoordinatorLayout or the cast throws
                                                                                    // ClassCastException.
                                                                                    return RepeatOptionsHolder(
                                                                                        view as CoordinatorLayout, button,
                                                                                        button1, box, box1, box2, text, text1,
                                                                                        group1, button2, button3, layout, bar,
                                                                                        layout1, view1, view2
                                                                                    )
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the first lookup that returned null. For example, if only
        // repeatSeekBar is absent, every earlier view is found and the message names
        // repeatSeekBar.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        val toolbarTitle = getString(R.string.title_repeat_resplay)
        AppUtils.updateToolbar(this, toolbarTitle, true)
    }

    /**
     * Does nothing while binding is null. It sets fixed values and reads nothing from preferences
     * or saved state.
     */
    fun resetViews() {
        binding?.apply {
            text1.setText("")
            // ProgressBar clamps progress to its min and max range. If a SeekBarListener is
            // already registered, it receives this change with fromUser set to false.
            bar.progress = 100
            // The label is written directly rather than derived from bar.progress, so it reads 100
            // regardless of what the bar ends up holding.
            view2.text = "100"
            // CompoundButton notifies its listener only when the checked state actually changes.
            // Unchecking box1 fires its dispatcher only if box1 was checked.
            box2.isChecked = false
            box.isChecked = false
            box1.isChecked = false
            text.setText("")
            view1.text = ""
            // GONE hides every view that group1 references and removes them from layout.
            group1.visibility = View.GONE
        }
    }
}
