package main.box.data;

import org.json.JSONObject;

public class DWebConfig {

	public static JSONObject config;

	public static void Init(String json) {
		try {
			config = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
