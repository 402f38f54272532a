/*
 * A sound-effect file name with a volume; Play sends it to the SE player only when a name is set.
 */
package game.data;

import main.rbrs.OAudio;

public class DAudio
{
	public DFileName FileName;
	public int Volume;
	public DAudio(String name, int volume)
	{
		FileName = new DFileName(name);
		Volume = volume;
	}
	public void Play()
	{
		if (!FileName.IsNil())
			OAudio.PlaySE("Audio/SE/" + FileName.name, Volume);
	}
}
