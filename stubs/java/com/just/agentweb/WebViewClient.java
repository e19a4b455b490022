// Stand-in for AgentWeb's WebViewClient (com.just.agentweb.WebViewClient): Android's own client.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
