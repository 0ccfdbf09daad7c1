package events

/** Posted when the on/off switch changes; NotificationService then refreshes its foreground notification. */
object RefreshServiceNotificationEvent
