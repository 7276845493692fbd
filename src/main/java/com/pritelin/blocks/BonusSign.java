/*
 * Animates a sprite that pops up at a point, grows with accelerating speed and fades out.
 * SetBonusSign starts it, Update advances the scale each frame and disables the sign once the
 * scale passes MAX_SCALE, and draw renders it centred on the pivot with the alpha from GetAlpha.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public class BonusSign {
	static final float MAX_SCALE = 2.0f;
	static final float MIN_SCALE = 0.1f;
	static final float ZOOM_SPEED = 1.0f;
	static final float ZOOM_ACCEL = 30.0f;
	public static final int STATE_DISABLED = 0;
    public static final int STATE_SHOW = 1;
	
	float _scale;
	float _halfSize;
	float _zoomSpeed;
	Sprite _sprite;
	Vector2 _pivot = new Vector2();
	int _state = STATE_DISABLED;

    public void Update(float deltaTime) {
        if (_state == STATE_SHOW)
        {
            if (_scale <= MAX_SCALE)
            {
                // Speed grows by 30 per second and scale grows by the speed. For example, one 1/60
                // s frame from the start gives speed 1.5 and scale 0.1 + 0.025 = 0.125.
                _zoomSpeed += ZOOM_ACCEL * deltaTime;
                _scale += _zoomSpeed * deltaTime;
            }
            else _state = STATE_DISABLED;
        }
    }

    public final void draw(Batch batch) {
		if(_state != STATE_DISABLED)
		{
            // Leaves this tint on the batch, so callers reset its color afterwards. Scale can pass
            // 2 for one frame before Update disables the sign; alpha 0 hides it then.
            batch.setColor(1, 1, 1, GetAlpha());
            float zeroPos = _halfSize * _scale;
            float sizeScaled = _halfSize * 2 * _scale;
            batch.draw(_sprite, _pivot.x - zeroPos, _pivot.y - zeroPos, sizeScaled, sizeScaled);
		}
	}

    public final float GetAlpha() {
		float val = 1.0f;
		// Alpha is 1 below scale 1, falls linearly as 2 - scale up to scale 2 (0.5 at scale 1.5),
		// and is 0 from scale 2 on.
		if (_scale < 1.0f)
		{
			val = 1.0f;
		}
		else if (_scale < 2.0f)
		{
			val = 2.0f - _scale;
			if (val > 1.0f)
				val = 1.0f;
		}
		else val = 0.0f;

		return val;
	}

    public final void SetBonusSign(Sprite sprite, int x, int y) {
		_sprite = sprite;
        _pivot.set(x, y);
		// The width is used for both dimensions, so the sign is always drawn square.
		_halfSize = sprite.getWidth() / 2.0f;
		
		_state = STATE_SHOW;
		_scale = MIN_SCALE;
		_zoomSpeed = ZOOM_SPEED;
	}

    public final boolean IsVisible() {
		return STATE_SHOW == _state;
	}

    public final void Reset() {
		_state = STATE_DISABLED;
	}
}
