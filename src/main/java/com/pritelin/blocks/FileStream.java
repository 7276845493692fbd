/*
 * Opens input and output streams for files under the platform's external storage directory. I/O
 * errors propagate to the caller, which must close the returned stream.
 */
package com.pritelin.blocks;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStream {
	
	String externalStoragePath = Gdx.files.getExternalStoragePath() + File.separator;
	
	public InputStream ReadFile(String fileName) throws IOException {
		return new FileInputStream(externalStoragePath + fileName);
	}
	
	public OutputStream WriteFile(String fileName) throws IOException {
		// A FileOutputStream replaces any existing contents of the file.
		return new FileOutputStream(externalStoragePath + fileName);
	}
}
