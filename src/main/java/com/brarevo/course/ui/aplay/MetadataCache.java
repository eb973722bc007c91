/*
 * Keeps one process-wide map from media id to MediaMetadataCompat, reached through a lazily
 * created single instance. PlaybackEngine.play reads a queue item's media URI from it.
 */
package com.brarevo.course.ui.aplay;

import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;

import java.util.Collections;
import java.util.LinkedHashMap;

public class MetadataCache {
    /**
     * A LinkedHashMap iterates in the order ids were first added. Adding an existing id again
     * replaces its metadata but keeps its original position.
     */
    private final LinkedHashMap<String, MediaMetadataCompat> cache = new LinkedHashMap<>();

    @Nullable
    private static MetadataCache instance;

    private MetadataCache() { }

    public static MetadataCache getInstance(){
        if (instance == null) {
            instance = new MetadataCache();
        }
        return instance;
    }

    public Iterable<MediaMetadataCompat> getAllMetadata(){
        if (cache.isEmpty()) {
            return Collections.emptyList();
        }

        // Returns a live view of the map's values, so later adds or a clear show through an
        // Iterable that was already handed out.
        return cache.values();
    }

    public MediaMetadataCompat getMetadata(String mediaID){
        if (cache.containsKey(mediaID)) {
            return cache.get(mediaID);
        }

        return null;
    }

    public void clear(){
        cache.clear();
    }

    public void addMetadata(String mediaId, MediaMetadataCompat metadata){
        cache.put(mediaId, metadata);
    }

    public boolean contains(String mediaId){
        return cache.containsKey(mediaId);
    }
}
