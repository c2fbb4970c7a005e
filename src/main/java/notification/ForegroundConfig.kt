package notification

/**
 * Title and text of the keep-alive service's foreground notification.
 */
class ForegroundConfig(val title: String, val description: String)
