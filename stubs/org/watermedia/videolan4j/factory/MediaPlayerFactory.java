package org.watermedia.videolan4j.factory;

/** Stand-in for WATERMEDIA's VLC factory: sound is a device, so it holds nothing. */
public class MediaPlayerFactory {

    public MediaPlayerFactory(String[] options) {
    }
}
