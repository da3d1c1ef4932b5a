/*
 * Run on the main thread, it builds a VideoView, places it at the top of the host's layout and
 * starts playback; the end of the video closes the ad, and a tap counts as a click.
 */
package com.evsalin.sdk.lib.and;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

/** Plays a video ad in its host's layout; the ad closes when the video ends. */
class VideoAdTask implements Runnable {
    final EvsalinView host;
    final LinearLayout layout;
    final String videoUrl;

    VideoAdTask(EvsalinView host, LinearLayout layout, String videoUrl) {
        this.host = host;
        this.layout = layout;
        this.videoUrl = videoUrl;
    }

    @Override
    public void run() {
        VideoView video = new VideoView(this.host.getContext());
        video.setOnErrorListener(new VideoErrorListener(this));
        video.setOnCompletionListener(mp -> this.host.close());
        video.setOnClickListener(v -> this.host.click());
        // Index 0 puts the video above any Close button, and a height of 0 with weight 1 makes it
        // fill the vertical space the button leaves.
        this.layout.addView(video, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // The URI is set before start, so playback begins as soon as the stream is prepared.
        video.setVideoURI(Uri.parse(this.videoUrl));
        video.start();
    }
}
