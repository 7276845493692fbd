/*
 * Shows the credits image full screen and exits the application on any touch or on the back key.
 * When constructed, it registers itself as the game's input callback and points the shared batch
 * at its own 800 x 480 camera.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class CreditsScreen implements Screen, IInputProcessor {
	final BlocksGame game;
	private OrthographicCamera _camera;

	Texture _creditsTexture;
	
	public CreditsScreen(final BlocksGame game_) {
		game = game_;
		game.SetInputCallback(this);

        _camera = new OrthographicCamera();
        _camera.setToOrtho(false, 800.0f, 480.0f);
        game.batch.setProjectionMatrix(_camera.combined);
        // Loaded for each instance and freed in dispose.
        _creditsTexture = new Texture("credits.png");
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		SpriteBatch batch = game.batch;
        batch.begin();
        batch.draw(_creditsTexture, 0, 0);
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
		_creditsTexture.dispose();
	}

	@Override
	public void ScreenTouched(int x, int y) {
		// Any touch, wherever it lands, quits.
		Gdx.app.exit();
	}

	@Override
	public boolean KeyPressed(int buttoncode) {
		if(buttoncode == Input.Keys.BACK){
			Gdx.app.exit();
			return true;
		}
		return false;
	}
}
