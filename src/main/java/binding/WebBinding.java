/*
 * Pairs a ConstraintLayout root with a WebView. The constructor stores both, and getRoot returns
 * the layout, leaving any WebView setup to the code that holds the binding.
 */
package binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class WebBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final WebView webView;

	public WebBinding(ConstraintLayout root, WebView webView) {
		this.root = root;
		this.webView = webView;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
