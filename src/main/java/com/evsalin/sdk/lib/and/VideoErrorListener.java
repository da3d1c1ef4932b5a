/*
 * Turns a MediaPlayer playback error into an onAdmException call, carrying an IOException, on the
 * owning task's host listener when one is set.
 */
package com.evsalin.sdk.lib.and;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoAdTask owner;

    VideoErrorListener(VideoAdTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.log(null, Log.WARN, "Error while playing video");
        if (this.owner.host.listener != null) {
            this.owner.host.listener.onAdmException(this.owner.host.adView, new IOException("Error while playing video"));
        }
        // Returning false tells MediaPlayer the error was not handled, so it then calls its
        // OnCompletionListener.
        return false;
    }
}
