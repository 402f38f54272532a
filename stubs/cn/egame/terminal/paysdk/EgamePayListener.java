// Stand-in for the egame (China Telecom) billing SDK's result listener.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map payInfo);

	void payFailed(Map payInfo, int error);

	void payCancel(Map payInfo);
}
