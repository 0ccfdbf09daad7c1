/*
 * Base bottom sheet that builds its dialog so it opens fully expanded. It inflates the subclass's
 * binding in onCreateView, then calls initViews, initListeners and initObservers in that order
 * once the view exists.
 */
package app.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment<B : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Null until onCreateView runs; nothing in this class resets it.
     */
    @JvmField
    var binding: B? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the fragment's theme and attaches BottomSheetShowListener, which expands the sheet
        // and skips the collapsed state each time it is shown.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    /**
     * Get the [ViewBinding] to set as content view
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * Initialize views references, etc here
     */
    protected abstract fun initViews()

    /**
     * Initialize observers
     */
    protected abstract fun initObservers()

    /**
     * Initialize view listeners
     */
    protected abstract fun initListeners()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        initObservers()
    }



    
}
