/*
 * Scene base: each constructor runs Init, and the one taking a value passes it to Bulid first, so
 * subclasses can read it before Init.
 */
package game.scene;

public abstract class SBase
{
	public SBase()
	{
		Init();
	}
	public SBase(Object value)
	{
		Bulid(value);
		Init();
	}
	public void Bulid(Object value)
	{
	}
	public abstract void Init();
	public abstract void update();
	public abstract void dispose();
}
