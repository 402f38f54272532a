// Stand-in for the egame exit tool's callback.
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
