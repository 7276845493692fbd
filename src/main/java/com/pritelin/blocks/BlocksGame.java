/*
 * Sets up the shared 800 x 480 camera and sprite batch, loads settings and assets, starts on
 * AdScreen, and acts as the single libGDX input processor. Key presses and touches go to whichever
 * IInputProcessor the current screen registered through SetInputCallback. Touches are first
 * converted to the 800 x 480 virtual coordinates the screens draw in. Pausing saves settings,
 * detaches input and stops the music; resuming restores input and music.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BlocksGame extends Game implements InputProcessor{

    private OrthographicCamera _camera;
    public SpriteBatch batch;

    private IInputProcessor _inputCallback = null;
    private IGameServices _gameServices = null;

    public BlocksGame(IGameServices gs){
        _gameServices = gs;
    }

	@Override
	public void create() {
		_camera = new OrthographicCamera();
        _camera.setToOrtho(false, 800.0f, 480.0f);

        // Holds up to 200 sprites per flush. Screens draw through this public batch and may
        // replace its projection matrix.
        batch = new SpriteBatch(200);
        batch.setProjectionMatrix(_camera.combined);

        Gdx.input.setInputProcessor(this);
        // Back key events reach keyDown instead of leaving the app, so screens can handle them.
        Gdx.input.setCatchBackKey(true);
        Settings.Load();
        Assets.Load(_gameServices.GetUiName());

        this.setScreen(new AdScreen(this));
	}

	@Override
	public void pause() {
		Settings.Save();
		super.pause();
		Gdx.input.setInputProcessor(null);
		Assets.PlayMusic(false);
	}

	@Override
	public void resume() {
		super.resume();
		Gdx.input.setInputProcessor(this);
		Assets.PlayMusic(Settings.musicEnabled);
	}

	@Override
	public void dispose() {
        Assets.Dispose();
        batch.dispose();
	}

	public void SetInputCallback(IInputProcessor callback){
		_inputCallback = callback;
	}

	public IGameServices GetServices(){
		return _gameServices;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		//Here we pass buttoncode to InputCallback if exists
		return _inputCallback != null && _inputCallback.KeyPressed(keycode);
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		//Here we pass touch coordinates to InputCallback if exists
        if (_inputCallback != null)
        {
            // Scales pixels to 800 x 480 and flips y to match the y-up camera. For example, on a
            // 1600 x 960 display a touch at (400, 240) becomes (200, 360). Multiplying before
            // dividing keeps integer precision.
            int x = screenX * 800 / Gdx.graphics.getWidth();
            int y = 480 - (screenY * 480 / Gdx.graphics.getHeight());
			_inputCallback.ScreenTouched(x, y);
        }
		// Returns false even after forwarding, so the event is never marked as handled.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
