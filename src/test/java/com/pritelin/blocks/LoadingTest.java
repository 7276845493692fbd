/*
 * Checks how Settings.Load reads the save file in each layout, and how SpriteAtlas reads regions
 * and rejects malformed ones. The app is launched first so Gdx.files works.
 */
package com.pritelin.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The save file's layouts and the sprite atlas, read with the launched app's files. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    final Phone phone = new Phone();

    @Before
    public void launch() {
        phone.launch();
        // Defaults are set after launch, because launching loads any earlier save into the
        // statics.
        new GameTest().defaults();
    }

    @After
    public void quit() {
        phone.quit();
    }

    static void load(String text) {
        // Overwrites the save file, then loads it back into the static Settings.
        Gdx.files.external(Settings.fileName).writeString(text, false);
        Settings.Load();
    }

    @Test
    public void loadReadsEachLayoutAndKeepsDefaultsOnGarbage() {
        // With no layout number first, the file holds music, then best and total black-hole score.
        load("false\n5\n9\n");
        assertFalse(Settings.musicEnabled);
        assertEquals(5, Settings.bestBlackhole);
        assertEquals(9, Settings.totalBlackhole);
        // Layout 1 adds sound after music; gravity values are not read and stay 0.
        load("1\ntrue\nfalse\n7\n30\n");
        assertTrue(Settings.musicEnabled);
        assertFalse(Settings.soundEnabled);
        assertEquals(7, Settings.bestBlackhole);
        assertEquals(30, Settings.totalBlackhole);
        assertEquals(0, Settings.bestGravity);
        // Layout 2 reads six numbers: best then total for black hole, gravity and supernova. So
        // bestGravity is the third number and totalSupernova the sixth.
        load("2\nfalse\ntrue\n1\n2\n3\n4\n5\n6\n");
        assertEquals(3, Settings.bestGravity);
        assertEquals(6, Settings.totalSupernova);
        new GameTest().defaults();
        // An unreadable first line leaves every value at its default, including the false after
        // it.
        load("garbage\nfalse\n");
        assertTrue(Settings.musicEnabled);
        assertEquals(0, Settings.bestBlackhole);
    }

    @Test
    public void atlasReadsRegionsAndRefusesMalformedLines() {
        SpriteAtlas atlas = new SpriteAtlas("spritesheet.atlas");
        Sprite music = atlas.CreateSprite("MusicOff");
        assertEquals(656, music.getX(), 0);
        assertEquals(256, music.getY(), 0);
        assertEquals(128, music.getWidth(), 0);
        assertEquals(384, music.getRegionX());
        assertNull(atlas.CreateSprite("Missing"));
        FileHandle bad = Gdx.files.local("bad.atlas");
        // An xy line without its comma is refused.
        bad.writeString("Region\nxy: 1 2\nsize: 3, 4\npos: 5, 6\n", false);
        assertThrows(GdxRuntimeException.class, () -> atlas.LoadAtlas(bad));
        // So is a region cut off after its xy line.
        bad.writeString("Region\nxy: 1, 2\n", false);
        assertThrows(GdxRuntimeException.class, () -> atlas.LoadAtlas(bad));
    }
}
