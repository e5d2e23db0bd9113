/*
 * Copies WebView load progress from 0 to 100 onto the progress bar, hiding the bar at exactly 100
 * and showing it for any lower value.
 */
package app.launch;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class ProgressChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;

    public ProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress == 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
    }
}
