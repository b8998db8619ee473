/*
 * Opens a fixed live-map page in a WebView with JavaScript and automatic image loading turned on.
 */
package garrozo.rustoolsmap.mapcutter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import garrozo.rustoolsmap.R;

public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        WebView myWebView = findViewById(R.id.webactivity_webView);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Replaces the whole user agent with the word Desktop rather than adding to the default
        // string.
        webSettings.setUserAgentString("Desktop");
        webSettings.setLoadsImagesAutomatically(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        myWebView.loadUrl("http://map.playrust.io/?203.0.113.33:23215");

    }
}
