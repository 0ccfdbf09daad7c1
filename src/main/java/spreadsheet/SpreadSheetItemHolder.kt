package spreadsheet

import androidx.recyclerview.widget.RecyclerView
import databinding.QuadViewBinding

/** A synced spreadsheet row (message and reply) in ViewSpreadsheetFragment's list. */
class SpreadSheetItemHolder(val binding: QuadViewBinding) : RecyclerView.ViewHolder(binding.root)
