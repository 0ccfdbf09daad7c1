package app.toggle

/** The checked-change listener under the name MainActivity gives the drawer's on/off switch. */
typealias SwitchCheckListener = app.adapter.CheckedChangeDispatcher
