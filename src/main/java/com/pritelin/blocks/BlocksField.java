/*
 * Holds the puzzle grid as a flat int array of colors 1 to 4, with a one-cell empty border, and
 * can fill and shuffle it for a new level and draw it with one texture per color. A touch goes
 * through ExplodePoint, which maps pixels to a cell, clears the same-colored group through
 * RemoveItem and then calls UpdateField. The way UpdateField closes the holes depends on the type
 * given to the constructor. RemoveItem updates _totalItems and _numRemovedBlocks, which
 * ExplodePoint, IsEmptyField and TestComplete then read. TestComplete, GetMultiplier and
 * CalculateScores let a screen end a game and score each explosion.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.Random;

public class BlocksField {
	/**
	 * Row-major grid of (FIELD_WIDTH + 2) x (FIELD_HEIGHT + 2) = 17 x 11 = 187 cells. Row and
	 * column 0 and the last row and column form a border that is never written, so it stays
	 * EMPTY_BLOCK and lookups next to the edge read empty without bounds checks.
	 */
	final int[] _field = new int[(FIELD_WIDTH + 2) * (FIELD_HEIGHT + 2)];
	protected static final int EMPTY_BLOCK = 0;
	public static final int FIELD_WIDTH = 15;
	public static final int FIELD_HEIGHT = 9;
    public static final int TOTAL_FIELD_WIDTH = FIELD_WIDTH + 2;
    public static final int TOTAL_FIELD_HEIGHT = FIELD_HEIGHT + 2;
    public static final int FIELD_SIZE = FIELD_HEIGHT * FIELD_WIDTH;
	/**
	 * Offsets paired by index: 0 is the cell itself, 1 and 2 are right and left, 3 is the row
	 * above (higher y) and 4 the row below. Loops that start at 1 visit only the four neighbours.
	 */
	private static final int[] allX = new int[]{0, 1, -1, 0, 0};
	private static final int[] allY = new int[]{0, 0, 0, 1, -1};
	/**
	 * Pixel size of one cell. draw and ExplodePoint both use it with OFFSET_X, so the touch
	 * mapping stays in step with the drawing only if they change together.
	 */
	public static final int BLOCK_SIZE = 53;
	public static final int OFFSET_X = 2;
	
	/**
	 * Color being cleared. ExplodePoint sets it before calling RemoveItem, which compares every
	 * cell against it.
	 */
	private int _removedItemColor;
	private int _numRemovedBlocks;
	/**
	 * Blocks left on the field. It is set to FIELD_SIZE (135) by NewLevel and by the supernova
	 * refill, and drops by one for each removed block.
	 */
	private int _totalItems;
	/**
	 * Collapse mode read by UpdateField: 0 is gravity, 1 black hole, 2 supernova. Any other value
	 * leaves the holes in place.
	 */
	int _type;
	
	public BlocksField(int type){
		_type = type;
	}

    /**
     * Fills the 135 playable cells in row order with colors cycling 1, 2, 3, 4, so colors 1 to 3
     * get 34 blocks each and color 4 gets 33, then shuffles them. The counts survive because
     * Shuffle only swaps cells.
     */
    public final void NewLevel() {
		_totalItems = FIELD_SIZE;
        _numRemovedBlocks = 0;
        int index = 0;

        for (int h = 1; h < FIELD_HEIGHT + 1; h++)
            for (int w = 1; w < FIELD_WIDTH + 1; w++)
            {
                Set(w, h, (index % 4) + 1);
                index++;
            }
        Shuffle();
	}

    /**
     * Swaps each playable cell, in row order, with a cell picked at random among the first total
     * cells of the field in row order. total shrinks from 135 to 1, so the last swap always
     * targets cell (1, 1).
     */
    private void Shuffle() {
		int total = FIELD_SIZE;
		Random rand = Assets.rand;
        int w = 1;
        int h = 1;
        int x = 0;
        int y = 0;
		int nextInt = 0;

        for (h = 1; h < FIELD_HEIGHT + 1; h++)
            for (w = 1; w < FIELD_WIDTH + 1; w++)
            {
                int tempColor = Get(w, h);
                nextInt = rand.nextInt(total);
                total--;
                // Maps a 0-based row-major index to 1-based cell coordinates. For example, 37
                // gives x = 37 % 15 + 1 = 8 and y = 37 / 15 + 1 = 3.
                x = (nextInt % FIELD_WIDTH) + 1;
                y = (nextInt / FIELD_WIDTH) + 1;
                Set(w, h, Get(x, y));
                Set(x, y, tempColor);
            }
	}

    /**
     * Draws each non-empty cell with the texture blocks[color - 1]. Row 1 sits at y = 0 because
     * the camera's y axis points up; for example, cell (15, 9) lands at x = 14 * 53 + 2 = 744, y =
     * 8 * 53 = 424.
     */
    public final void draw(Batch batch) {
		for (int h = 1; h < FIELD_HEIGHT + 1; h++)
		{
            for (int w = 1; w < FIELD_WIDTH + 1; w++)
			{
                int curIndex = h * TOTAL_FIELD_WIDTH + w;
                if (_field[curIndex] != EMPTY_BLOCK)
				{
                	float x = (w - 1) * BLOCK_SIZE + OFFSET_X;
                	float y = (h - 1) * BLOCK_SIZE;
					batch.draw(Assets.blocks[_field[curIndex] - 1], x, y);
				}
			}
		}
	}

    /**
     * Returns true when the field is empty or when no block has an orthogonal neighbour of the
     * same color, so no explosion is possible. It returns false at the first matching pair it
     * finds.
     */
    public final boolean TestComplete() {
		boolean complete = true;
		if (_totalItems != 0)
		{
            for (int y = 1; y < FIELD_HEIGHT + 1; y++)
                for (int x = 1; x < FIELD_WIDTH + 1; x++)
				{
                    int color = Get(x , y);
                    if (color == EMPTY_BLOCK) continue;

                    boolean findSameNear = false;
                    for (int i = 1; i < 5; i++)
                    {
                        int nearColor = Get(allX[i] + x, allY[i] + y);
                        if (nearColor == color)
                        {
                            findSameNear = true;
                            break;
                        }
                    }

                    if (findSameNear)
                    {
                        return false;
                    }
                }
		}
		return complete;
	}

    public final void UpdateField() {
		switch (_type)
		{
		case 0:
			UpdateGravityField();
			break;
		case 1:
			UpdateBlackHoleField();
			break;
		case 2:
			UpdateSupernovaField();
			break;
		}
	}

    /**
     * Returns the number of blocks removed by a touch at pixel (xPoint, yPoint). It returns 0 when
     * the cell is empty or on the border, or when the cell has no neighbour of its own color. A
     * success always returns at least 2, because the touched block and one neighbour are both
     * cleared.
     */
    public final int ExplodePoint(int xPoint, int yPoint) {
        int removed = 0;

        //преобразовываем координаты касания экрана в координаты массива
        int x = (xPoint - OFFSET_X) / BLOCK_SIZE + 1;
        // Example: a touch at (110, 60) gives x = (110 - 2) / 53 + 1 = 3 and y = 60 / 53 + 1 = 2.
        // Touches at the right or top edge of the 800 x 480 area land on border column 16 or
        // border row 10, which read as empty.
        int y = yPoint / BLOCK_SIZE + 1;

        int pointColor = Get(x, y);

        if (pointColor == EMPTY_BLOCK)
        {
            return removed;
        }

        _removedItemColor = pointColor;
        // Reset so that the count returned below covers only this explosion.
        _numRemovedBlocks = 0;

        boolean findSameNear = false;

        // проверяем, есть ли рядом с точкой хотя бы два одинаковых цвета
        for (int i = 1; i < 5; i++)
        {
            int nearColor = Get(allX[i] + x, allY[i] + y);
            if (nearColor == _removedItemColor)
            {
                findSameNear = true;
                break;
            }
        }

        if (findSameNear)
        {
            // если рядом нашли одинаковый цвет, то убираем его и соседние блоки
            RemoveItem(x, y);
            //запускаем обновление поля
            UpdateField();
            // RemoveItem added one here for each cell it cleared, including the touched cell.
            removed = _numRemovedBlocks;
        }

        return removed;
	}

    /**
     * Callers keep x in 0..16 and y in 0..10, the bordered grid.
     */
    private int Get(int x, int y) {
    	return _field[y * TOTAL_FIELD_WIDTH + x];
	}
	
    private void Set(int x, int y, int value) {
    	_field[y * TOTAL_FIELD_WIDTH + x] = value;
	}

    /**
     * Recursive flood fill: clears this cell and any of its four neighbours that hold
     * _removedItemColor, then recurses into each neighbour it cleared. Each cell is emptied before
     * the recursion, so it never matches again and is counted only once.
     */
    private void RemoveItem(int x, int y) {

        if (x == 0 || x == FIELD_WIDTH + 1 || y == 0 || y == FIELD_HEIGHT + 1) return;
        boolean hasRemoved = false;
        int[] used = new int[]{0, 0, 0, 0, 0};

        for (int i = 0; i < 5; i++)
        {
            int curX = x + allX[i];
            int curY = y + allY[i];

            if (Get(curX, curY) == _removedItemColor)
            {
                Set(curX, curY, EMPTY_BLOCK);
                _totalItems--;
                hasRemoved = true;
                used[i] = 1;
                _numRemovedBlocks++;
            }
        }

        if (hasRemoved)
        {
            // Starts at 1 because index 0 is this call's own cell, whose neighbours were just
            // handled.
            for (int i = 1; i < 5; i++)
            {
                if (used[i] != 0)
                {
                    RemoveItem(allX[i] + x, allY[i] + y);
                }
            }

        }
	}

    /**
     * Swaps all playable cells of two columns. UpdateGravityField uses it to move a non-empty
     * column into an empty slot.
     */
    private void SwapColumn(int x1, int x2) {
        for (int y = 1; y < FIELD_HEIGHT + 1; y++)
		{
			int tempColor = Get(x1, y);
			Set(x1, y, Get(x2, y));
			Set(x2, y, tempColor);
		}
	}

    private void SwapRow(int y1, int y2) {
        for (int x = 1; x < FIELD_WIDTH + 1; x++)
		{
			int tempColor = Get(x, y1);
			Set(x, y1, Get(x, y2));
			Set(x, y2, tempColor);
		}
	}

    private boolean IsEmptyColumn(int x) {
        for (int y = 1; y < FIELD_HEIGHT + 1; y++)
		{
            if (Get(x, y) != EMPTY_BLOCK) return false;
		}
        return true;
	}

    private boolean IsEmptyRow(int y) {
        for (int x = 1; x < FIELD_WIDTH + 1; x++)
		{
            if (Get(x, y) != EMPTY_BLOCK) return false;
		}
		return true;
	}

    /**
     * Returns the nearest non-empty row at or above startY in column x, or -1. Callers treat any
     * value above 0 as found.
     */
    private int GetTopIndex(int x, int startY) {
        for (int y = startY; y < FIELD_HEIGHT + 1; y++)
		{
            if (Get(x, y) != EMPTY_BLOCK) return y;
		}
		return -1;
	}

    /**
     * Returns the nearest non-empty row at or below startY. The scan reaches border row 0, which
     * is always empty, so any hit is row 1 or higher.
     */
    private int GetBottomIndex(int x, int startY) {
        for (int y = startY; y >= 0; y--)
		{
            if (Get(x, y) != EMPTY_BLOCK) return y;
		}
		return -1;
	}

    /**
     * Returns the nearest non-empty column at or left of startX in row y, or -1.
     */
    private int GetLeftIndex(int startX, int y) {
        for (int x = startX; x > 0; x--)
		{
            if (Get(x, y) != EMPTY_BLOCK) return x;
		}
		return -1;
	}

    /**
     * Returns the nearest non-empty column at or right of startX in row y, or -1.
     */
    private int GetRightIndex(int startX, int y) {
        for (int x = startX; x < FIELD_WIDTH + 1; x++)
		{
            if (Get(x, y) != EMPTY_BLOCK) return x;
		}
		return -1;
	}

    /**
     * Returns the nearest non-empty column strictly left of startX, or -1.
     */
    private int GetLeftColumnIndex(int startX) {
		for (int x = startX - 1; x > 0; x--)
		{
            if (!IsEmptyColumn(x)) return x;
		}
		return -1;
	}

    /**
     * Returns the nearest non-empty column strictly right of startX, or -1.
     */
    private int GetRightColumnIndex(int startX) {
        for (int x = startX + 1; x < FIELD_WIDTH + 1; x++)
		{
            if (!IsEmptyColumn(x)) return x;
		}
		return -1;
	}

    private int GetTopRowIndex(int startY) {
        for (int y = startY + 1; y < FIELD_HEIGHT + 1; y++)
		{
            if (!IsEmptyRow(y)) return y;
		}
		return -1;
	}

    private int GetBottomRowIndex(int startY) {
		for (int y = startY - 1; y > 0; y--)
		{
            if (!IsEmptyRow(y)) return y;
		}
		return -1;
	}

    private void UpdateGravityField() {
        //Moving down item in columns
        for (int y = 1; y < FIELD_HEIGHT; y++)
		{
            // Rows run bottom to top, and each hole takes the nearest block above it. After this
            // pass every column's blocks sit together from row 1 up, in their original order. The
            // top row is skipped because nothing lies above it.
            for (int x = 1; x < FIELD_WIDTH + 1; x++)
			{
                int block = Get(x, y);
                if (block == EMPTY_BLOCK)
				{
                    int tempIndex = GetTopIndex(x, y + 1);
                    if (tempIndex > 0)
					{
                    	block = Get(x, tempIndex);
                        Set(x, y, block);
                        Set(x, tempIndex, EMPTY_BLOCK);
					}
				}
			}
		}

		//Moving to center
		int median = FIELD_HEIGHT;

		// median is FIELD_HEIGHT (9), used here as a column index. Empty columns 9 down to 2 pull
		// in the nearest non-empty column on their left, so columns 1 to 9 pack toward column 9.
		// In the next loop, columns 10 to 15 pack toward column 10 the same way. Example: if only
		// column 3 is filled on the left, x = 9 swaps with it and it moves straight to column 9.
		for (int x = median; x > 1; x--)
		{
   			if (IsEmptyColumn(x))
			{
   				int leftColumn = GetLeftColumnIndex(x);
   				if (leftColumn > 0)
				{
   					SwapColumn(x, leftColumn);		
				}
			}			
		}

		for (int x = median + 1; x < FIELD_WIDTH + 1; x++)
		{
   			if (IsEmptyColumn(x))
			{
   				int rightColumn = GetRightColumnIndex(x);
   				if (rightColumn > 0)
				{
   					SwapColumn(x, rightColumn);		
				}
			}			
		}
	}

    /**
     * Collapses blocks toward the centre cell (8, 5). First each column closes holes toward row 5
     * (9 / 2 + 1), from above and then from below. Then each row closes holes toward column 8 (15
     * / 2 + 1), from the left and then from the right.
     */
    private void UpdateBlackHoleField() {
		//moving from / to center to top/bottom
		int median = FIELD_HEIGHT / 2 + 1;

		for (int x = 1; x < FIELD_WIDTH + 1; x++)
		{
			// Rows 5 to 8 take the nearest block above, so blocks above the middle fall toward it.
			// Row 5 is filled from above first, and from below only if nothing lies above it.
			for (int y = median; y < FIELD_HEIGHT; y++)
			{
                int block = Get(x, y);
                if (block == EMPTY_BLOCK)
				{
                    int tempIndex = GetTopIndex(x, y + 1);
                    if (tempIndex > 0)
					{
                    	block = Get(x, tempIndex);
                        Set(x, y, block);
                        Set(x, tempIndex, EMPTY_BLOCK);
					}
				}
			}

			// Rows 5 down to 2 take the nearest block below, so lower blocks rise toward the
			// middle.
			for (int y = median; y > 1; y--)
			{
                int block = Get(x, y);
                if (block == EMPTY_BLOCK)
				{
                    int tempIndex = GetBottomIndex(x, y - 1);
                    if (tempIndex > 0)
					{
                    	block = Get(x, tempIndex);
                        Set(x, y, block);
                        Set(x, tempIndex, EMPTY_BLOCK);
					}
				}
			}
		}

		//moving from left/right to center
		median = FIELD_WIDTH / 2 + 1;

		for (int y = 1; y < FIELD_HEIGHT + 1; y++)
		{
			// Columns 8 down to 2 pull blocks from the left, then columns 8 to 14 pull from the
			// right, mirroring the vertical pass.
			for (int x = median; x > 1; x--)
			{
                int block = Get(x, y);
                if (block == EMPTY_BLOCK)
				{
                    int tempIndex = GetLeftIndex(x - 1, y);
                    if (tempIndex > 0)
					{
                    	block = Get(tempIndex, y);
                        Set(x, y, block);
                        Set(tempIndex, y, EMPTY_BLOCK);
					}
				}
			}

			for (int x = median; x < FIELD_WIDTH; x++)
			{
                int block = Get(x, y);
                if (block == EMPTY_BLOCK)
				{
                    int tempIndex = GetRightIndex(x + 1, y);
                    if (tempIndex > 0)
					{
                    	block = Get(tempIndex, y);
                        Set(x, y, block);
                        Set(tempIndex, y, EMPTY_BLOCK);
					}
				}
			}
		}
	}

    /**
     * Collapses the field as in black hole mode, then refills every hole with a random color from
     * 1 to 4. The field is therefore full again and IsEmptyField stays false.
     */
    private void UpdateSupernovaField() {
		UpdateBlackHoleField();
        for (int h = 1; h < FIELD_HEIGHT + 1; h++)
            for (int w = 1; w < FIELD_WIDTH + 1; w++)
			{
                if (Get(w, h) == EMPTY_BLOCK)
                    Set(w, h, Assets.rand.nextInt(4) + 1);
			}
        _totalItems = FIELD_SIZE;
	}

    /**
     * Maps an explosion's size to a score multiplier: 0 or 1 give 0, 2 to 5 give one less than the
     * count, and 6 or more give 5.
     */
    public final int GetMultiplier(int numRemoved) {
		int multiplier = 0;
		switch (numRemoved)
		{
		case 0:
		case 1:
			multiplier = 0;
			break;
		case 2:
			multiplier = 1;
			break;
		case 3:
			multiplier = 2;
			break;
		case 4:
			multiplier = 3;
			break;
		case 5:
			multiplier = 4;
			break;
		default:
			multiplier = 5;
			break;
		}
		return multiplier;
	}

    /**
     * Sums 2 + 3 + ... + numExplodes and multiplies the total. For example, 4 blocks with
     * multiplier 3 give (2 + 3 + 4) * 3 = 27; fewer than 2 blocks give 0.
     */
    public final int CalculateScores(int numExplodes, int multiplier) {
		int score = 0;
        for (int i = 2; i <= numExplodes; i++) score = score + i;
        return score * multiplier;
	}

    /**
     * True once every block is gone. Supernova refills reset the count to 135 after each
     * explosion, so in that mode it stays false.
     */
    public final boolean IsEmptyField() {
        return _totalItems == 0;
	}
}
