// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.RecognizerBundle (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers;

import android.content.Intent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The recognizers of one scan. saveToIntent keeps them in process memory and puts their id in the
 * intent; loadFromIntent takes them back by that id.
 */
public class RecognizerBundle {

    private static final String EXTRA_ID = "com.microblink.blinkid.RecognizerBundle.id";
    private static final Map<String, Recognizer[]> SAVED = new ConcurrentHashMap<>();

    private Recognizer[] recognizers;

    public RecognizerBundle(Recognizer... recognizers) {
        this.recognizers = recognizers;
    }

    public Recognizer[] getRecognizers() {
        return recognizers;
    }

    public void saveToIntent(Intent intent) {
        String id = UUID.randomUUID().toString();
        SAVED.put(id, recognizers);
        intent.putExtra(EXTRA_ID, id);
    }

    /**
     * Loads the recognizers saved under the intent's id. An intent that carries no saved bundle
     * (a scan that ended without a result) loads a single empty slot, so getRecognizers()[0] is null.
     */
    public void loadFromIntent(Intent intent) {
        String id = intent.getStringExtra(EXTRA_ID);
        Recognizer[] saved = id == null ? null : SAVED.get(id);
        recognizers = saved != null ? saved : new Recognizer[1];
    }
}
