/*
 * Runs one game mode. Touches explode blocks in a BlocksField, and the multiplier from the
 * exploded count drives scoring, sound and a bonus sign. Once the field reports completion, the
 * mode's best and total in Settings are updated and a results panel replaces the field. render
 * adds each frame's time both to Settings.playTime, which the ad gate reads, and to the timer that
 * holds off a restart. A touch after that delay starts a new game, and Back returns to MainScreen.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BlackHoleScreen implements Screen, IInputProcessor {
    final BlocksGame game;

    BlocksField _field;
    int _scores;
    /**
     * Seconds counted in render since the game ended; touches restart the game only once this
     * reaches 1.
     */
    float _completeTimeOffset;
    boolean _isComplete;

    public BlackHoleScreen(BlocksGame gam) {
        _isComplete = false;

        game = gam;
        game.SetInputCallback(this);

        _field = new BlocksField(1);

        NewGame();
    }

    void NewGame() {
        // Asks the services for an ad at every game start; whether one appears depends on their
        // own play-time gating.
        game.GetServices().ShowAD();

        _field.NewLevel();
        _isComplete = false;
        _scores = 0;
        Assets.scoreCurrent.SetNumber(_scores);
        Assets.ResetBonuses();
    }

    @Override
    public void ScreenTouched(int x, int y) {
        if (_isComplete) {
            // Ignore touches for a moment after the game ends
            if (_completeTimeOffset < 1)
                return;
            NewGame();
        } else {
            int blocks = _field.ExplodePoint(x, y);
            int mult = _field.GetMultiplier(blocks);
            if (mult > 0) {
                _scores += _field.CalculateScores(blocks, mult);
                Assets.scoreCurrent.SetNumber(_scores);
                Assets.PlaySound(mult);
                Assets.CreateBonus(mult, x, y);
            }

            // Settings are updated only on the touch that makes the field complete. Later touches
            // take the restart branch, so each game's score is added to the total exactly once.
            boolean isComplete = _field.TestComplete();
            if (isComplete != _isComplete) {
                _isComplete = isComplete;
                if (_scores > Settings.bestBlackhole)
                    Settings.bestBlackhole = _scores;
                Settings.totalBlackhole += _scores;

                Assets.gameScores.SetNumber(_scores);
                Assets.gameRecord.SetNumber(Settings.bestBlackhole);
                Assets.gameTotal.SetNumber(Settings.totalBlackhole);
            }

            // Starts the restart delay from the completing touch.
            if (_isComplete)
                _completeTimeOffset = 0;
        }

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
        Settings.playTime += delta;

        SpriteBatch batch = game.batch;
        batch.begin();

        Assets.gameBack.draw(batch);

        if (_isComplete) {
            _completeTimeOffset += delta;
            Assets.title.draw(batch);

            Assets.scores.draw(batch);
            Assets.best.draw(batch);
            Assets.total.draw(batch);

            // The numbers start at x 400, just right of the 400-wide labels drawn at x 0, on the
            // same rows.
            Assets.gameScores.draw(batch, 400, 280);
            Assets.gameRecord.draw(batch, 400, 200);
            Assets.gameTotal.draw(batch, 400, 120);

            Assets.play.draw(batch);
        } else {
            _field.draw(batch);
            Assets.scoreCurrent.draw(batch, 360, 440);

            for (int i = 0; i < Assets.bonuses.length; i++) {
                Assets.bonuses[i].Update(delta);
                Assets.bonuses[i].draw(batch);
            }
            // Restores the default opaque white tint so later draws with the shared batch are not
            // tinted.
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
}
