/*
 * Binds a screen with two buttons, text inputs, radio buttons and a list, then fills the list from
 * EventBus messages. initObservers creates the MenuAdapter and attaches it. onReceiveTestMessage
 * appends each TestRuleMessage's model to that adapter, so messages that arrive before the adapter
 * exists are dropped. The fragment registers with the default EventBus in onResume and unregisters
 * only in onDestroy, so it keeps receiving while paused. TestRuleReceiver posts these messages
 * after a notification reply, and onDestroy cancels the notification under the receiver's
 * NOTIFICATION_ID.
 */
package com.prilavex.allautoresponder.ui.testrule

import app.adapter.MenuAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.util.AppUtils
import binding.TestRuleBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prilavex.allautoresponder.R
import event.TestRuleMessage
import listener.TestRuleClickListener
import model.ScrollToEndRunnable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.viewbinding.ViewBindings

class TestRuleFragment : BaseFragment<TestRuleBinding?>() {
    /**
     * Null until initObservers runs; onReceiveTestMessage skips the insert while it is null.
     */
    var adapter: MenuAdapter? = null
    val clickListener = TestRuleClickListener(this, 2)

    override fun initViews() {
        binding?.button?.setOnClickListener(clickListener)
        binding?.button1?.setOnClickListener(clickListener)
    }

    override fun initListeners() {}
    override fun initObservers() {
        adapter = MenuAdapter(prefs)
        // Math.random() is in [0, 1), so the suffix runs from 0 to 999: 0.4217 times 1000 gives
        // 421.7, which truncates to 421 and shows "#421".
        binding?.text?.setText("#" + (Math.random() * 1000).toInt())
        binding?.recyclerView?.adapter = adapter
    }

    // Inflates the layout and binds its required views; fails with the name of the first missing one.
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): TestRuleBinding {
        val view = inflater.inflate(R.layout.test_rule, group, false)
        // id is reassigned just before each lookup, so when a lookup returns null and control
        // falls out of the nesting, id still holds that view's ID.
        var id = R.id.testRuleButton
        val button = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.testRuleButton)
        if (button != null) {
            id = R.id.testRuleButton1
            val button1 = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.testRuleButton1)
            if (button1 != null) {
                id = R.id.testRuleLayout
                val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.testRuleLayout)
                if (layout != null) {
                    id = R.id.testRuleText
                    val text = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.testRuleText)
                    if (text != null) {
                        id = R.id.inputText
                        val text1 = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.inputText)
                        if (text1 != null) {
                            id = R.id.rbGroupMessage
                            val button2 = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.rbGroupMessage)
                            if (button2 != null) {
                                id = R.id.rbPrivateMessage
                                val button3 = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.rbPrivateMessage)
                                if (button3 != null) {
                                    id = R.id.radioGroupThree
                                    // The radio group is only checked for presence; it is not
                                    // passed to the binding.
                                    if (ViewBindings.findChildViewById<RadioGroup>(view, R.id.radioGroupThree) != null) {
                                        id = R.id.testRuleRecyclerView
                                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.testRuleRecyclerView)
                                        if (recyclerView != null) {
                                            id = R.id.testRuleLayout1
                                            val layout1 = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.testRuleLayout1)
                                            if (layout1 != null) {
                                                // The root must be a CoordinatorLayout, or this cast
                                                // throws ClassCastException.
                                                return TestRuleBinding(
                                                    view as CoordinatorLayout, button, button1, layout, text,
                                                    text1, button2, button3, recyclerView, layout1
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData(): Unit {
        AppUtils.updateToolbar(this, getString(R.string.app_name), true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onResume; until this runs, events keep arriving even
        // while the fragment is paused.
        EventBus.getDefault().unregister(this)
        // Removes the notification posted under TestRuleReceiver.NOTIFICATION_ID (1010) when the
        // fragment is destroyed.
        NotificationManagerCompat.from(requireActivity()).cancel(
            TestRuleReceiver.NOTIFICATION_ID
        )
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice, so this check keeps repeated resumes from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * MAIN mode delivers the event on the main thread, where the adapter and RecyclerView may be
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveTestMessage(testRuleReceiveMessage: TestRuleMessage) {
        adapter?.let { adapter ->
            adapter.items.add(testRuleReceiveMessage.model)
            // The new item sits at lastIndex, the position just appended: a list that held 3 items
            // now has 4, so position 3 is reported.
            adapter.notifyItemInserted(adapter.items.lastIndex)
        }
        // Posted to the view's message queue, so it runs after the current handler returns; it is
        // posted even when the adapter is null.
        binding?.recyclerView?.post(ScrollToEndRunnable(this, 0))
    }
}
