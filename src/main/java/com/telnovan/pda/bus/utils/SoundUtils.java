/*
 * Sound helper kept as a single instance. The app plays no sounds, so init loads nothing.
 */
package com.telnovan.pda.bus.utils;

import android.content.Context;

public class SoundUtils {

    private static SoundUtils instance;

    public static synchronized SoundUtils getInstance() {
        if (instance == null) {
            instance = new SoundUtils();
        }
        return instance;
    }

    public void init(Context context) {
    }
}
