/*
 * Holds three untyped slots whose meaning depends on which constructor built the object, and each
 * instance method casts them back to the types its constructor stored, so calling a method on an
 * object built by another constructor throws ClassCastException. With the File constructor it runs
 * an atomic write: startWrite restores any backup and opens a ".new" file, then finishWrite syncs,
 * closes and renames it over the base file, or failWrite syncs, closes and deletes it. Other
 * instances read and insert work tags through a WorkDatabase_Impl, measure widgets into a shared
 * SizeMeasure, post X_2 objects to a Handler, or return a ConstraintLayout as the binding root.
 */
package app.file

import android.database.Cursor
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.f_2
import androidx.lifecycle.X_2
import androidx.lifecycle.n_2
import androidx.lifecycle.y_2
import androidx.lifecycle.z_2
import androidx.work.impl.WorkDatabase_Impl

import analyzer.SizeMeasure
import binding.RootBinding
import com.bumptech.glide.d_2
import com.google.android.material.textview.MaterialTextView
import db.BoundQuery
import db.Database
import logging.Logger
import parameters.Parameters
import scope.Scope
import state.InitialState
import widgets.Widget
import widgets.WidgetContainer

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Field types are decided per constructor, so only the methods that match the constructor used may
 * be called on an instance.
 */
class FileWriteHelper : RootBinding {
    /**
     * Holds the constructor's first value: base file, database, layout root, widget list, set,
     * logger or y_2.
     */
    @JvmField
    val mBaseFile: Any

    @JvmField
    val mNewFile: Any

    /**
     * The only mutable slot; postDispatchRunnable replaces it with each X_2 it posts, and it stays
     * null for the z_2 constructor until the first post.
     */
    @JvmField
    var mBackupName: Any? = null

    constructor(logger: Logger, scope: Scope, parameters: Parameters?) {
      this.mBaseFile = logger
      this.mNewFile = scope
      this.mBackupName = parameters

    }

    /**
     * Handler() with no arguments binds to the calling thread's Looper and throws if that thread
     * has none, so this must be built on a looper thread.
     */
    constructor(owner: z_2) {
       this.mBaseFile = y_2(owner)
       this.mNewFile = Handler()
    }

    /**
     * For a file "/data/a.xml" the new file is "/data/a.xml.new" and the backup is
     * "/data/a.xml.bak".
     */
    constructor(file: File) {
      this.mBaseFile = file
      this.mNewFile = File(file.getPath() + ".new")
      this.mBackupName = File(file.getPath() + ".bak")

    }

    constructor() {
        this.mBaseFile = LinkedHashSet<Any?>()
        this.mNewFile = LinkedHashMap<Any?, Any?>()
        this.mBackupName = InitialState.INSTANCE

    }

    constructor(container: WidgetContainer) {
      this.mBaseFile = ArrayList<Widget>()
      this.mNewFile = SizeMeasure()
      this.mBackupName = container
    }
    /**
     * mNewFile is used by insertTags; both helpers share the same database as mBaseFile.
     */
    constructor(workDatabase: WorkDatabase_Impl) {
        this.mBaseFile = workDatabase
        this.mNewFile = EntityInserter(workDatabase, 6)
        this.mBackupName = StatementHolder(workDatabase, 20)

    }

    /**
     * mBaseFile is what getRoot returns.
     */
    constructor(constraintLayout: ConstraintLayout,  textView2: MaterialTextView, textView3: MaterialTextView) {
        this.mBaseFile = constraintLayout
        this.mNewFile = textView2
        this.mBackupName = textView3

    }

    /**
     * With a null stream nothing is done, so the ".new" file is left in place; otherwise each step
     * only logs its failure, so close and delete are still tried, and the base file is never
     * touched.
     */
    fun failWrite(stream: FileOutputStream?) {
        val newFile = this.mNewFile as File
        if (stream != null) {
            try {
                stream.fd.sync()
            } catch (e: IOException) {
                Log.e("AtomicFile", "Failed to sync file output stream")
            }
            try {
                stream.close()
            } catch (e: IOException) {
                Log.e("AtomicFile", "Failed to close file output stream", e)
            }
            if (!newFile.delete()) {
                Log.e("AtomicFile", "Failed to delete new file $newFile")
            }
        }
    }

    /**
     * A null stream returns early without renaming; otherwise the descriptor is synced to storage
     * before the rename makes the data the base file, and sync or close failures are only logged,
     * so the rename still happens.
     */
    fun finishWrite(stream: FileOutputStream?) {
        if (stream == null) {
            return
        }
        try {
            stream.fd.sync()
        } catch (e: IOException) {
            Log.e("AtomicFile", "Failed to sync file output stream")
        }
        try {
            stream.close()
        } catch (e: IOException) {
            Log.e("AtomicFile", "Failed to close file output stream", e)
        }
        replaceFile(this.mNewFile as File, this.mBaseFile as File)
    }

    /**
     * Must be called off the main thread; DISTINCT drops duplicate tags, the list is sized from
     * the cursor count, and the finally block closes the cursor and releases the query even when
     * reading throws.
     */
    fun getTagsForWorkSpecId(workSpecId: String): ArrayList<String> {
        val query = BoundQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        query.bindString(1, workSpecId)
        val database: Database = this.mBaseFile as WorkDatabase_Impl
        database.assertNotMainThread()
        val cursor: Cursor = d_2.H(database, query, false)
        try {
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Each tag gets its own transaction, so a failure partway leaves earlier tags inserted; an
     * empty set does nothing.
     */
    fun insertTags(id: String, tags: Set<String>) {
        for (tag in tags) {
            val tagEntry = TagEntry(tag, id)
            val database: Database = this.mBaseFile as WorkDatabase_Impl
            database.assertNotMainThread()
            database.beginTransaction()
            try {
                (this.mNewFile as EntityInserter).insert(tagEntry)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    /**
     * Copies the widget's behaviors and size into the shared SizeMeasure, hands it to the
     * measurer, then writes the measured size and baseline back to the widget. Example: horizontal
     * behavior 3, dimensionRatio 1.5 and matchConstraintDefaults[0] 4 give the measurer behavior
     * 1; with ratio 0 it stays 3.
     */
    fun measure(strategy: Int, measurer: f_2, widget: Widget): Boolean {
        val measure = this.mNewFile as SizeMeasure
        val dimensionBehaviors = widget.dimensionBehaviors
        val matchConstraintDefaults = widget.matchConstraintDefaults

        measure.horizontalBehavior = dimensionBehaviors[0]
        measure.verticalBehavior = dimensionBehaviors[1]
        measure.horizontalDimension = widget.width
        measure.verticalDimension = widget.height
        // Cleared first so the returned flag reflects only this call, not an earlier widget
        // measured with the same object.
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = strategy
        val horizontalMatch = measure.horizontalBehavior == 3
        val verticalMatch = measure.verticalBehavior == 3
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        if (horizontalUseRatio && matchConstraintDefaults[0] == 4) {
            measure.horizontalBehavior = 1
        }
        if (verticalUseRatio && matchConstraintDefaults[1] == 4) {
            measure.verticalBehavior = 1
        }
        // Every measured value read below comes from measure after this call.
        measurer.b(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // Reset so the next use of the shared object starts with strategy 0.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * Each new X_2 is kept in mBackupName before posting, so the next call can run it on the
     * calling thread first.
     */
    fun postDispatchRunnable(event: n_2) {
        // A pending dispatch runs right away before the next one is queued
        val lastRunnable = this.mBackupName as X_2?
        if (lastRunnable != null) {
            lastRunnable.run()
        }

        val runnable = X_2(this.mBaseFile as y_2, event)
        this.mBackupName = runnable
        (this.mNewFile as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Valid only for the ConstraintLayout constructor.
     */
    override fun getRoot(): View {
        return this.mBaseFile as ConstraintLayout
    }

    /**
     * Saves the minimums, sets them to 0 while the size is set, then restores them with negatives
     * clamped to 0, e.g. a minimum width of -5 comes back as 0. The layout pass then runs on the
     * container stored in mBackupName, which need not be the layout argument.
     */
    fun solveLinearSystem(layout: WidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = layout.mMinWidth
        val minHeight = layout.mMinHeight
        layout.mMinWidth = 0
        layout.mMinHeight = 0
        layout.setWidth(width)
        layout.setHeight(height)
        layout.mMinWidth = if (minWidth < 0) 0 else minWidth
        layout.mMinHeight = if (minHeight < 0) 0 else minHeight
        val container = this.mBackupName as WidgetContainer

        container.pass = pass

            container.layout()
    }

    /**
     * An existing ".bak" file is first renamed back over the base file. Opening the ".new" file
     * truncates it; if that fails the parent directories are created and the open is retried once,
     * and both failure paths become IOException.
     */
    @Throws(IOException::class)
    fun startWrite(): FileOutputStream {
        val newFile = this.mNewFile as File
        val backupFile = this.mBackupName as File
        if (backupFile.exists()) {
            replaceFile(backupFile, this.mBaseFile as File)
        }
        try {
            return FileOutputStream(newFile)
        } catch (e: FileNotFoundException) {
            if (!newFile.parentFile.mkdirs()) {
                throw IOException("Failed to create directory for $newFile")
            }
            try {
                return FileOutputStream(newFile)
            } catch (e1: FileNotFoundException) {
                throw IOException("Failed to create new file $newFile", e1)
            }
        }
    }

    /**
     * Rebuilds the list from scratch with each child whose horizontal or vertical behavior is 3,
     * then flags the dependency graph for rebuild.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateHierarchy(layout: WidgetContainer) {
        val variableWidgets = this.mBaseFile as ArrayList<Widget>
        variableWidgets.clear()
        val size = layout.children.size
        for (i in 0 until size) {
            val widget = layout.children[i] as Widget
            val dimensionBehaviors = widget.dimensionBehaviors
            if (dimensionBehaviors[0] == 3 || dimensionBehaviors[1] == 3) {
                variableWidgets.add(widget)
            }
        }
        layout.dependencyGraph.needsRebuild = true
    }

    companion object {
        @JvmStatic
        fun replaceFile(otherFile: File, thisFile: File) {
            if (thisFile.isDirectory && !thisFile.delete()) {
                Log.e("AtomicFile", "Failed to delete file which is a directory $thisFile")
            }
            if (!otherFile.renameTo(thisFile)) {
                Log.e("AtomicFile", "Failed to rename $otherFile to $thisFile")
            }
        }
    }
}
