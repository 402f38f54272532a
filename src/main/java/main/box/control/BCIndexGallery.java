/*
 * A gallery view with a public MaxSelect field; both constructors pass straight to the platform
 * class.
 */
package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class BCIndexGallery extends Gallery {

	public int MaxSelect;

	public BCIndexGallery(Context context) {
		super(context);
	}

	public BCIndexGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
