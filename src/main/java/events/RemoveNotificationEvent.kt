package events

/** Asks NotificationService to take down its foreground notification. */
object RemoveNotificationEvent
