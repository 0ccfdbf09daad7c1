package app.events

/** The auto-reply service was turned on or off elsewhere; MainActivity's header switch follows it. */
class SwitchEvent(val isOn: Boolean)
