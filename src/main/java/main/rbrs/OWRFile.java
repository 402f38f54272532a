package main.rbrs;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Game file format: int32 little-endian; a string is its int32 byte length then UTF-8 bytes. */
public class OWRFile {
	private DataInputStream in;

	public OWRFile(InputStream s) {
		in = new DataInputStream(new BufferedInputStream(s));
	}

	public OWRFile(String path) {
		try {
			in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
		} catch (Exception e) {
			Log.e("OWRFile", path + " " + e);
		}
	}

	private byte[] read(int n) {
		byte[] b = new byte[n];
		try {
			in.readFully(b);
		} catch (Exception e) {
			Log.e("OWRFile", "read " + e);
		}
		return b;
	}

	public int read_int32() {
		byte[] b = read(4);
		return (b[0] & 255) | (b[1] & 255) << 8 | (b[2] & 255) << 16 | (b[3] & 255) << 24;
	}

	public String read_string() {
		return new String(read(Math.max(0, read_int32())), StandardCharsets.UTF_8);
	}

	public String readMs() {
		return read_string();
	}

	public void close_read() {
		try {
			in.close();
		} catch (Exception e) {
		}
	}

	public static void writeInt(int v, List<Byte> l) {
		for (int i = 0; i < 4; i++)
			l.add((byte) (v >> (8 * i)));
	}

	public static void writeString(String s, List<Byte> l) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		writeInt(b.length, l);
		for (byte x : b)
			l.add(x);
	}

	public static void writeMs(String s, List<Byte> l) {
		writeString(s, l);
	}

	public static void writeFile(String path, List<Byte> l) {
		byte[] b = new byte[l.size()];
		for (int i = 0; i < b.length; i++)
			b[i] = l.get(i);
		File f = new File(path);
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) {
			o.write(b);
		} catch (Exception e) {
			Log.e("OWRFile", path + " " + e);
		}
	}
}
