/*
 * Android entry point that configures the libGDX backend and starts BlocksGame with itself as the
 * IGameServices implementation. It then silences logging and has the ad SDK pre-cache ads. Game
 * code calls back into it to show an ad, which is gated on accumulated play time, and to fetch a
 * localized UI name string.
 */
package com.pritelin.blocks;

import android.os.Bundle;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;

public class AndroidLauncher extends AndroidApplication implements IGameServices {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.r = 8;
        cfg.g = 8;
        cfg.b = 8;
        // Uses 8-bit red, green and blue channels and no depth buffer. Sensors are off, the status
        // bar is hidden, and a wake lock keeps the screen on while the game runs.
        cfg.depth = 0;
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.hideStatusBar = true;
        cfg.useWakelock = true;
        cfg.maxSimultaneousSounds = 10;

        BlocksGame game = new BlocksGame(this);
        initialize(game, cfg);

        Gdx.app.setLogLevel(Application.LOG_NONE);

        AdBuddiz.setLogLevel(AdBuddizLogLevel.Silent);
        AdBuddiz.setPublisherKey("YOUR_PUBLISHER_KEY");

        AdBuddiz.cacheAds(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdBuddiz.onDestroy();
    }

    @Override
    public void ShowAD() {
        // Only show an ad after enough play time has accumulated
        if (Settings.playTime >= 93.0) {
            // playTime is cleared only when an ad is actually shown. If none is ready, the next
            // call tries again without waiting for another full interval.
            if (AdBuddiz.isReadyToShowAd(this)) {
                AdBuddiz.showAd(this);
                Settings.playTime = 0;
            }
        }
    }

    @Override
    public String GetUiName() {
        return this.getString(R.string.text_locname);
    }
}
