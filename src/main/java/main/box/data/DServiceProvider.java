/*
 * Holds one provider's app id, app key and ordered list of pay codes.
 */
package main.box.data;

import java.util.ArrayList;
import java.util.List;

public class DServiceProvider {
    public String appId = "";
    public String appKey = "";
    public List<String> payCodes = new ArrayList<>();
}
