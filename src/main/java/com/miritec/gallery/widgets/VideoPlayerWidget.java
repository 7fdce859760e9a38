/*
 * A FrameLayout that holds a PlayerView tied to its own ExoPlayer. Every constructor creates and
 * attaches that player. setVideoPath loads a file URI and starts playback. release stops the
 * player and frees it. startFullscreen shows a new widget in a fullscreen dialog and releases its
 * player when the dialog is dismissed.
 */
package com.miritec.gallery.widgets;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

public class VideoPlayerWidget extends FrameLayout {

    private ExoPlayer player;

    public VideoPlayerWidget(Context context) {
        super(context);
        initializePlayer(context);
    }

    public VideoPlayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializePlayer(context);
    }

    public VideoPlayerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializePlayer(context);
    }

    private void initializePlayer(Context context) {
        PlayerView playerView = new PlayerView(context);
        addView(playerView);
        // Each widget instance owns a separate player, which holds resources until release is
        // called.
        player = new ExoPlayer.Builder(context).build();
        playerView.setPlayer(player);
    }

    public void setVideoPath(String filePath) {
        // The path is parsed as a URI, so a plain file path is used without a scheme.
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(filePath));
        player.setMediaItem(mediaItem);
        // prepare must come before play so the media is loaded for playback.
        player.prepare();
        player.play();
    }

    public void release() {
        player.stop();
        player.release();
    }

    public static void startFullscreen(Context context, String videoPath) {
        VideoPlayerWidget videoPlayerWidget = new VideoPlayerWidget(context);
        Dialog fullscreenDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        fullscreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fullscreenDialog.setContentView(videoPlayerWidget);

        videoPlayerWidget.setVideoPath(videoPath);
        fullscreenDialog.show();
        // The listener is attached after show, and each dismissal releases the player. The dialog
        // is not reused.
        fullscreenDialog.setOnDismissListener(dialog -> videoPlayerWidget.release());
    }
}
