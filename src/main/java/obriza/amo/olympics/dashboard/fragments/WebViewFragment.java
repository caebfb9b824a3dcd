/*
 * Shows a web page whose URL arrives in the "value" argument, with JavaScript enabled, no header
 * title and the add button hidden.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import obriza.amo.olympics.R;
import obriza.amo.olympics.base.BaseFragment;

public class WebViewFragment extends BaseFragment {

    @Override
    protected String getHeaderName() {
        return null;
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.address_icon);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initializeViews() {
        View addButton = findViewById(R.id.addButton);
        addButton.setVisibility(View.GONE);
        // Arguments must be set with a "value" URL, since both the bundle and that string are
        // dereferenced.
        Bundle bundle = getArguments();
        bundle.getString("Key");
        String value = bundle.getString("value");
        bundle.getInt("otherInfoValue");
        WebView myWebView = findViewById(R.id.webView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.getSettings().setAppCacheEnabled(true);
        myWebView.loadUrl(value);

        // Spaces are encoded only in the logged text; the page is loaded from the value exactly as
        // given.
        Log.e("web url", " web url " + value.replaceAll(" ", "%20"));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onSaveButtonClick() {

    }
}
