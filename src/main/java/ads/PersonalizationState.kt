package ads

/** The publisher's ad personalisation choice. */
enum class PersonalizationState { DEFAULT, ENABLED, DISABLED }
