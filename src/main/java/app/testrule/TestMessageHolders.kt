/*
 * Gives the test chat three RecyclerView holders: a header that binds nothing, and sent and
 * received rows that expose their view bindings for the adapter to fill.
 */
package app.testrule

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.database.ItemRowBinding
import app.file.ReceiveMessageBinding

/** Rows of MenuAdapter's test-rule chat (mode 3). */
class TestHeaderHolder(root: View) : RecyclerView.ViewHolder(root)

/**
 * The binding's root becomes the holder's itemView, so each binding belongs to one row holder.
 */
class SendTestMessageHolder(val binding: ItemRowBinding) : RecyclerView.ViewHolder(binding.root)

class ReceiveTestMessageHolder(val binding: ReceiveMessageBinding) : RecyclerView.ViewHolder(binding.root)
