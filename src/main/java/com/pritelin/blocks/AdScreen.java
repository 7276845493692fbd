/*
 * Shows a full-screen image on the game's shared sprite batch and returns to MainScreen on any
 * touch or on the Back key. The constructor registers the screen as the game's input callback, so
 * input reaches it only once it is built.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class AdScreen implements Screen, IInputProcessor {
    final BlocksGame game;

    private OrthographicCamera _camera;

    Texture _adTexture;

    public AdScreen(BlocksGame gam) {
        game = gam;
        game.SetInputCallback(this);

        _camera = new OrthographicCamera();
        // Sets up a y-up 800 by 480 view. The projection goes onto the game's shared batch, so it
        // stays in force for every screen that later draws with that batch.
        _camera.setToOrtho(false, 800, 480);
        gam.batch.setProjectionMatrix(_camera.combined);

        _adTexture = new Texture("blocks2.jpg");
    }

    @Override
    public void ScreenTouched(int x, int y) {
        game.setScreen(new MainScreen(game));
    }

    @Override
    public boolean KeyPressed(int buttoncode) {
        if (buttoncode == Input.Keys.BACK)
        {
            game.setScreen(new MainScreen(game));
            return true;
        }
        return false;
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        SpriteBatch batch = game.batch;
        batch.begin();
        batch.draw(_adTexture, 0, 0);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        _adTexture.dispose();
    }
}
