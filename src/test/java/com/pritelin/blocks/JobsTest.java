package com.pritelin.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.purplebrain.adbuddiz.sdk.c.b;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One test a job, each through AndroidLauncher on the stand-in phone, driven by taps and keys. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    final Phone phone = new Phone();

    @Before
    public void defaults() {
        Settings.musicEnabled = Settings.soundEnabled = true;
        Settings.bestBlackhole = Settings.totalBlackhole = Settings.bestGravity = Settings.totalGravity = 0;
        Settings.bestSupernova = Settings.totalSupernova = 0;
        Settings.playTime = 0;
    }

    @After
    public void quit() {
        if (phone.controller != null && !phone.activity.isDestroyed()) phone.quit();
    }

    static boolean musicPlaying() throws Exception {
        java.lang.reflect.Field theme = Assets.class.getDeclaredField("musicTheme");
        theme.setAccessible(true);
        return ((Music) theme.get(null)).isPlaying();
    }

    @Test
    public void launchShowsSplashWithAssetsAndTheme() throws Exception {
        phone.launch();
        assertTrue(phone.screen() instanceof AdScreen);
        assertNotNull(Assets.bgMenu);
        assertEquals("ui_en.png", ((FileTextureData) Assets.title.getTexture().getTextureData()).getFileHandle().name());
        assertTrue(musicPlaying());
    }
}
