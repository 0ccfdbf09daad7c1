package com.prilavex.allautoresponder.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.normemex.viewmodel.SplashViewModel
import app.ui.base.BaseFragment
import app.ui.callbacks.DeleteConfirmListener
import app.ui.callbacks.ResultObserver
import app.util.AppUtils
import binding.BackupFilesBinding
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R
import dialogs.DialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The local backup files: a tap restores one, its delete button removes it after a dialog. */
class BackupFilesFragment : BaseFragment<BackupFilesBinding>() {
    val viewModel: SplashViewModel by viewModel()
    var adapter: BackupFilesAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BackupFilesBinding =
        BackupFilesBinding.bind(inflater.inflate(R.layout.fragment_backup_files, container, false))

    override fun initData() {
        AppUtils.updateToolbar(this, getString(R.string.backup_restore_title), true)
    }

    override fun initObservers() {
        val binding = binding ?: return
        binding.autoReplyConstraintLayout.recyclerView = binding.recyclerView
        binding.autoReplyConstraintLayout.swipeRefreshLayout = binding.refresh
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.refresh.setOnRefreshListener { loadBackupFiles(this) }
    }

    override fun initViews() {
        loadBackupFiles(this)
    }

    override fun initListeners() {
        viewModel.listState.observe(viewLifecycleOwner, ResultObserver(this, 1))
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = BackupFilesAdapter(this)
    }

    fun confirmDelete(name: String) {
        DialogBuilder.showDialog(
            requireContext(), R.string.delete_backup_title, 0, true,
            R.string.yes, DeleteConfirmListener(this, name, 3), R.string.no, null, true
        )
    }

    companion object {
        @JvmStatic
        fun loadBackupFiles(fragment: BackupFilesFragment) = fragment.viewModel.loadBackupFiles()
    }
}

/** The backup files' names, one row each. */
class BackupFilesAdapter(val fragment: BackupFilesFragment) : RecyclerView.Adapter<BackupFilesAdapter.Holder>() {
    val items = ArrayList<String?>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: MaterialTextView = view.requireViewById(R.id.backupFileName)
        val delete: View = view.requireViewById(R.id.backupFileDelete)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<String?>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_backup_file, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val name = items[position].orEmpty()
        holder.name.text = name
        holder.itemView.setOnClickListener { fragment.viewModel.restoreFile(name) }
        holder.delete.setOnClickListener { fragment.confirmDelete(name) }
    }
}
