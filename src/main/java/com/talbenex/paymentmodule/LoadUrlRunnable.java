package com.talbenex.paymentmodule;

/**
 * Used to cause the web view to load a URL target
 */
final class LoadUrlRunnable implements Runnable {

    private PxPayRequestListener listener;
    private String url;

    LoadUrlRunnable(PxPayRequestListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public final void run() {
        this.listener.owner.webView.loadUrl(url);
    }
}
