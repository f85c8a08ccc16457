// Stand-in for the Basic-for-Android runtime: a web view showing HTML text; raises
// <ev>_pagefinished(url).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewWrapper extends ViewWrapper<WebView> {
    public WebViewWrapper() {
    }

    @Override
    protected WebView newView(Context c) {
        return new WebView(c);
    }

    @Override
    protected void addEvents() {
        super.addEvents();
        getObject().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (eventName.length() > 0)
                    ba.raiseEvent(view, eventName + "_pagefinished", url);
            }
        });
    }

    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
