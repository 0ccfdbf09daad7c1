package tracking

/** The analytics stand-in under the package the base screens import. */
typealias AnalyticsTracker = analytics.AnalyticsTracker
