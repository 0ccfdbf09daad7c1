/*
 * Mirrors the repeat seek bar's value into a text view as it moves.
 */
package listeners

import android.widget.SeekBar
import com.prilavex.allautoresponder.ui.repeattext.RepeatTextFragment

/** Shows the repeat count that the seek bar sets. */
class SeekBarListener(val fragment: RepeatTextFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Runs for user drags and for programmatic changes alike, because fromUser is not checked.
        fragment.binding?.view2?.text = progress.toString()
    }

    /**
     * Touch start and stop need no action.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}
