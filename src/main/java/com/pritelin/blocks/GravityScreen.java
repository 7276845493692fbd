/*
 * Runs a game in gravity mode on a BlocksField of type 0. Each touch explodes blocks, adds to the
 * score, and has Assets play a sound and create a bonus. Once TestComplete reports no moves left,
 * the screen records best and total scores in Settings and shows a results panel; a later touch
 * starts a new game. render draws either the field or that panel and adds the frame time to
 * Settings.playTime.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GravityScreen implements Screen, IInputProcessor {
	final BlocksGame game;
	
	BlocksField _field;
	int _scores;
	boolean _isComplete = false;
    /**
     * Seconds since the game ended. Touches in the first second are ignored, so a stray tap does
     * not restart the game at once.
     */
    float _completeTimeOffset;
	
	public GravityScreen(final BlocksGame game_) {
		game = game_;
		game.SetInputCallback(this);

        // 0 - gravity field type
        _field = new BlocksField(0);
		
		//Start new game here
		NewGame();
	}
	
	void NewGame(){
        // An ad request is made at the start of every game, including restarts.
        game.GetServices().ShowAD();
        _field.NewLevel();
        _isComplete = false;
        _scores = 0;
        Assets.scoreCurrent.SetNumber(_scores);
        Assets.ResetBonuses();
	}

	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		Settings.playTime += delta;
		SpriteBatch batch = game.batch;
        batch.begin();

        Assets.gameBack.draw(batch);

        if (_isComplete){
            _completeTimeOffset += delta;
            Assets.title.draw(batch);
            Assets.scores.draw(batch);
            Assets.best.draw(batch);
            Assets.total.draw(batch);

            Assets.gameScores.draw(batch, 400, 280);
            Assets.gameRecord.draw(batch, 400, 200);
            Assets.gameTotal.draw(batch, 400, 120);
            Assets.play.draw(batch);
        }
        else{
			_field.draw(batch);
			Assets.scoreCurrent.draw(batch, 360, 440);
			for(int i = 0; i < Assets.bonuses.length; i++){
                Assets.bonuses[i].Update(delta);
				Assets.bonuses[i].draw(batch);
			}
			// BonusSign.draw leaves its fading alpha on the batch; this restores opaque white for
			// later drawing.
			batch.setColor(1,1,1,1);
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
		if(_isComplete){
            if (_completeTimeOffset < 1.0f) return;
            NewGame();
		}
		else
		{
            int explodeResult = _field.ExplodePoint(x, y);
            int multiplier = _field.GetMultiplier(explodeResult);
            // A multiplier of 0 means nothing was removed, since ExplodePoint returns either 0 or
            // at least 2. For example, 4 blocks give multiplier 3 and 27 points.
            if(multiplier > 0){
                _scores += _field.CalculateScores(explodeResult, multiplier);
                Assets.scoreCurrent.SetNumber(_scores);
                Assets.PlaySound(multiplier);
				Assets.CreateBonus(multiplier, x, y);
			}
			boolean isComplete = _field.TestComplete();

            // _isComplete is false in this branch, so this block runs once, when the game first
            // ends, and adds the final score to the totals.
            if (isComplete != _isComplete)
			{
                _isComplete = isComplete;
                if (_scores > Settings.bestGravity) Settings.bestGravity = _scores;
                Settings.totalGravity += _scores;
                Assets.gameScores.SetNumber(_scores);
                Assets.gameRecord.SetNumber(Settings.bestGravity);
                Assets.gameTotal.SetNumber(Settings.totalGravity);
			}
            if (_isComplete) _completeTimeOffset = 0.0f;
		}
	}

	@Override
	public boolean KeyPressed(int buttoncode) {
		if(buttoncode == Input.Keys.BACK){
			// The new MainScreen registers itself as the input callback in its constructor,
			// replacing this screen.
			game.setScreen(new MainScreen(game));
			return true;
		}
		return false;
	}

}
