/*
 * Shows the URL passed in the "url" intent extra inside a WebView with JavaScript enabled, under a
 * toolbar tinted from the intent and titled with that URL. A progress indicator starts in
 * onCreate, and the WebViewClient callbacks hide it when a page starts, on in-view navigation and
 * when a page finishes. When the page asks for a full-screen custom view, such as video,
 * MyWebChromeClient swaps the whole activity content for a black container holding that view.
 * Hiding the custom view puts the original layout back. A non-null mCustomView is the shared state
 * that marks a custom view as showing.
 */
package obriza.amo.olympics.dashboard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;

import obriza.amo.olympics.R;
import obriza.amo.olympics.utility.Tools;

public class BrowserActivity extends AppCompatActivity {

    private WebView myWebView;
    private String postUrl;
    private RelativeLayout mContentView;
    private FrameLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    private RippleView backButton;
    private Toolbar toolbar;
    private TextView screenName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // This is shown before any page load, and only the WebViewClient callbacks below hide it.
        Tools.showProgress(this);

        myWebView = (WebView) findViewById(R.id.webView);
        toolbar = (Toolbar) findViewById(R.id.toolbar2);
        postUrl = getIntent().getStringExtra("url");
        backButton = findViewById(R.id.backButton);
        screenName = findViewById(R.id.screenName);

        // Light gray is used when the intent carries no "toolbarColor" extra.
        toolbar.setBackgroundColor(getIntent().getIntExtra("toolbarColor",
                ContextCompat.getColor(this, R.color.color_lightest_gray)));

        Tools.setAfterRippleClick(backButton, v -> onBackPressed());

        screenName.setText(postUrl);

        mWebChromeClient = new MyWebChromeClient();
        myWebView.setWebChromeClient(mWebChromeClient);
        myWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Tools.hideProgress();
            }

            // Every navigated URL is loaded back into this same WebView rather than handed
            // elsewhere. Returning true tells the WebView the navigation was handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                view.loadUrl(url);
                Tools.hideProgress();
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Tools.hideProgress();
            }

        });
        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.loadUrl(postUrl);

    }

    private MyWebChromeClient mWebChromeClient = null;

    public class MyWebChromeClient extends WebChromeClient {
        /**
         * These shared params make both the black container and the custom view fill the screen.
         */
        FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the
            // new one
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The layout root is looked up here and kept in mContentView so that onHideCustomView
            // can restore it.
            mContentView = (RelativeLayout) findViewById(R.id.activity_browser);
            mContentView.setVisibility(View.GONE);

            mCustomViewContainer = new FrameLayout(BrowserActivity.this);
            mCustomViewContainer.setLayoutParams(LayoutParameters);
            mCustomViewContainer.setBackgroundResource(android.R.color.black);
            view.setLayoutParams(LayoutParameters);
            mCustomViewContainer.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
            // Replacing the content view detaches the original layout, WebView included, until
            // onHideCustomView sets it back.
            setContentView(mCustomViewContainer);
        }

        @Override
        public void onHideCustomView() {
            if (mCustomView == null) {
                // if there is no video then just return
                return;
            }

            // hide the video view and remove it from the
            // container
            mCustomView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomView);
            mCustomView = null;
            mCustomViewContainer.setVisibility(View.GONE);
            // This tells the WebView the custom view is gone, so the page can leave its
            // full-screen state.
            mCustomViewCallback.onCustomViewHidden();

            // show the content view
            mContentView.setVisibility(View.VISIBLE);
            setContentView(mContentView);
        }
    }

}
