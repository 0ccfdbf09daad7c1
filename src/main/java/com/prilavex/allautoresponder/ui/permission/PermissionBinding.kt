package com.prilavex.allautoresponder.ui.permission

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.prilavex.allautoresponder.R

/** The notification-access screen: its one button opens the system settings. */
class PermissionBinding(private val root: View, val btnOpenSettings: Button) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PermissionBinding {
            val root = inflater.inflate(R.layout.activity_permission, null, false)
            return PermissionBinding(root, root.findViewById<Button>(R.id.btnOpenSettings)!!)
        }
    }
}
