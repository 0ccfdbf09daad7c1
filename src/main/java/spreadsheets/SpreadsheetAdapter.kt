/*
 * Binds ActiveSpreadSheetModel rows to row_spreadsheet views for two screens that share one click
 * listener. updateList replaces the whole list and redraws every row; each bind writes the row's
 * model into the tags of the row and its button, so the listener gets the model from whichever
 * view was clicked.
 */
package spreadsheets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import java.text.DateFormat

/**
 * Spreadsheet rows; each clickable view carries its ActiveSpreadSheetModel as tag. Mode 1 (linked
 * sheets) also shows the last sync and the rows button; mode 2 (the account's sheets) the title only.
 */
class SpreadsheetAdapter(private val mode: Int, private val clickListener: View.OnClickListener) :
    RecyclerView.Adapter<SpreadsheetAdapter.SpreadsheetViewHolder>() {

    private val items = ArrayList<ActiveSpreadSheetModel>()

    fun updateList(list: List<*>) {
        items.clear()
        // Entries that are not ActiveSpreadSheetModel are dropped, so a list of three holding one
        // other object gives two rows.
        list.filterIsInstanceTo(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SpreadsheetViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_spreadsheet, parent, false))

    override fun onBindViewHolder(holder: SpreadsheetViewHolder, position: Int) {
        val model = items[position]
        holder.title.text = model.spreadsheetTitle
        holder.subtitle.visibility = if (mode == 1) View.VISIBLE else View.GONE
        // The subtitle text is set in both modes; in mode 2 it is formatted but stays hidden.
        holder.subtitle.text = holder.itemView.context.getString(
            R.string.remote_last_sync, DateFormat.getDateTimeInstance().format(model.lastSyncAt)
        )
        holder.viewRows.visibility = if (mode == 1) View.VISIBLE else View.GONE
        // Tags are written on every bind because holders are reused for other positions, while the
        // listener is attached only once per holder in init.
        holder.itemView.tag = model
        holder.viewRows.tag = model
    }

    inner class SpreadsheetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView = view.requireViewById(R.id.spreadsheetTitle)
        val subtitle: AppCompatTextView = view.requireViewById(R.id.spreadsheetSubtitle)
        val viewRows: MaterialButton = view.requireViewById(R.id.btnViewRows)

        init {
            view.setOnClickListener(clickListener)
            viewRows.setOnClickListener(clickListener)
        }
    }
}
