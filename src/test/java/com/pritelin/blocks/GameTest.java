/*
 * Drives the whole app through Phone. Taps at display pixels and the back key move it from the
 * splash screen to the menu, into each of the three games and out to credits, while assertions
 * read the screens' fields and the static Settings. Tests force a game to end by rewriting its
 * live BlocksField with stuck(). Each test launches the app afresh after the Settings statics are
 * reset, and waits are in wall-clock seconds because frames are rendered on a real GL thread.
 */
package com.pritelin.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.purplebrain.adbuddiz.sdk.c.b;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test launches AndroidLauncher on the stand-in phone and drives it with taps and keys. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    // Display pixels (y down) of the menu's buttons and of the mode description panel.
    static final int BLACK_HOLE = 80, GRAVITY = 240, SUPERNOVA = 400;

    /**
     * Each test builds its own Phone, so one test's activity never carries into the next.
     */
    final Phone phone = new Phone();

    @Before
    public void defaults() {
        // Settings values are static and outlive a test, so they are set back before each one;
        // LoadingTest calls this too.
        Settings.musicEnabled = Settings.soundEnabled = true;
        Settings.bestBlackhole = Settings.totalBlackhole = Settings.bestGravity = Settings.totalGravity = 0;
        Settings.bestSupernova = Settings.totalSupernova = 0;
        Settings.playTime = 0;
    }

    @After
    public void quit() {
        // Skipped when nothing was launched or the activity is already destroyed.
        if (phone.controller != null && !phone.activity.isDestroyed()) phone.quit();
    }

    static boolean musicPlaying() throws Exception {
        // musicTheme is a private static field of Assets, so it is read here by reflection.
        java.lang.reflect.Field theme = Assets.class.getDeclaredField("musicTheme");
        theme.setAccessible(true);
        return ((Music) theme.get(null)).isPlaying();
    }

    MainScreen menu() {
        phone.launch();
        // The first screen is the splash, and a tap at the centre opens the menu.
        phone.tap(400, 240);
        return (MainScreen) phone.screen();
    }

    void start(int modeButton) {
        // x = 80 is the column of the mode buttons. The following tap at the centre hits the
        // description panel, which starts the chosen game.
        phone.tap(80, modeButton);
        phone.tap(400, 240);
    }

    /** Taps field cell (x, y), counted from 1 with y up, at its centre. */
    void tapCell(int x, int y) {
        // The field counts y up from the bottom and the display counts y down from the top, so y
        // is flipped against the 480-pixel height. For example, cell (8, 5) is tapped at (399,
        // 242).
        phone.tap((x - 1) * 53 + 28, 480 - ((y - 1) * 53 + 26));
    }

    /** The first block that has (pair) or lacks (!pair) a same-coloured neighbour. */
    static int[] find(BlocksField field, boolean pair) {
        int[] f = field._field;
        for (int i = 0; i < f.length; i++) {
            // Neighbours are one index apart across and 17 apart up or down. The scan runs row by
            // row from the bottom, and the index splits back into {x, y} as i % 17 and i / 17.
            boolean same = f[i] != 0 && (f[i] == f[i + 1] || f[i] == f[i - 1] || f[i] == f[i + 17] || f[i] == f[i - 17]);
            if (f[i] != 0 && same == pair) return new int[]{i % 17, i / 17};
        }
        throw new AssertionError("no such block");
    }

    /** No two neighbours alike but the pair at (1, 1) and (2, 1). */
    static void stuck(BlocksField field) {
        for (int y = 1; y <= 9; y++)
            for (int x = 1; x <= 15; x++) field._field[y * 17 + x] = (x + 2 * y) % 4 + 1;
        // Copying (1, 1) onto (2, 1) makes both 4, the one pair on the field.
        field._field[17 + 2] = field._field[17 + 1];
    }

    /** A lone block scores nothing, a pair scores, the last pair ends the game, a late tap restarts. */
    int playToResults(BlocksField field, IntSupplier score, BooleanSupplier complete, double guard) {
        int[] lone = find(field, false);
        tapCell(lone[0], lone[1]);
        // A block with no same-coloured neighbour explodes nothing: the score stays 0 and the grid
        // keeps all 135 blocks it starts with.
        assertEquals(0, score.getAsInt());
        assertEquals(135, Phone.count(field));
        int[] pair = find(field, true);
        tapCell(pair[0], pair[1]);
        assertTrue(score.getAsInt() > 0);
        // These modes do not refill, so fewer than 135 blocks remain.
        assertTrue(Phone.count(field) < 135);
        stuck(field);
        int before = score.getAsInt();
        // Exploding the forced pair leaves no move, ends the game and adds exactly 2 to the score.
        tapCell(1, 1);
        assertTrue(complete.getAsBoolean());
        int end = score.getAsInt();
        assertEquals(before + 2, end);
        // A tap straight after the end keeps the results. Only after guard seconds does a tap
        // start a new game, with a score of 0 and a full grid.
        tapCell(8, 5);
        assertTrue(complete.getAsBoolean());
        phone.waitSeconds(guard);
        tapCell(8, 5);
        assertFalse(complete.getAsBoolean());
        assertEquals(0, score.getAsInt());
        assertEquals(135, Phone.count(field));
        return end;
    }

    @Test
    public void launchLoadsAssetsPlaysThemeAndShowsSplash() throws Exception {
        phone.launch();
        assertTrue(phone.screen() instanceof AdScreen);
        // The file name is read back from the texture data behind the title sprite.
        assertEquals("ui_en.png", ((FileTextureData) Assets.title.getTexture().getTextureData()).getFileHandle().name());
        assertTrue(musicPlaying());
    }

    @Test
    public void splashOpensMenuOnTouchAndOnBack() {
        menu();
        assertTrue(phone.screen() instanceof MainScreen);
        phone.quit();
        phone.launch();
        // After a relaunch, the back key also takes the splash to the menu.
        phone.back();
        assertTrue(phone.screen() instanceof MainScreen);
    }

    @Test
    public void modeButtonsChooseTheMode() {
        MainScreen menu = menu();
        // A panel tap before any mode button has been tapped leaves the menu on screen.
        phone.tap(400, 240);
        assertSame(menu, phone.screen());
        phone.tap(80, BLACK_HOLE);
        assertEquals(MainScreen.GameMode.BlackHole, menu._currentGameMode);
        phone.tap(80, GRAVITY);
        assertEquals(MainScreen.GameMode.Gravity, menu._currentGameMode);
        phone.tap(80, SUPERNOVA);
        assertEquals(MainScreen.GameMode.Supernova, menu._currentGameMode);
    }

    @Test
    public void musicButtonStopsAndStartsTheTheme() throws Exception {
        menu();
        // (720, 160) is the music button and (720, 320) the sound button; each tap flips its
        // setting.
        phone.tap(720, 160);
        assertFalse(Settings.musicEnabled);
        assertFalse(musicPlaying());
        phone.tap(720, 160);
        assertTrue(Settings.musicEnabled);
        assertTrue(musicPlaying());
    }

    @Test
    public void soundButtonFlipsSound() {
        menu();
        phone.tap(720, 320);
        assertFalse(Settings.soundEnabled);
        phone.tap(720, 320);
        assertTrue(Settings.soundEnabled);
    }

    @Test
    public void panelStartsTheChosenGameAndBackReturnsToMenu() {
        menu();
        start(BLACK_HOLE);
        assertTrue(phone.screen() instanceof BlackHoleScreen);
        // Back from a game returns to the menu, so the next start works from there.
        phone.back();
        start(GRAVITY);
        assertTrue(phone.screen() instanceof GravityScreen);
        phone.back();
        start(SUPERNOVA);
        assertTrue(phone.screen() instanceof SupernovaScreen);
        phone.back();
        assertTrue(phone.screen() instanceof MainScreen);
    }

    @Test
    public void blackHoleScoresGroupsAndShowsResults() {
        menu();
        start(BLACK_HOLE);
        BlackHoleScreen game = (BlackHoleScreen) phone.screen();
        // 1.1 seconds is long enough for the restart tap to be taken after the end.
        int end = playToResults(game._field, () -> game._scores, () -> game._isComplete, 1.1);
        // Best and total both equal this one game's score because defaults() zeroed them.
        assertEquals(end, Settings.bestBlackhole);
        assertEquals(end, Settings.totalBlackhole);
    }

    @Test
    public void gravityScoresGroupsAndShowsResults() {
        menu();
        start(GRAVITY);
        GravityScreen game = (GravityScreen) phone.screen();
        int end = playToResults(game._field, () -> game._scores, () -> game._isComplete, 1.1);
        assertEquals(end, Settings.bestGravity);
        assertEquals(end, Settings.totalGravity);
    }

    @Test
    public void supernovaRefillsAndEndsAfterThirtySeconds() {
        menu();
        start(SUPERNOVA);
        SupernovaScreen game = (SupernovaScreen) phone.screen();
        int[] pair = find(game._field, true);
        tapCell(pair[0], pair[1]);
        int score = game._scores;
        assertTrue(score > 0);
        // This mode refills, so the grid stays at 135 after a pair explodes.
        assertEquals(135, Phone.count(game._field));
        // The game is still running after 29 real seconds and over after 31, so it ends near 30.
        phone.waitSeconds(29);
        assertFalse(game._isComplete);
        phone.waitSeconds(2);
        assertTrue(game._isComplete);
        assertEquals(score, Settings.bestSupernova);
        assertEquals(score, Settings.totalSupernova);
        // As in playToResults, a tap right after the end keeps the results, and a tap 2 seconds
        // later restarts the game.
        tapCell(8, 5);
        assertTrue(game._isComplete);
        phone.waitSeconds(2);
        tapCell(8, 5);
        assertFalse(game._isComplete);
        assertEquals(0, game._scores);
    }

    @Test
    public void backFromMenuShowsCreditsWhereATapExits() {
        menu();
        phone.back();
        assertTrue(phone.screen() instanceof CreditsScreen);
        phone.tap(400, 240);
        // A tap on credits finishes the activity instead of changing the screen.
        assertTrue(phone.activity.isFinishing());
    }

    @Test
    public void pauseSavesAndTheNextLaunchLoads() throws Exception {
        menu();
        Settings.soundEnabled = false;
        Settings.bestGravity = 12;
        Settings.totalSupernova = 345;
        // Pausing writes the save file to external storage. Its first line is layout number 2, the
        // layout that holds all eight values.
        phone.pause();
        File saved = new File(Gdx.files.getExternalStoragePath(), Settings.fileName);
        assertEquals("2", Files.readAllLines(saved.toPath()).get(0));
        phone.resume();
        phone.quit();
        // defaults() clears the statics, so the values seen after launch can only come from the
        // file.
        defaults();
        phone.launch();
        assertFalse(Settings.soundEnabled);
        assertEquals(12, Settings.bestGravity);
        assertEquals(345, Settings.totalSupernova);
        phone.quit();
        // An empty save file still lets the app launch to the splash.
        Files.write(saved.toPath(), new byte[0]);
        phone.launch();
        assertTrue(phone.screen() instanceof AdScreen);
    }

    @Test
    public void pauseDetachesInputAndStopsMusicUntilResume() throws Exception {
        phone.launch();
        phone.pause();
        // While the app is paused, the input processor is detached and the theme stops; resume
        // attaches the game itself again.
        assertNull(Gdx.input.getInputProcessor());
        assertFalse(musicPlaying());
        phone.resume();
        assertSame(phone.game, Gdx.input.getInputProcessor());
        assertTrue(musicPlaying());
    }

    @Test
    public void adShowsOnlyAfterNinetyThreeSecondsOfPlay() {
        menu();
        // adsShown counts the ads the SDK core has shown; it is read before and after.
        int shown = b.access$1300().adsShown;
        Settings.playTime = 92.5;
        // 92.5 seconds plus one in the game passes 93, yet no ad shows during play.
        start(GRAVITY);
        phone.waitSeconds(1);
        assertEquals(shown, b.access$1300().adsShown);
        assertTrue(Settings.playTime > 93);
        phone.back();
        // Leaving the game resets playTime to 0. The ad is shown on another thread, so the count
        // is polled for up to 50 waits of 0.1 seconds.
        assertEquals(0, Settings.playTime, 0);
        for (int i = 0; i < 50 && b.access$1300().adsShown == shown; i++) phone.waitSeconds(0.1);
        assertEquals(shown + 1, b.access$1300().adsShown);
    }
}
