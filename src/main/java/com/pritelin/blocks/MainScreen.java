/*
 * Menu screen: touches select one of three game modes, toggle music or sound, and, once a mode is
 * selected, start that mode's screen. The back key opens the credits screen. render draws the
 * menu, the sound and music indicators, and the check mark and description of the selected mode.
 * An ad is requested each time the menu is constructed.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MainScreen implements Screen, IInputProcessor {
	final BlocksGame game;
	enum GameMode {
        Gravity,
        BlackHole,
        Supernova,
        Unselected
	}
	/**
	 * Starts as Unselected, so nothing is highlighted and no mode can start until a check is
	 * touched.
	 */
	GameMode _currentGameMode = GameMode.Unselected;
	
	public MainScreen(final BlocksGame game_) {
		game = game_;
		game.SetInputCallback(this);
		game.GetServices().ShowAD();
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		SpriteBatch batch = game.batch;
        batch.begin();
        Assets.bgMenu.draw(batch);

        if (Settings.soundEnabled) Assets.soundOn.draw(batch);
        if (!Settings.musicEnabled) Assets.musicOff.draw(batch);

		// Description images are indexed black hole 0, gravity 1 and supernova 2. Unselected draws
		// neither a check nor a description.
		switch(_currentGameMode)
		{
		case BlackHole:
			Assets.blackHoleCheck.draw(batch);
            Assets.modeDescription[0].draw(batch);
			break;
		case Gravity:
			Assets.gravityCheck.draw(batch);
            Assets.modeDescription[1].draw(batch);
			break;
		case Supernova:
			Assets.supernovaCheck.draw(batch);
            Assets.modeDescription[2].draw(batch);
			break;
		}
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
	}

	@Override
	public void ScreenTouched(int x, int y) {
        // The else-if chain handles at most one control per touch, tested in this order.
        if (Assets.TestPoint(Assets.blackHoleCheck, x, y))
        {
            _currentGameMode = GameMode.BlackHole;
            Assets.PlayButton();
        }
        else if (Assets.TestPoint(Assets.gravityCheck, x, y))
        {
            _currentGameMode = GameMode.Gravity;
            Assets.PlayButton();
        }
        else if (Assets.TestPoint(Assets.supernovaCheck, x, y))
        {
            _currentGameMode = GameMode.Supernova;
            Assets.PlayButton();
        }
        else if (Assets.TestPoint(Assets.musicOff, x, y))
        {
            // Music is toggled through the musicOff image's area and applied at once.
            Settings.musicEnabled = !Settings.musicEnabled;
            Assets.PlayMusic(Settings.musicEnabled);
        }
        else if (Assets.TestPoint(Assets.soundOff, x, y))
        {
            Settings.soundEnabled = !Settings.soundEnabled;
            Assets.PlayButton();
        }

        // Tested on every touch after the chain above, including a touch that has just changed the
        // mode. The start area is modeDescription[0]'s bounds for every mode.
        if (_currentGameMode != GameMode.Unselected
            && Assets.TestPoint(Assets.modeDescription[0], x, y))
        {
            Assets.PlayButton();
            switch(_currentGameMode)
            {
            case BlackHole:
                game.setScreen(new BlackHoleScreen(game));
                break;
            case Gravity:
                game.setScreen(new GravityScreen(game));
                break;
            case Supernova:
                game.setScreen(new SupernovaScreen(game));
                break;
            }
        }
	}

	@Override
	public boolean KeyPressed(int buttoncode) {
		if(buttoncode == Input.Keys.BACK){
			// From the menu, back leads to the credits screen, where a touch or back exits.
			game.setScreen(new CreditsScreen(game));
			return true;
		}

		return false;
	}

}
