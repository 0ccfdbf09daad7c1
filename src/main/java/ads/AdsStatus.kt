package ads

/** How the consent step ended. */
enum class AdsStatus { IS_PRO, CAN_REQUEST_ADS, CANNOT_REQUEST_ADS }
