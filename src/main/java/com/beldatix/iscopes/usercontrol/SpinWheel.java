/*
 * A RelativeLayout that shows twelve inflated sign items fanned around a shared pivot and rotates
 * as a whole to select one. addViews inflates the items in reverse index order and gives item i a
 * held rotation of i times singleSignDegrees plus a one-second fade-in. rotateSignWheel and
 * rotatePartialSignWheel animate the whole view about rotPivotX/rotPivotY and add to
 * rotatedDegrees, while rotateSignWheel and computeSelectedSign shift selectedSign and wrap it by
 * twelve. The Context must implement View.OnClickListener, because each item button is given it as
 * its listener.
 */
package com.beldatix.iscopes.usercontrol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldatix.iscopes.R;
import com.beldatix.iscopes.activity.SignWheel;
import com.beldatix.iscopes.common.Consts;
import com.beldatix.iscopes.common.MgrMenu;
import com.beldatix.iscopes.common.Utility;

import java.util.Locale;

public class SpinWheel extends RelativeLayout {

	private float mDegree = 0;
	public double rotatedDegrees = 0;
	public int selectedSign = 0;
	/**
	 * Twelve items of 30 degrees each make one full turn.
	 */
	public float singleSignDegrees = 30;
	private float itemWidth = 225;
	private float componentWidth = 1200;
	private float componentHeight = 1200;
	public float rotPivotX = 0, rotPivotY = 0;
	private Context context;
	/**
	 * Field initialisers run after the super constructor and before the constructor body, so res
	 * is ready when initView uses it.
	 */
	Resources res = getResources();

	public SpinWheel(Context context) {
		super(context);
		this.context = context;
		initView();
		// Only this constructor disables the animation cache and enables a high-quality drawing
		// cache; the AttributeSet constructor skips both.
		this.setAnimationCacheEnabled(false);
		this.setDrawingCacheEnabled(true);
		this.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
	}

	public SpinWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();

	}

	protected void initView() {
		setFocusable(true);

		componentWidth = Utility.DpToPixel(context,res.getInteger(R.integer.wheel_width));
		componentHeight = Utility.DpToPixel(context,res.getInteger(R.integer.wheel_height));
		itemWidth = Utility.DpToPixel(context,res.getInteger(R.integer.wheel_item_width));
		// The wheel turns about the centre of its dp-converted configured size, not its measured
		// layout size.
		rotPivotX = componentWidth / 2;
		rotPivotY = componentHeight / 2;
		addViews();
	}

	public void addViews() {
		// Each item pivots at half its own width and half the wheel's height, so item 3 swings 90
		// degrees about the wheel's centre height.
		float pivotX = itemWidth / 2;
		float pivotY = componentHeight / 2;
		// Item 11 is added first and item 0 last, so item 0 is drawn on top where items overlap.
		for (int i = 11; i >= 0; i--) {
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.wheelitem,
					(ViewGroup) getParent(), false);
			rowView.setId(i);
			ImageButton imgBtn = rowView.findViewById(R.id.wheelItem_Btn);
			// The drawable name comes from the lower-cased enum constant name; Locale.US keeps the
			// case mapping independent of the device locale.
			imgBtn.setImageResource(res.getIdentifier(String.format(
					"typeimg_1_%s",
					Consts.signs.get(i).name().toLowerCase(Locale.US)), 
					"drawable", context.getPackageName()));

			TextView txtSign = rowView.findViewById(R.id.wheelItem_Title);
			txtSign.setText(res.getStringArray(R.array.signs)[i]);

			TextView txtSymbol = rowView.findViewById(R.id.wheelItem_SubTitle);
			txtSymbol.setText(res.getStringArray(R.array.symbols)[i]);

			TextView txtDate = rowView.findViewById(R.id.wheelItem_Date);
			txtDate.setText(res.getStringArray(R.array.dates)[i]);

			// %02d pads the index, so item 5 looks up sym_05_dial.
			ImageView imgSymbol = rowView.findViewById(R.id.wheelItem_symbol);
			imgSymbol.setImageResource(res.getIdentifier(
					String.format(Locale.US, "sym_%02d_dial", i), "drawable", 
					context.getPackageName()));
			// The cast throws ClassCastException if the Context is not an OnClickListener.
			imgBtn.setOnClickListener((OnClickListener) context);

			imgBtn.setClickable(false);
			AnimationSet rotAnimationSet = new AnimationSet(false);
			Animation itemAnimation = new RotateAnimation(0,
					singleSignDegrees * i, pivotX, pivotY);
			itemAnimation.setFillAfter(true);
			Animation fadeInAnimation = new AlphaAnimation(0, 1);
			fadeInAnimation.setDuration(1000);
			fadeInAnimation.setFillAfter(false);

			rotAnimationSet.addAnimation(itemAnimation);
			rotAnimationSet.addAnimation(fadeInAnimation);

			rotAnimationSet.setFillAfter(true);
			rotAnimationSet.setInterpolator(new LinearInterpolator());

			rowView.startAnimation(rotAnimationSet);
			this.refreshDrawableState();

			this.addView(rowView);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The canvas is turned by mDegree about the view's centre before children draw;
		// invalidate() here schedules another draw after each one.
		canvas.rotate(mDegree, getWidth() / 2, getHeight() / 2);
		invalidate();
		super.draw(canvas);
	}

	public void rotate(float degrees) {
		mDegree = degrees;
		invalidate();
	}

	public void rotateSignWheel(int noOfSigns, long durationMillis) {

		// Example: noOfSigns 2 gives 60 degrees, and selectedSign 1 becomes -1, wrapped to 11.
		double rotationDegrees = singleSignDegrees * noOfSigns;

		selectedSign = selectedSign - noOfSigns;
		if (selectedSign > 11) {
			selectedSign = selectedSign - 12;
		} else if (selectedSign < 0)
			selectedSign = selectedSign + 12;

		// The animation starts from SignWheel.savedRotatedDegrees rather than this.rotatedDegrees;
		// the fill settings hold the start angle before it runs and the end angle after.
		Animation rotateAnimation = new RotateAnimation(
				(float) SignWheel.savedRotatedDegrees,
				(float) (this.rotatedDegrees + rotationDegrees), rotPivotX,
				rotPivotY);
		rotateAnimation.setInterpolator(new DecelerateInterpolator());
		rotateAnimation.setDuration(durationMillis);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setFillBefore(true);
		rotateAnimation.setFillEnabled(true);
		rotateAnimation.setFillAfter(true);
		this.refreshDrawableState();
		this.startAnimation(rotateAnimation);
		// rotatedDegrees advances at once, before the animation plays, so the next call ends
		// relative to the new total.
		rotatedDegrees += rotationDegrees;
		invalidate();
	}

	/**
	 * Unlike rotateSignWheel, this leaves selectedSign unchanged and runs linearly from the
	 * current total; computeSelectedSign updates the selection separately.
	 */
	public void rotatePartialSignWheel(double degree, long durationMillis) {
		Animation rotateAnimation = new RotateAnimation(
				(float) rotatedDegrees, (float) (rotatedDegrees + (float) degree),
				rotPivotX, rotPivotY);
		rotateAnimation.setDuration(durationMillis);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setFillBefore(true);
		rotateAnimation.setFillEnabled(true);
		rotateAnimation.setFillAfter(true);

		this.setAnimationCacheEnabled(false);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		this.refreshDrawableState();
		this.startAnimation(rotateAnimation);
		this.rotatedDegrees += degree;
		invalidate();
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
	}

	public void computeSelectedSign(float degree) {
		// The cast truncates toward zero: 75 degrees moves 2 signs and -45 degrees moves -1, then
		// the wrapped index is stored in MgrMenu.
		selectedSign = selectedSign - (int) (degree / singleSignDegrees);
		if (selectedSign > 11) {
			selectedSign = selectedSign - 12;
		} else if (selectedSign < 0)
			selectedSign = selectedSign + 12;
		MgrMenu.getInstance(this.context).setSelectedHorosignId(selectedSign);
	}
}
