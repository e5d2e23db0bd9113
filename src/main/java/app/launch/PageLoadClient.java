/*
 * Shows the shared progress bar from page start until page finish, and reacts to load errors. On a
 * failed load, if the activity still has retryPending set, it clears the flag and launches one
 * LaunchTask on the activity's scope, passing the site and channel IDs read from string resources.
 * Further errors launch nothing until something sets the flag again. HTTP error responses are only
 * logged with their status code.
 */
package app.launch;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ibw.dwf.jue.R;
import com.bririlin.MainActivity;

import m.Checks;

import s.Coroutines;
import s.Dispatch;

public final class PageLoadClient extends WebViewClient {
    public final ProgressBar progressBar;
    public final MainActivity activity;

    public PageLoadClient(ProgressBar progressBar, MainActivity activity) {
        this.progressBar = progressBar;
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(ProgressBar.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(ProgressBar.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        String siteId = activity.getString(R.string.siteId);
        Checks.expr(siteId, "getString(...)");
        String channelId = activity.getString(R.string.channelId);
        Checks.expr(channelId, "getString(...)");
        // WebView can report several errors for one page, for example from failing subresources.
        // Because the flag is cleared before the launch, these callbacks start the task at most
        // once per true value of the flag.
        if (activity.retryPending) {
            activity.retryPending = false;
            Coroutines.launch(
                    activity.scope,
                    Dispatch.IO,
                    new LaunchTask(siteId, channelId, activity, null)
            );
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // A null response is logged as status 0.
        Log.e("onReceivedHttpError", "statusCode: " + (errorResponse != null ? errorResponse.getStatusCode() : 0));
    }
}
