package org.watermedia.api.player.videolan;

import java.net.URI;
import java.util.concurrent.Executor;

import org.watermedia.videolan4j.factory.MediaPlayerFactory;

/**
 * Stand-in for WATERMEDIA's player over VLC: sound is a device, so nothing is heard. It keeps what
 * it is told, so a run or a test can read it, and prints each change but the volume.
 */
public class VideoPlayer {

    /** The player created last. */
    public static VideoPlayer latest;

    public URI uri;
    public String state = "nuevo";
    public long seekedToMs = -1;
    public int volume = 100;

    public VideoPlayer(MediaPlayerFactory factory, Executor executor) {
        latest = this;
    }

    public void start(URI uri) {
        this.uri = uri;
        told("abierto");
    }

    public void play() { told("reproduciendo"); }

    public void pause() { told("en pausa"); }

    public void stop() { told("detenido"); }

    public void release() { told("liberado"); }

    public void seekTo(long ms) {
        seekedToMs = ms;
        System.out.println("[audio] salto a " + ms + " ms");
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    private void told(String state) {
        this.state = state;
        System.out.println("[audio] " + state + ": " + uri);
    }
}
