/*
 * Recolors help page elements once a page finishes loading, taking the color from the activity
 * theme and the WebView from the fragment's binding.
 */
package help

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.prilavex.allautoresponder.ui.help.HelpFragment
import app.util.AppUtils

class HelpWebViewClient(private val fragment: HelpFragment) : WebViewClient() {
   // Tints the page's labels and panel headings with the app's theme color once loaded.
   override fun onPageFinished(view: WebView, url: String) {
      val activity: FragmentActivity = this.fragment.requireActivity()
      // Masking with 0xFFFFFF drops alpha so %06X yields six digits, e.g. 0xFF3366CC becomes
      // #3366CC.
      val hexColor = String.format("#%06X", AppUtils.resolveThemeColor(activity) and 0xFFFFFF)
      val binding = this.fragment.binding
      // The script is skipped when the binding or its webView is null.
      if (binding != null) {
         val webView = binding.webView
         if (webView != null) {
            // Runs on the binding's WebView, not the view argument, setting each label-primary and
            // panel-heading background; the result is discarded.
            webView.evaluateJavascript("var labelPrimary = document.getElementsByClassName(\"label-primary\");    for(var i=0;i<labelPrimary.length;i++){      labelPrimary[i].style[\"background\"]=\"$hexColor\"; } var panelHeading = document.getElementsByClassName(\"panel-heading\");    for(var i=0;i<panelHeading.length;i++){ panelHeading[i].style[\"background\"]=\"$hexColor\";   }", null)
         }
      }

   }
}
