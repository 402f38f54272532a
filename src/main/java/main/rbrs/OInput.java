package main.rbrs;

/** Touch and key state set by GameMainScene; touch points are screen pixels. */
public class OInput {
	public static boolean OnTouchDown, OnTouchUp, OnTouchMove, OnTouchLong;
	public static boolean BackButton, HomeButton, MenuButton;
	public static float TouchX, TouchY, TouchDX, TouchDY;
}
