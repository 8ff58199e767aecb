/*
 * Inflates web_layout, loads the intent's url into its WebView once at creation, and wires the
 * close button.
 */
package com.dravalix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dravalix.qinmeiren.uc.R;

/**
 * Shows the url handed in the intent's extra "data"; the close button finishes it.
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or the findViewById calls below find nothing.
		setContentView(R.layout.web_layout);

		WebView webView = findViewById(R.id.webView);
		webView.loadUrl(getIntent().getStringExtra("data"));

		findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
