/*
 * Delivers a prepared contact JSON string to the page callback, taking the WebView and Function
 * from its owning ContactListCallback; it is posted with runOnUiThread.
 */
package cn.welbera.dynamicengine;

final class ContactListResultRunnable implements Runnable {
    final ContactListCallback owner;
    final String resultJson;

    ContactListResultRunnable(ContactListCallback owner, String resultJson) {
        this.owner = owner;
        this.resultJson = resultJson;
    }

    @Override
    public final void run() {
        WebBridge.getInstance().callbackWithData(this.owner.webView, this.resultJson, this.owner.function.getCallbackId());
    }
}
