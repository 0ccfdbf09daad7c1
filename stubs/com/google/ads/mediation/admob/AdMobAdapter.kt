// Stand-in for the AdMob mediation adapter (not served): only its class names the extras bundle.
package com.google.ads.mediation.admob

class AdMobAdapter
