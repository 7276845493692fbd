/*
 * Stand-in for the phone: launches AndroidLauncher under Robolectric (800x480 landscape, set in
 * robolectric.properties), brings its GL surface up so that the real GL thread renders, and takes
 * input as a user gives it. Run as the start, it reads one command a line from standard input:
 * tap X Y, back, wait S, pause, resume, quit; after each it prints the active screen. Tests launch
 * and drive the game through the same code.
 */
package com.pritelin.blocks;

import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    ActivityController<AndroidLauncher> controller;
    AndroidLauncher activity;
    BlocksGame game;
    private ShadowSurfaceView.FakeSurfaceHolder holder;
    private View view;

    public void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        game = (BlocksGame) activity.getApplicationListener();
        view = ((AndroidGraphics) activity.getGraphics()).getView();
        holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        holder.emitSurfaceChanged(PixelFormat.RGB_888, 800, 480);
        frames(2);
    }

    /** Waits until the GL thread has rendered n more frames, running the main looper meanwhile. */
    public void frames(int n) {
        long until = Gdx.graphics.getFrameId() + n;
        long deadline = System.currentTimeMillis() + 10000;
        while (Gdx.graphics.getFrameId() < until) {
            if (System.currentTimeMillis() > deadline) throw new IllegalStateException("no frame rendered");
            idle(10);
        }
        ShadowLooper.idleMainLooper();
    }

    public void waitSeconds(double seconds) {
        long until = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < until) idle(20);
    }

    private void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A touch at display pixel (x, y), y down, as the finger gives it. */
    public void tap(int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(2);
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    /** libGDX's pause returns once the GL thread takes it up; the game's pause runs just after. */
    public void pause() {
        controller.pause();
        waitSeconds(0.2);
    }

    public void resume() {
        controller.resume();
        frames(2);
    }

    /** The user leaves: the activity is paused and stopped, its surface goes, and it is destroyed. */
    public void quit() {
        controller.pause().stop();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceDestroyed(holder);
        controller.destroy();
    }

    public Screen screen() {
        return game.getScreen();
    }

    String describe() {
        if (activity.isFinishing()) return "finished";
        Screen screen = screen();
        String line = screen.getClass().getSimpleName();
        BlocksField field = null;
        int scores = 0;
        if (screen instanceof MainScreen) {
            return line + " mode " + ((MainScreen) screen)._currentGameMode + " music " + Settings.musicEnabled
                    + " sound " + Settings.soundEnabled;
        } else if (screen instanceof BlackHoleScreen) {
            field = ((BlackHoleScreen) screen)._field;
            scores = ((BlackHoleScreen) screen)._scores;
        } else if (screen instanceof GravityScreen) {
            field = ((GravityScreen) screen)._field;
            scores = ((GravityScreen) screen)._scores;
        } else if (screen instanceof SupernovaScreen) {
            field = ((SupernovaScreen) screen)._field;
            scores = ((SupernovaScreen) screen)._scores;
        }
        if (field == null) return line;
        StringBuilder text = new StringBuilder(line + " score " + scores + " blocks " + count(field));
        for (int y = BlocksField.FIELD_HEIGHT; y >= 1; y--) {
            text.append("\n  ");
            for (int x = 1; x <= BlocksField.FIELD_WIDTH; x++) {
                int color = field._field[y * BlocksField.TOTAL_FIELD_WIDTH + x];
                text.append(color == 0 ? '.' : (char) ('0' + color));
            }
        }
        return text.toString();
    }

    static int count(BlocksField field) {
        int blocks = 0;
        for (int cell : field._field) if (cell != 0) blocks++;
        return blocks;
    }

    @Test
    public void run() throws Exception {
        launch();
        System.out.println(describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "tap": tap(Integer.parseInt(words[1]), Integer.parseInt(words[2])); break;
                case "back": back(); break;
                case "wait": waitSeconds(Double.parseDouble(words[1])); break;
                case "pause": pause(); break;
                case "resume": resume(); break;
                case "quit": quit(); System.out.println("quit"); return;
                default: System.out.println("commands: tap X Y, back, wait S, pause, resume, quit"); continue;
            }
            System.out.println(describe());
            if (activity.isFinishing()) break;
        }
        quit();
    }
}
