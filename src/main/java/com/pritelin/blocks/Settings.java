/*
 * Holds game options and per-mode best and total scores as static fields, and persists them
 * through FileStream as one value per line. Save always writes the current layout, which starts
 * with a version number. Load accepts that layout and also an older one that starts with the music
 * flag and has no sound flag and no gravity or supernova scores. If a read or parse fails partway,
 * the fields read so far keep their new values and the rest keep their old ones. playTime is
 * neither saved nor loaded.
 */
package com.pritelin.blocks;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Settings
{
	public static boolean	musicEnabled	= true;
	public static boolean	soundEnabled	= true;

	public static int	bestBlackhole	= 0;
	public static int	totalBlackhole	= 0;

	public static int	bestGravity	= 0;
	public static int	totalGravity	= 0;

	public static int	bestSupernova	= 0;
	public static int	totalSupernova	= 0;

	public static double	playTime		= 0;
	
	/**
	 * Save writes this as the first line. Load reads the gravity and supernova lines only when the
	 * stored version is 2 or more.
	 */
	public static final int	VERSION			= 2;
	public static final String		fileName = ".coloredblocks";

	public static void Load ()
	{
		FileStream wrapper = new FileStream();
		BufferedReader in = null;
		try
		{
			in = new BufferedReader(new InputStreamReader(wrapper.ReadFile(fileName)));

			String btext = in.readLine();

			// A first line of true or false marks the older layout: the music flag, then the best
			// and total blackhole scores.
			if("true".equalsIgnoreCase(btext) || "false".equalsIgnoreCase(btext))
			{
				musicEnabled = Boolean.parseBoolean(btext);
				bestBlackhole   = Integer.parseInt(in.readLine());
				totalBlackhole  = Integer.parseInt(in.readLine());
			}
			else
			{
				// Otherwise the first line is the format version written by Save. An empty file has
				// no first line, and parseInt(null) throws NumberFormatException, so defaults stay.
				int version = Integer.parseInt(btext);

				musicEnabled = Boolean.parseBoolean(in.readLine());
				soundEnabled = Boolean.parseBoolean(in.readLine());

				bestBlackhole   = Integer.parseInt(in.readLine());
				totalBlackhole  = Integer.parseInt(in.readLine());

				if(version >= 2)
				{
					bestGravity = Integer.parseInt(in.readLine());
					totalGravity = Integer.parseInt(in.readLine());

					bestSupernova = Integer.parseInt(in.readLine());
					totalSupernova = Integer.parseInt(in.readLine());
				}
			}
		}
		catch (IOException e)
		{
			// :( it's ok we have defaults
		}
		catch (NumberFormatException e)
		{
			// :/ it's ok, defaults save our day
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	public static void Save()
	{
		FileStream wrapper = new FileStream();
		BufferedWriter out = null;
		try
		{
			out = new BufferedWriter(new OutputStreamWriter(wrapper.WriteFile(fileName)));
			// The order of these lines must match the reads in Load, which uses only the leading
			// version number to decide how many lines follow.
			out.write(Integer.toString(VERSION)); 	out.write("\n");
			out.write(Boolean.toString(musicEnabled)); 	out.write("\n");
			out.write(Boolean.toString(soundEnabled)); 	out.write("\n");

			out.write(Integer.toString(bestBlackhole)); out.write("\n");
			out.write(Integer.toString(totalBlackhole)); out.write("\n");

			out.write(Integer.toString(bestGravity)); out.write("\n");
			out.write(Integer.toString(totalGravity)); out.write("\n");

			out.write(Integer.toString(bestSupernova)); out.write("\n");
			out.write(Integer.toString(totalSupernova)); out.write("\n");
		}
		catch (IOException e)
		{
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
}
