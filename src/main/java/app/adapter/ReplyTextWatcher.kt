/*
 * Pushes each finished text edit into a model chosen by mode. In mode 0 the field's text becomes a
 * MenuReplyModel title, and the owning ReplyItemsAdapter rebuilds its summary. Other modes write
 * the text into a list adapter's items at the index tagged on a holder's root view. Only
 * afterTextChanged acts.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import app.normemex.adapters.SocialTextHolder
import app.normemex.adapters.SocialTextListAdapter
import app.normemex.adapters.SocialTextSelectHolder
import app.normemex.adapters.SocialTextSelectAdapter
import com.prilavex.allautoresponder.models.MenuReplyModel

// mode 0 edits a menu option title; other modes store the text at the row's tagged position
class ReplyTextWatcher(val parent: Any?, val adapter: RecyclerView.Adapter<*>?, val mode: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        when(mode){
            0->{
                val inputText = s.toString()
                (parent as MenuReplyModel).apply {
                    title = inputText
                }
                (adapter as ReplyItemsAdapter).notifySummary()
            }
            1-> {
                val inputText = s.toString()
                try {
                    (parent as SocialTextHolder).binding.apply {
                        // The index comes from the root tag, so the row must carry an Int tag when
                        // text changes. A wrong tag, cast or index throws, and the edit is dropped
                        // without notice.
                        val index = root.tag as Int
                        (adapter as SocialTextListAdapter).items[index] = inputText
                    }
                }catch (ex: Exception){
                    // do nothing
                }
            }
            else-> {
                val inputText = s.toString()
                try {
                    (parent as SocialTextSelectHolder).binding.apply {
                        val index = root.tag as Int
                        (adapter as SocialTextSelectAdapter).items[index] = inputText
                    }
                }catch (ex: Exception){
                    // do nothing
                }
            }
        }
    }
}
