package com.velvaro.Velvaro.Information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvaro.Velvaro.R;

/**
 * Shows one page in a WebView. Links to the one host below stay inside it, and all other links
 * open in an external app.
 */
public class WebViewFragment extends Fragment
{

    private String mUrl = "";
    private String mTitle = "";
    private WebView mWebView = null;
    private View mView = null;

    public WebViewFragment()
    {
    }

    /**
     * The url is loaded when the view is created, and the title is set as the activity title. Both
     * are kept in the arguments, so the fragment can be made again after its activity.
     */
    public WebViewFragment(String url, String title)
    {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("title", title);
        setArguments(arguments);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.webviewfragment, container, false);
        mUrl = getArguments().getString("url");
        mTitle = getArguments().getString("title");

        getActivity().setTitle(mTitle);

        mView = view;
        mWebView = (WebView)view.findViewById(R.id.webView1);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled for every page loaded here, which is why the lint warning is
        // suppressed above.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl(mUrl);

        return view;
    }


    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Uri uri = Uri.parse(url);

            // Links without a host (e.g. mailto:) go to an external app
            String host = uri.getHost();
            // Only an exact host match stays inside the WebView. Other subdomains, the bare domain
            // and a null host all go out.
            if ("www.vendor.example".equals(host))
            {
                // Returning false lets the WebView load the link itself.
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Throws ActivityNotFoundException if no installed app handles the link's scheme.
            startActivity(intent);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
        }
    }

}
