/*
 * Holds the game's shared media as static fields. Load creates the random generator, music, sounds
 * and sprites, cutting sprites from two textures by fixed pixel regions and building Number2D
 * displays from the digit sprites. It then starts the theme if music is enabled. Dispose releases
 * what Load created, so Load must run first and nothing may play or draw after Dispose. Helpers
 * cover hit-testing against a sprite's bounds, sound playback gated by Settings, and a ring of
 * reusable bonus signs that CreateBonus fills and ResetBonuses clears.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.Random;

public class Assets {

    private static SpriteAtlas atlas;
    private static Texture gameMap;
    private static Texture uiMap;

    public static Random rand;

    private static Music musicTheme;
    public static final Sound pickSound[] = new Sound[3];
    public static Sound button;

    public static Sprite bgMenu;
    public static Sprite soundOff;
    public static Sprite soundOn;
    public static Sprite musicOn;
    public static Sprite musicOff;
    public static Sprite blackHoleCheck;
    public static Sprite gravityCheck;
    public static Sprite supernovaCheck;

    public static final Sprite modeDescription[] = new Sprite[3];
    public static Sprite gameBack;
    public static final Sprite blocks[] = new Sprite[4];
    public static final Sprite bigDigit[] = new Sprite[10];
    public static final Sprite smallDigit[] = new Sprite[10];

    public static Number2D scoreCurrent;
    public static Number2D gameScores;
    public static Number2D gameRecord;
    public static Number2D gameTotal;

    public static final Sprite bonusSign[] = new Sprite[5];
    public static final BonusSign bonuses[] = new BonusSign[5];
    /**
     * Index of the bonus sign handed out most recently; GetBonusSign advances it before use.
     */
    static int nextBonusIndex = 0;

    public static Sprite title;
    public static Sprite scores;
    public static Sprite total;
    public static Sprite best;
    public static Sprite play;


    public static void Load(String uiName) {
        rand = new Random(System.currentTimeMillis());

        musicTheme = Gdx.audio.newMusic(Gdx.files.internal("jaunty_gumption.ogg"));
        musicTheme.setLooping(true);

        pickSound[0] = Gdx.audio.newSound(Gdx.files.internal("pick1.ogg"));
        pickSound[1] = Gdx.audio.newSound(Gdx.files.internal("pick2.ogg"));
        pickSound[2] = Gdx.audio.newSound(Gdx.files.internal("pick3.ogg"));
        button = Gdx.audio.newSound(Gdx.files.internal("button.ogg"));

        atlas = new SpriteAtlas("spritesheet.atlas");
        bgMenu = atlas.CreateSprite("MainBackground");
        soundOff = atlas.CreateSprite("SoundOff");
        soundOn = atlas.CreateSprite("SoundOn");
        musicOn = atlas.CreateSprite("MusicOn");
        musicOff = atlas.CreateSprite("MusicOff");
        blackHoleCheck = atlas.CreateSprite("BlackholeCheck");
        gravityCheck = atlas.CreateSprite("GravityCheck");
        supernovaCheck = atlas.CreateSprite("SupernovaCheck");

        gameMap = new Texture("map.png");
        // uiName is used directly as the texture path, so the menu art comes from whichever file
        // the caller names.
        uiMap = new Texture(uiName);

        // Each 480-wide description is placed at x 160, which centres it in the 800-wide view (160
        // + 480 + 160 = 800).
        modeDescription[0] = new Sprite(uiMap, 544, 0, 480, 480);
        modeDescription[0].setPosition(160, 0);
        modeDescription[1] = new Sprite(uiMap, 0, 544, 480, 480);
        modeDescription[1].setPosition(160, 0);
        modeDescription[2] = new Sprite(uiMap, 544, 544, 480, 480);
        modeDescription[2].setPosition(160, 0);

        gameBack = new Sprite(gameMap, 0, 0, 800, 480);
        blocks[0] = new Sprite(gameMap, 971, 0, 53, 53);
        blocks[1] = new Sprite(gameMap, 971, 53, 53, 53);
        blocks[2] = new Sprite(gameMap, 971, 106, 53, 53);
        blocks[3] = new Sprite(gameMap, 971, 159, 53, 53);

        // Each digit sits immediately to the right of the previous one in the texture
        bigDigit[0] = new Sprite(gameMap, 604, 982, 42, 42);
        for (int i = 1; i < 10; i++) {
            Sprite prev = bigDigit[i - 1];
            // Each digit's region starts where the previous one ends, so digit i sits at x 604 +
            // 42 * i. Digit 9 lands at 982, with its right edge at 1024.
            bigDigit[i] = new Sprite(prev.getTexture(), prev.getRegionX() + prev.getRegionWidth(), prev.getRegionY(),
                    prev.getRegionWidth(), prev.getRegionHeight());
        }

        // Small digits follow the same pattern at 28 wide, so digit 9 starts at 744 + 9 * 28 =
        // 996.
        smallDigit[0] = new Sprite(gameMap, 744, 918, 28, 32);
        for (int i = 1; i < 10; i++) {
            Sprite prev = smallDigit[i - 1];
            smallDigit[i] = new Sprite(prev.getTexture(), prev.getRegionX() + prev.getRegionWidth(), prev.getRegionY(),
                    prev.getRegionWidth(), prev.getRegionHeight());
        }

        // The running score uses the small digits. The three end-of-game figures share the big
        // digit sprites.
        scoreCurrent = new Number2D(smallDigit);
        gameScores = new Number2D(bigDigit);
        gameRecord = new Number2D(bigDigit);
        gameTotal = new Number2D(bigDigit);

        bonusSign[0] = new Sprite(gameMap, 0, 512, 256, 256);
        bonusSign[1] = new Sprite(gameMap, 256, 512, 256, 256);
        bonusSign[2] = new Sprite(gameMap, 512, 512, 256, 256);
        bonusSign[3] = new Sprite(gameMap, 768, 512, 256, 256);
        bonusSign[4] = new Sprite(gameMap, 0, 768, 256, 256);

        for (int i = 0; i < bonuses.length; i++) {
            bonuses[i] = new BonusSign();
        }

        title = new Sprite(uiMap, 0, 0, 512, 120);
        // At 512 wide and x 144 the title is centred across 800, and 360 + 120 puts its top at the
        // view's top edge, 480.
        title.setPosition(144, 360);

        scores = new Sprite(uiMap, 112, 120, 400, 64);
        scores.setPosition(0, 280);

        best = new Sprite(uiMap, 112, 184, 400, 64);
        best.setPosition(0, 200);

        total = new Sprite(uiMap, 112, 248, 400, 64);
        total.setPosition(0, 120);

        play = new Sprite(uiMap, 92, 384, 420, 72);
        play.setPosition(364, 16);

        PlayMusic(Settings.musicEnabled);
    }

    /**
     * Stops the music before disposing it. Sprites hold only references to the textures and atlas
     * disposed here, so they have nothing of their own to release.
     */
    public static void Dispose() {
        musicTheme.stop();
        musicTheme.dispose();
        for (Sound sound : pickSound) {
            sound.dispose();
        }
        button.dispose();

        atlas.dispose();
        gameMap.dispose();
        uiMap.dispose();
    }

    /**
     * Bounds come from the sprite's position and size, truncated to int, and all four edges count
     * as inside. For example, the play button at (364, 16), sized 420 by 72, accepts x from 364 to
     * 784 and y from 16 to 88.
     */
    public static boolean TestPoint(Sprite sprite, int x, int y) {
        int x1 = (int) sprite.getX();
        int y1 = (int) sprite.getY();
        int x2 = x1 + (int) sprite.getWidth();
        int y2 = y1 + (int) sprite.getHeight();
        return (x >= x1 && x <= x2 && y >= y1 && y <= y2);
    }

    /**
     * Passing true starts the theme only when music is enabled in Settings; passing false always
     * stops it.
     */
    public static void PlayMusic(boolean onoff) {
        if (onoff) {
            if (Settings.musicEnabled)
                musicTheme.play();
        } else {
            musicTheme.stop();
        }
    }

    /**
     * Picks a sound by multiplier: 1 or 2 plays the first pick sound, 3 or 4 the second, and 5 the
     * third. Any other value plays nothing.
     */
    public static void PlaySound(int mult) {
        if (Settings.soundEnabled) {
            switch (mult) {
                case 5:
                    if (Settings.soundEnabled)
                        pickSound[2].play();
                    break;
                case 3:
                case 4:
                    if (Settings.soundEnabled)
                        pickSound[1].play();
                    break;
                case 1:
                case 2:
                    if (Settings.soundEnabled)
                        pickSound[0].play();
                    break;
            }
        }
    }

    public static void PlayButton() {
        if (Settings.soundEnabled)
            button.play();
    }

    /**
     * Increments before reading, so with five signs the indices run 1, 2, 3, 4, 0. The sixth call
     * returns the first sign handed out again.
     */
    private static BonusSign GetBonusSign() {
        nextBonusIndex = (nextBonusIndex + 1) % bonuses.length;
        return bonuses[nextBonusIndex];
    }

    public static void CreateBonus(int mult, int x, int y) {
        // A multiplier of 0 creates nothing. Otherwise it must be 1 to 5, and it selects
        // bonusSign[mult - 1], placed at (x, y) on the next sign in the ring.
        if (mult != 0)
            GetBonusSign().SetBonusSign(bonusSign[mult - 1], x, y);
    }

    public static void ResetBonuses() {
        for (BonusSign sign : bonuses) {
            sign.Reset();
        }
    }
}
