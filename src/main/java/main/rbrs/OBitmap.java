package main.rbrs;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import main.box.data.DRemberValue;

public class OBitmap {
	/** A game path through DRemberValue.fileHash to assets game/; else a file under GamePath (saves); else null. */
	public static Bitmap LoadBitamp(String path) {
		String f = DRemberValue.fileHash == null ? null : DRemberValue.fileHash.get(path);
		if (f != null)
			return LoadBitmapAssets(TempVar.context.getResources(), "game/" + f);
		File file = new File(TempVar.GamePath + path);
		if (file.isFile())
			return LoadBitampAllPath(file.getPath(), null);
		Log.e("OBitmap", "missing " + path);
		return null;
	}

	public static Bitmap LoadBitmapAssets(Resources res, String path) {
		try (InputStream in = res.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.e("OBitmap", path + " " + e);
			return null;
		}
	}

	public static Bitmap LoadBitmap(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}

	public static Bitmap LoadBitampAllPath(String path, BitmapFactory.Options opts) {
		return BitmapFactory.decodeFile(path, opts);
	}

	/** Writes the picture to GamePath+name without a trailing "0", then the marker GamePath+name. */
	public static void saveBmp(String name, Bitmap bmp, Bitmap.CompressFormat format) {
		String pic = name.endsWith("0") ? name.substring(0, name.length() - 1) : name;
		new File(TempVar.GamePath).mkdirs();
		try (FileOutputStream o = new FileOutputStream(TempVar.GamePath + pic)) {
			bmp.compress(format, 90, o);
			o.close();
			new File(TempVar.GamePath + name).createNewFile();
		} catch (Exception e) {
			Log.e("OBitmap", name + " " + e);
		}
	}
}
