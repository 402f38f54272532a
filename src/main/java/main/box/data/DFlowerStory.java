package main.box.data;

public class DFlowerStory {
	public boolean isOpen;
	public String flower;
}
