/*
 * A compound view that inflates one layout into itself, fills that layout's text fields from a
 * string map, and rotates two images with animations. Each constructor stores the context and then
 * calls init, so the inflated child views exist before any later call. Both setData and
 * setWindWheelAnimation find those children by id. They therefore depend on that inflation having
 * already happened. A selection listener can be registered and kept in a field for callers of the
 * interface below.
 */
package com.ixbenix.civilaviationmeteorology.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbenix.civilaviationmeteorology.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WindWheelLinearLayout extends LinearLayout {

	List<Button> buttonList = new ArrayList<Button>();
	
	private Context context;
	private OnButtonSelectListener onButtonSelectListener;
	
	public WindWheelLinearLayout(Context context) {
		super(context);
		this.context = context;
		this.init();
	}
	
	public WindWheelLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.init();
	}
	
	public WindWheelLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.init();
	}
	
	/**
	 * The layout is inflated with this view as parent but not attached, so its layout params are
	 * built for this view. addView then attaches it exactly once.
	 */
	private void init() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.linearlayout_wind_wheel, this, false);
		addView(linearLayout);
	}
	
	/**
	 * Each map key fills one text view. A key absent from the map yields null from get. Keys and
	 * view ids do not always match: the "QNH" value goes to DNHTextView and "DPT" goes to
	 * DPTextView.
	 */
	public void setData(Map<String, String> dataMap) {
		TextView MORTextView = (TextView) findViewById(R.id.MORTextView);
		MORTextView.setText(dataMap.get("MOR"));

		TextView RVRTextView = (TextView) findViewById(R.id.RVRTextView);
		RVRTextView.setText(dataMap.get("RVR"));

		TextView WSPDTextView = (TextView) findViewById(R.id.WSPDTextView);
		WSPDTextView.setText(dataMap.get("WSPD"));

		TextView WDIRTextView = (TextView) findViewById(R.id.WDIRTextView);
		WDIRTextView.setText(dataMap.get("WDIR"));
		
		TextView DNHTextView = (TextView) findViewById(R.id.DNHTextView);
		DNHTextView.setText(dataMap.get("QNH"));

		TextView QFETextView = (TextView) findViewById(R.id.QFETextView);
		QFETextView.setText(dataMap.get("QFE"));

		TextView TEMPTextView = (TextView) findViewById(R.id.TEMPTextView);
		TEMPTextView.setText(dataMap.get("TEMP"));

		TextView DPTextView = (TextView) findViewById(R.id.DPTextView);
		DPTextView.setText(dataMap.get("DPT") );
		
		TextView HUMTextView = (TextView) findViewById(R.id.HUMTextView);
		HUMTextView.setText( dataMap.get("HUM") );

		TextView WEATextView = (TextView) findViewById(R.id.WEATextView);
		WEATextView.setText( dataMap.get("WEA") );
	}

	/**
	 * 设置风向仪动画
	 */
	public void setWindWheelAnimation(int runwayAngle,int windD2Angle) {
		ImageView runwayImageView = (ImageView) findViewById(R.id.runwayImageView);
		ImageView indicatorImageView = (ImageView) findViewById(R.id.indicatorImageView);

		// Both start angles are zero, so every call animates from 0 to the new angle. For example,
		// runwayAngle 90 always sweeps from 0 to 90 degrees.
		int preRunwayAngle = 0;
		int preWindD2Angle = 0;

		// The bitmaps are decoded only to size the pivots. Each pivot is half the bitmap's width
		// and height in absolute pixels, so a 200x200 image turns about (100,100).
		Bitmap bitmapRunaway = BitmapFactory.decodeResource(
				getResources(), R.mipmap.bg_wind_compass_runaway);
		Bitmap bitmapPointer = BitmapFactory.decodeResource(
				getResources(), R.mipmap.bg_wind_compass_pointer);
		RotateAnimation runwayRotateAnimation = new RotateAnimation(
				preRunwayAngle, runwayAngle,
				bitmapRunaway.getWidth() / 2, bitmapRunaway.getHeight() / 2);
		runwayRotateAnimation.setDuration(500);
		// Fill-after keeps the image at its final angle once the 500 ms run ends. Without it, the
		// view would snap back to its unrotated state.
		runwayRotateAnimation.setFillAfter(true);
		runwayImageView.startAnimation(runwayRotateAnimation);
		RotateAnimation indicatorRotateAnimation = new RotateAnimation(preWindD2Angle,
				windD2Angle,
				bitmapPointer.getWidth() / 2, bitmapPointer.getHeight() / 2);
		indicatorRotateAnimation.setDuration(500);
		indicatorRotateAnimation.setFillAfter(true);
		indicatorImageView.startAnimation(indicatorRotateAnimation);
	}
	
	/**
	 * Callback that reports a selected button together with its position and string value.
	 */
	public interface OnButtonSelectListener{
		public void OnButtonSelect(Button button,int position,String value );
	}

	public String getValue() {
		return value;
	}

	String value;
	/**
	 * Stores the listener, replacing any earlier one.
	 */
	public void setOnButtonSelectListener(
			OnButtonSelectListener onButtonSelectListener) {
		this.onButtonSelectListener = onButtonSelectListener;
	}
}
