/*
 * Runs the timed supernova mode. For 30 seconds of render time, each touch explodes a point on a
 * BlocksField and adds its score; a results view then shows the round, best and total scores,
 * which are also stored in Settings. The constructor registers this screen as the input callback
 * and starts a round. NewGame resets the field, score, timer and bonuses. _completeTimeOffset is
 * both the round timer and, once the round is complete, the delay before a touch can restart.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SupernovaScreen implements Screen, IInputProcessor
{	
	final BlocksGame game;

	boolean _isComplete = false;
	float _completeTimeOffset;
	BlocksField _field;

	int	_scores;
	
	public SupernovaScreen(final BlocksGame game_)
	{
		game = game_;
		game.SetInputCallback(this);
		_field = new BlocksField(2);
		NewGame();
	}
	
	void NewGame()
	{
		game.GetServices().ShowAD();
		_field.NewLevel();
		_isComplete = false;
		_scores = 0;
		_completeTimeOffset = 0;
		Assets.scoreCurrent.SetNumber(_scores);
		Assets.ResetBonuses();
	}

    @Override
    public void show()
    {
    }

    @Override
    public void render(float delta)
    {
		// Total play time grows on every frame, in both the game view and the results view.
		Settings.playTime += delta;
		
		_completeTimeOffset += delta;
		
		SpriteBatch batch = game.batch;
		batch.begin();
		Assets.gameBack.draw(batch);
		
		if(_isComplete)
		{
			Assets.title.draw(batch);
			Assets.scores.draw(batch);
			Assets.best.draw(batch);
			Assets.total.draw(batch);
			Assets.gameScores.draw(batch, 400, 280);
			Assets.gameRecord.draw(batch, 400, 200);
			Assets.gameTotal.draw(batch, 400, 120);
			Assets.play.draw(batch);
		}
		else
		{
			_field.draw(batch);
			Assets.scoreCurrent.draw(batch, 360, 440);
			for(int i=0; i<Assets.bonuses.length; i++)
			{
				Assets.bonuses[i].Update(delta);
				Assets.bonuses[i].draw(batch);
			}

			batch.setColor(1, 1, 1, 1);//restore color

			// Results are recorded once per round. The timer is reset here so the results view
			// counts from zero, and the 2-second touch delay depends on that.
			if(_completeTimeOffset >= 30)
			{
				_isComplete = true;
				_completeTimeOffset = 0;
				if(_scores > Settings.bestSupernova)
					Settings.bestSupernova = _scores;
				
				Settings.totalSupernova += _scores;
				
				Assets.gameScores.SetNumber(_scores);
				Assets.gameRecord.SetNumber(Settings.bestSupernova);
				Assets.gameTotal.SetNumber(Settings.totalSupernova);
			}
		}
		
		batch.end();
    }

    @Override
    public void resize(int width, int height)
    {
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void hide()
    {
    }

    @Override
    public void dispose()
    {
    }

		@Override
		public boolean KeyPressed(int keycode)
		{
			if(keycode == Keys.BACK) 
			{
				// Back leaves for the main menu without recording the current round.
				game.setScreen(new MainScreen(game));
				return true;
			}
			return false;
		}

		@Override
		public void ScreenTouched(int x_, int y_)
		{
			if (_isComplete)
			{				
				if (_completeTimeOffset < 2) return;//waiting a few seconds
				NewGame();
			}
			else
			{
				int res = _field.ExplodePoint(x_, y_);
				int multiplier = _field.GetMultiplier(res);
				
				// Only a positive multiplier scores, plays a sound and spawns a bonus; any other
				// touch leaves the score unchanged.
				if(multiplier > 0)
				{
					_scores += _field.CalculateScores(res, multiplier);
					Assets.scoreCurrent.SetNumber(_scores);
					Assets.PlaySound(multiplier);
					Assets.CreateBonus(multiplier, x_, y_);
				}
			}
		}
}
