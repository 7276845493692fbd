/*
 * Tests BlocksField's rules directly, without any screen: the score bands, which taps explode a
 * group, and how field types 0, 1 and 2 move or refill blocks afterwards. field() builds a fixed
 * 15 by 9 grid from text rows, and explode() touches a cell at its centre. Each test then compares
 * the resulting array with another field built the same way.
 */
package com.pritelin.blocks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class BlocksFieldTest {
    /**
     * One row of fifteen empty cells, one character per column.
     */
    static final String EMPTY = "...............";

    /** A field of the given type; rows are given top first, missing rows stay empty. */
    static BlocksField field(int type, String... rows) {
        // Seeding before NewLevel makes its fill the same for every field built here, so cells
        // outside the 15 by 9 grid match when two fields are compared.
        Assets.rand = new Random(1);
        BlocksField field = new BlocksField(type);
        field.NewLevel();
        for (int r = 0; r < 9; r++)
            for (int x = 1; x <= 15; x++) {
                char c = r < rows.length ? rows[r].charAt(x - 1) : '.';
                // The array is row-major with a stride of 17: columns 1 to 15, and rows 1 to 9
                // counted with y up. So the top text row, r = 0, lands on row 9. A digit gives its
                // colour number and '.' gives 0, and each given row needs at least 15 characters.
                field._field[(9 - r) * 17 + x] = c == '.' ? 0 : c - '0';
            }
        return field;
    }

    /** Explodes cell (x, y), counted from 1 with y up, as a touch at its centre. */
    static int explode(BlocksField field, int x, int y) {
        // Cells are 53 pixels square, so cell (8, 5) becomes the touch (399, 238).
        return field.ExplodePoint((x - 1) * 53 + 28, (y - 1) * 53 + 26);
    }

    @Test
    public void multiplierBandsAndScoreSums() {
        BlocksField field = new BlocksField(0);
        int[] bands = new int[8];
        for (int n = 0; n < 8; n++) bands[n] = field.GetMultiplier(n);
        assertArrayEquals(new int[]{0, 0, 1, 2, 3, 4, 5, 5}, bands);
        assertEquals(27, field.CalculateScores(4, 3));
        assertEquals(100, field.CalculateScores(6, 5));
        assertEquals(0, field.CalculateScores(1, 5));
    }

    @Test
    public void explodeRemovesOnlyGroupsAndCountsThem() {
        // Type 3 is none of the three: the field is left as the explosion leaves it.
        BlocksField field = field(3, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "3..............", "22.............", "21.............");
        int[] before = field._field.clone();
        // Empty cell (5, 5), the lone 1 at (2, 1) and the lone 3 at (1, 3) each lack a
        // same-coloured neighbour, so none explodes and the array stays as it was.
        assertEquals(0, explode(field, 5, 5));
        assertEquals(0, explode(field, 2, 1));
        assertEquals(0, explode(field, 1, 3));
        assertArrayEquals(before, field._field);
        // The 2s at (1, 1), (1, 2) and (2, 2) form one group of 3. The 3 above them and the 1
        // beside them stay in place.
        assertEquals(3, explode(field, 1, 1));
        assertArrayEquals(field(3, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "3..............", EMPTY, ".1.............")._field, field._field);
    }

    @Test
    public void gravityDropsBlocksAndClosesColumnsTowardTheMiddle() {
        BlocksField field = field(0, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "..1............", "..2............", "..2...3........");
        // Removing the two 2s in column 3 lets its 1 drop to row 1. The two columns left, 3 and 7,
        // then end up as columns 8 and 9 and keep their order.
        assertEquals(2, explode(field, 3, 1));
        assertArrayEquals(field(0, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, ".......13......")._field, field._field);
    }

    @Test
    public void blackHolePacksBlocksTowardTheCentre() {
        BlocksField field = field(1, "11............4", EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "3..............");
        // Once the two 1s at the top left go, the 3 from (1, 1) and the 4 from (15, 9) end side by
        // side in the middle row 5, at columns 8 and 9.
        assertEquals(2, explode(field, 1, 9));
        assertArrayEquals(field(1, EMPTY, EMPTY, EMPTY, EMPTY, ".......34......")._field, field._field);
    }

    @Test
    public void supernovaRefillsTheField() {
        BlocksField field = field(2, "11............4", EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "3..............");
        assertEquals(2, explode(field, 1, 9));
        // 135 is the full 15 by 9 grid, so the two cleared cells have been filled again.
        assertEquals(135, Phone.count(field));
    }

    @Test
    public void completeWhenStuckOrEmpty() {
        BlocksField field = field(1);
        // stuck leaves (1, 1) and (2, 1) both at 4 as the only pair, so a move is still possible.
        GameTest.stuck(field);
        assertFalse(field.TestComplete());
        // Cell (2, 1) becomes 1, while its neighbours are 4, 2 and 3. No pair is left, so the game
        // counts as complete.
        field._field[17 + 2] = 1;
        assertTrue(field.TestComplete());
        for (int i = 0; i < field._field.length; i++) if (field._field[i] != 0) field._field[i] = 2;
        assertFalse(field.IsEmptyField());
        // With every block the same colour, the whole grid is one group of 135.
        assertEquals(135, explode(field, 8, 5));
        assertTrue(field.IsEmptyField());
        assertTrue(field.TestComplete());
    }
}
