/*
 * Loads a plain-text atlas in which the first non-blank line names the texture file. Each later
 * non-blank line names a region and is followed by three "key: a, b" lines giving u/v,
 * width/height and x/y. CreateSprite searches the regions by name and returns a sprite over that
 * area of the texture, placed at x, y, or null when no region matches. Any error while reading is
 * rethrown as a GdxRuntimeException naming the file.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class SpriteAtlas implements Disposable
{	
	private Texture _texture = null;
	
    public static class Region
    {
    	String name;
    	int u,v,w,h,x,y;
    }

    private final Array<Region> _regions = new Array<Region>();
	
    public SpriteAtlas(String fname)
    {
        LoadAtlas(Gdx.files.internal(fname));
    }

    public final Sprite CreateSprite(String name)
    {
        for (Region region : _regions)
        {
            if (region.name.equals(name)) 
            {
            	Sprite sprite = new Sprite(_texture,region.u, region.v, region.w, region.h);
            	sprite.setPosition(region.x, region.y);
            	return sprite;
            }
        }

        return null;
    }
    
	public final void LoadAtlas(FileHandle atlasFile)
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(atlasFile.read()), 2 * 1024);
		try
		{
			while (true)
			{
				String name = reader.readLine();
				
				if(name == null) return;

				if(name.trim().length() == 0) continue;

				// Nearest filtering keeps pixel edges sharp when sprites are scaled.
				if(_texture == null)
				{
					_texture = new Texture(name);
					_texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
				}
				else
				{	
					ReadTuple(reader);
					// ReadTuple writes into the static _tuple, so each pair is copied out before
					// the next call overwrites it.
					int u = _tuple[0], v = _tuple[1];
					ReadTuple(reader);
					int w = _tuple[0], h = _tuple[1];
					ReadTuple(reader);
					int x = _tuple[0], y = _tuple[1];

					Region region = new Region();
					region.name = name;
					region.u = u;
					region.v = v;
					region.w = w;
					region.h = h;
					region.x = x;
					region.y = y;
					_regions.add(region);
				}
			}
		}
		catch(Exception ex)
		{
			throw new GdxRuntimeException("Error reading pack file: " + atlasFile, ex);
		}
		finally
		{
			StreamUtils.closeQuietly(reader);
		}
	}

	static void ReadTuple(BufferedReader reader) throws IOException
	{
		String line = reader.readLine();
		int colon = line.indexOf(':');
		if (colon == -1) throw new GdxRuntimeException("Invalid line: " + line);
		// For example, "size: 12, 34" leaves _tuple as {12, 34}; the text before the colon is
		// ignored.
		int i = colon + 1;
		int comma = line.indexOf(',', i);
		_tuple[0] = Integer.parseInt(line.substring(i, comma).trim());
		_tuple[1] = Integer.parseInt(line.substring(comma + 1).trim());
	}

	static final int[] _tuple = new int[2];
	
	@Override
	public final void dispose()
	{
		_texture.dispose();
	}
}
