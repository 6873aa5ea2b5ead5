/*
 * Keeps at most one MediaPlayer, for the current url. play() reuses the player when it was made
 * for the same url, and otherwise releases it and prepares a new one asynchronously; the new
 * player starts once it is ready unless pause() came in between. setUrl, setDataSource and
 * play(String) only set the url, and release() drops the player and its state.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Plays one voice clip from a url: play() starts it, or resumes it after pause().
 */
public class VoicePlayer {

    private MediaPlayer player;
    private String url;
    // the url the player was prepared with
    private String playerUrl;
    private boolean prepared;
    // false after pause(): a player still preparing then does not start
    private boolean playWhenReady;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDataSource(String url) {
        setUrl(url);
    }

    public void play(String url) {
        setUrl(url);
    }

    public void play() {
        if (url == null) {
            return;
        }
        playWhenReady = true;
        // With the same url as the live player, play() resumes it only if it is prepared; a player
        // still preparing starts by itself in onPrepared.
        if (player != null && url.equals(playerUrl)) {
            if (prepared && !player.isPlaying()) {
                player.start();
            }
            return;
        }
        // A new url, or no player at all: the old player is released before a new one is made.
        release();
        player = new MediaPlayer();
        playerUrl = url;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // playWhenReady is read at prepare time, so a pause() before then keeps the clip
                // from starting.
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // If setting the source fails, the player is released at once, so the next play()
            // starts again from scratch.
            release();
        }
    }

    public void start() {
        play();
    }

    public void pause() {
        playWhenReady = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        release();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playerUrl = null;
        prepared = false;
    }
}
