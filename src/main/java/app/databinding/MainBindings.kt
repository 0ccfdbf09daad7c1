package app.databinding

/** The main screen's bindings under the names MainActivity imports. */
typealias ActivityMainBinding = binding.DrawerBinding
typealias DrawerContentBinding = binding.NavigationContentBinding
