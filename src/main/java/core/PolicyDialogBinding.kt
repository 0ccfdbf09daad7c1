package core

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.viewbinding.ViewBinding
import com.prilavex.allautoresponder.R

/** The privacy-policy dialog: an agree box and the button it enables. */
class PolicyDialogBinding(private val root: View, val checkBox: CheckBox, val btnAgree: Button) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PolicyDialogBinding {
            val root = inflater.inflate(R.layout.dialog_policy, null, false)
            return PolicyDialogBinding(root, root.findViewById<CheckBox>(R.id.checkBox)!!, root.findViewById<Button>(R.id.btnAgree)!!)
        }
    }
}
