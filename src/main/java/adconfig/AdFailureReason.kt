package adconfig

/** Why a rewarded ad was not shown. */
enum class AdFailureReason { PRODUCT_PURCHASED, FIREBASE_AD_CONFIG_DISABLED, AD_ID_MISSING, AD_NOT_LOADED }
