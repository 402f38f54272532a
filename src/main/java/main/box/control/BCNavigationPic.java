/*
 * An adapter that reports no items, so any view using it shows nothing; getView hands back the
 * recycled view unchanged.
 */
package main.box.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class BCNavigationPic extends BaseAdapter {

	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
