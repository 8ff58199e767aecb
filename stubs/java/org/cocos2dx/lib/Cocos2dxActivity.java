/*
 * onCreate replaces both static fields, so they hold the views of the last activity created.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravalix.qinmeiren.uc.R;

/**
 * Stand-in for the Cocos2d-x game engine's activity, which can't be had here: no renderer, only
 * the frame layout that the game's views are added to and the start logo over it.
 */
public class Cocos2dxActivity extends Activity {
	public static FrameLayout framelayout;
	public static View logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		framelayout = new FrameLayout(this);
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.qinji_logo);
		logo = image;
		framelayout.addView(logo, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(framelayout);
	}
}
