package main.rbrs;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;

/** BGM (looped, volume, fade over frames) and SE through MediaPlayer on assets game/<stored name>. */
public class OAudio {
	private static MediaPlayer bgm;
	private static String bgmPath;
	private static int bgmVolume = 100, bgmPercent = 100, sePercent = 100, fadeAll, fadeLeft;
	private static boolean paused;
	private static final List<MediaPlayer> ses = new ArrayList<MediaPlayer>();

	private static MediaPlayer open(String path) {
		MediaPlayer m = null;
		try (AssetFileDescriptor fd = TempVar.context.getAssets().openFd("game/" + DRemberValue.fileHash.get(path))) {
			m = new MediaPlayer();
			m.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			m.prepare();
			return m;
		} catch (Exception e) {
			Log.e("OAudio", path + " " + e);
			if (m != null)
				m.release();
			return null;
		}
	}

	public static synchronized void StartBGM(String path, int volume) {
		bgmVolume = volume;
		fadeLeft = 0;
		if (bgm != null && path.equals(bgmPath)) {
			apply();
			return;
		}
		StopBGM();
		bgm = open(path);
		if (bgm == null)
			return;
		bgmPath = path;
		try {
			bgm.setLooping(true);
			apply();
			bgm.start();
		} catch (Exception e) {
			Log.e("OAudio", path + " " + e);
		}
	}

	private static void apply() {
		float v = bgmVolume * bgmPercent / 10000f;
		if (fadeLeft > 0)
			v = v * fadeLeft / fadeAll;
		try {
			bgm.setVolume(v, v);
		} catch (Exception e) {
			Log.e("OAudio", "volume " + e);
		}
	}

	/** Fades the BGM out over this many frames of Update, then stops it. */
	public static synchronized void BgmFade(int frames) {
		if (frames <= 0)
			StopBGM();
		else if (bgm != null)
			fadeAll = fadeLeft = frames;
	}

	public static synchronized void Update() {
		if (bgm == null || fadeLeft <= 0)
			return;
		if (--fadeLeft == 0)
			StopBGM();
		else
			apply();
	}

	public static synchronized void StopBGM() {
		if (bgm != null)
			bgm.release();
		bgm = null;
		bgmPath = null;
		fadeLeft = 0;
		paused = false;
	}

	/** No command plays BGS or voice; nothing to stop. */
	public static void StopBGS() {
	}

	public static void StopVoice() {
	}

	public static void PlaySE(String path, int volume) {
		final MediaPlayer m = open(path);
		if (m == null)
			return;
		float v = volume * sePercent / 10000f;
		synchronized (ses) {
			ses.add(m);
		}
		try {
			m.setVolume(v, v);
			m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer p) {
					synchronized (ses) {
						if (ses.remove(p))
							p.release();
					}
				}
			});
			m.start();
		} catch (Exception e) {
			Log.e("OAudio", path + " " + e);
		}
	}

	public static void StopSE() {
		synchronized (ses) {
			for (MediaPlayer m : ses)
				m.release();
			ses.clear();
		}
	}

	/** Percentages for BGM and SE; the playing BGM changes at once. */
	public static synchronized void SetVolume(int bgmP, int seP) {
		bgmPercent = bgmP;
		sePercent = seP;
		if (bgm != null)
			apply();
	}

	public static synchronized void AudioStop() {
		try {
			if (bgm != null && bgm.isPlaying()) {
				bgm.pause();
				paused = true;
			}
		} catch (Exception e) {
			Log.e("OAudio", "pause " + e);
		}
	}

	public static synchronized void AudioStart() {
		try {
			if (bgm != null && paused)
				bgm.start();
		} catch (Exception e) {
			Log.e("OAudio", "start " + e);
		}
		paused = false;
	}
}
