package main.box.data;

public class DAboutGame {

	public String aboutString;

	public DAboutGame(String name, String version, String company, String phone) {
		aboutString = name + "$" + version + "$" + company + "$" + phone;
	}
}
