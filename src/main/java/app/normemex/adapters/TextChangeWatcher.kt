/*
 * Writes each edit in a type 1 RuleItemAdapter row back into the adapter's lists: type 0 stores
 * the first field's text in items, and any other type stores the second field's text in data. The
 * slot is the Int position read from the row root's tag, which onBindViewHolder sets, so a
 * recycled row writes to the position it is bound to now. Only afterTextChanged does work; the
 * other two callbacks route to empty private methods. The list changes without any adapter notify,
 * so rows are not rebound while the user is typing.
 */
package app.normemex.adapters

import android.text.Editable
import android.text.TextWatcher
import android.widget.RelativeLayout

class TextChangeWatcher(val holder: TextItemHolder, val adapter: RuleItemAdapter, val type: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (type) {
            0 -> {
                notifyFirstChange(s, start, count, after)
            }
            else -> {
                notifySecondChange(s, start, count, after)
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {
                notifyThirdChange(s, start, before, count)
            }
            else -> {
                notifyFourthChange(s, start, before, count)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            0 -> {
                val tag = s.toString()
                try
                {
                    // If the tag is missing, is not an Int or is out of range, the exception is
                    // caught and the edit is not stored. Example: typing "Hi" in a row tagged 1
                    // sets items[1] to "Hi".
                    val position = ((holder.binding.root as RelativeLayout).tag as Int)
                    adapter.items.set(position,tag)
                }catch (e:Exception){

                }

            }
            else -> {
                val tag = s.toString()
                try
                {
                    // Same position lookup, but it writes into data, which must be an ArrayList.
                    val position = ((holder.binding.root as RelativeLayout).tag as Int)
                    (adapter.data as ArrayList<Any?>).set(position,tag)
                }catch (e:Exception){

                }

            }
        }
    }

    /**
     * These four hooks have empty bodies, so the before and during callbacks do nothing.
     */
    private fun notifyFirstChange(s: CharSequence?, start: Int, count: Int, after: Int) {}

    private fun notifyThirdChange(s: CharSequence?, start: Int, before: Int, count: Int) {}

    private fun notifySecondChange(s: CharSequence?, start: Int, count: Int, after: Int) {}

    private fun notifyFourthChange(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
