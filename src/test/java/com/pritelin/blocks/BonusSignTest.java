/*
 * Runs a bonus sign through Update in 0.02-second steps until it hides. The test checks that its
 * alpha never rises, passes strictly between 1 and 0, and reaches 0. Reset then hides a sign that
 * was just set.
 */
package com.pritelin.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;

import org.junit.Test;

public class BonusSignTest {
    @Test
    public void growsThenFadesThenDisables() {
        BonusSign sign = new BonusSign();
        sign.SetBonusSign(new Sprite(), 100, 100);
        assertTrue(sign.IsVisible());
        assertEquals(1f, sign.GetAlpha(), 0f);
        float last = 1f;
        int frames = 0;
        boolean faded = false;
        while (sign.IsVisible()) {
            sign.Update(0.02f);
            float alpha = sign.GetAlpha();
            assertTrue(alpha <= last);
            last = alpha;
            faded |= alpha > 0 && alpha < 1;
            // The 100-frame cap, two seconds of updates, stops a sign that never hides from
            // looping forever.
            assertTrue(++frames < 100);
        }
        assertEquals(0f, last, 0f);
        assertTrue(frames > 5);
        assertTrue(faded);
        sign.SetBonusSign(new Sprite(), 0, 0);
        sign.Reset();
        assertFalse(sign.IsVisible());
    }
}
