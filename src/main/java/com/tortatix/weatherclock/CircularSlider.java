/*
 * Draws and drives an arc-shaped slider: a progress value in 0..max maps to an angle along an arc
 * from startAngle to endAngle around the view centre, with a thumb circle at its end.
 * readAttributes loads XML values and builds the paints; onMeasure derives the radii and calls
 * updateArcs, which turns progress into thumbAngle, progressAngle, the two Paths and
 * thumbPosition, and onDraw only paints those. onTouchEvent turns finger positions into angles,
 * sets progress through setProgressBasedOnAngle, uses lock flags to pin the value at 0 or max when
 * the finger crosses the gap, and notifies the ValueListener. Angles are degrees clockwise from
 * the positive x axis.
 */
package com.tortatix.weatherclock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircularSlider extends View {
	// Default colors
	protected static final int defaultProgressColor = MyWallpaperSettings.titleColor;
	protected static int defaultPointerColor = MyWallpaperSettings.buttonColor;
	protected static final int defaultPointerHaloColor = MyWallpaperSettings.titleDimColor;
	protected static final int defaultPointerHaloColorOnTouch = MyWallpaperSettings.buttonDimColor;

	/**
	 * Multiplies dp values into pixels; with MIN_TOUCH_TARGET_DP the touch ring is at least 48 dp
	 * wide, e.g. 96 px at density 2.
	 */
	protected final float density = getResources().getDisplayMetrics().density;
	protected final float MIN_TOUCH_TARGET_DP = 48.0f;

	// Drawing and Calculations
	protected Path backgroundArc, progressArc; // the arcs for drawing the UI
	/**
	 * All angles are kept in [0, 360); sweepAngle is the arc's length and progressAngle the part
	 * from startAngle to thumbAngle.
	 */
	protected float startAngle, endAngle, sweepAngle, progressAngle, thumbAngle; // values for calculation of angles	
	protected float horizontalRadius, verticalRadius, strokeWidth, pointerRadius, haloExtraWidth, pointerStrokeWidth, maxWidth, maxHeight; // values for drawing of UI
	protected boolean keepSquare, useMinMaxBounds, touchEnabled = true, touchOutsideAllowed, lockEnabled = true, pressed = false;
	
	// Touch coordinates
	protected float touchAngleFromStart, touchAngleToStart, touchAngleFromEnd, touchAngleToEnd, previousTouchAngle, angleFromThumb, angleToThumb; // values for calculating finger position and determing which point might have been touched
	/**
	 * Filled by updateArcs in coordinates relative to the view centre, because onDraw translates
	 * the canvas there.
	 */
	protected float[] thumbPosition = new float[2]; // the x,y position of the thumb
	/**
	 * ACTION_DOWN clears both lock flags, and during a drag touchedPointer records the direction
	 * of the last step.
	 */
	protected boolean lockedAtStart = true, lockedAtEnd = false, touchedPointer; // determine when the finger is locked at end or start point, or whether it moves clockwise
	protected RectF arcBounds = new RectF(); // used for calculations while drawing the arcs

	
	// Colors and alpha values
	protected int circleColor = Color.DKGRAY, circleProgressColor = defaultProgressColor, pointerColor = defaultPointerColor, pointerHaloColor = defaultPointerHaloColor,
			pointerHaloColorOnTouch = defaultPointerHaloColorOnTouch, circleFillColor = Color.TRANSPARENT, pointerAlpha = 135, pointerAlphaOnTouch = 100;
	
	// Paints
	protected Paint circlePaint, fillPaint, pointerPaint, progressPaint, glowPaint, haloPaint, pointerBorderPaint;

	/**
	 * updateArcs divides by max, so it has to stay positive; setMax ignores values of zero or
	 * less.
	 */
	protected int progress, max;
	protected ValueListener changeListener;

	public CircularSlider(Context context) {
		super(context);
		readAttributes(null, 0);
	}

	public CircularSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs, 0);
	}

	public CircularSlider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs, defStyle);
	}

	/**
	 * Must run after the sizes and colours are read, since it copies them into the Paints; glow,
	 * halo and border copy earlier paints with set(), so their order matters. The halo is
	 * pointerRadius + haloExtraWidth wide, 7 + 6 = 13 dp by default.
	 */
	private void initPaints() {
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setDither(true);
		circlePaint.setColor(circleColor);
		circlePaint.setStrokeWidth(strokeWidth);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeJoin(Paint.Join.ROUND);
		circlePaint.setStrokeCap(Paint.Cap.ROUND);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(true);
		fillPaint.setColor(circleFillColor);
		fillPaint.setStyle(Paint.Style.FILL);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setDither(true);
		progressPaint.setColor(circleProgressColor);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeJoin(Paint.Join.ROUND);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);

		glowPaint = new Paint();
		glowPaint.set(progressPaint);
		// The blur radius is 5 dp, e.g. 10 px at density 2.
		glowPaint.setMaskFilter(new BlurMaskFilter(5.0f * density, BlurMaskFilter.Blur.NORMAL));

		pointerPaint = new Paint();
		pointerPaint.setAntiAlias(true);
		pointerPaint.setDither(true);
		pointerPaint.setStyle(Paint.Style.FILL);
		pointerPaint.setColor(pointerColor);
		pointerPaint.setStrokeWidth(pointerRadius);

		haloPaint = new Paint();
		haloPaint.set(pointerPaint);
		haloPaint.setColor(pointerHaloColor);
		haloPaint.setAlpha(pointerAlpha);
		haloPaint.setStrokeWidth(pointerRadius + haloExtraWidth);

		pointerBorderPaint = new Paint();
		pointerBorderPaint.set(pointerPaint);
		pointerBorderPaint.setStrokeWidth(pointerStrokeWidth);
		pointerBorderPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * sets the member value variables from defined XML attributes
	 * 
	 * @param attrs
	 * @param defStyle
	 */
	private void readAttributes(AttributeSet attrs, int defStyle) {
		// Read extra xml
		final TypedArray args = getContext().obtainStyledAttributes(attrs, R.styleable.CircularSeekBar, defStyle, 0);
		// Each size default is given in dp and scaled by density.
		maxWidth = args.getDimension(R.styleable.CircularSeekBar_circle_x_radius, 30 * density);
		maxHeight = args.getDimension(R.styleable.CircularSeekBar_circle_y_radius, 30 * density);
		pointerRadius = args.getDimension(R.styleable.CircularSeekBar_pointer_radius, 7 * density);
		haloExtraWidth = args.getDimension(R.styleable.CircularSeekBar_pointer_halo_width, 6 * density);
		pointerStrokeWidth = args.getDimension(R.styleable.CircularSeekBar_pointer_halo_border_width, 2 * density);
		strokeWidth = args.getDimension(R.styleable.CircularSeekBar_circle_stroke_width, 5 * density);

	
		circleColor = args.getColor(R.styleable.CircularSeekBar_circle_color, Color.DKGRAY);	
		pointerColor = args.getColor(R.styleable.CircularSeekBar_pointer_color, defaultPointerColor);
		pointerHaloColor = args.getColor(R.styleable.CircularSeekBar_pointer_halo_color, defaultPointerHaloColor);
		pointerHaloColorOnTouch = args.getColor(R.styleable.CircularSeekBar_pointer_halo_color_ontouch, defaultPointerHaloColorOnTouch);
		circleProgressColor = args.getColor(R.styleable.CircularSeekBar_circle_progress_color, defaultProgressColor);
		circleFillColor = args.getColor(R.styleable.CircularSeekBar_circle_fill, Color.TRANSPARENT);
		// The idle halo alpha comes from the halo colour's own alpha channel, not from a separate
		// attribute.
		pointerAlpha = Color.alpha(pointerHaloColor);
		pointerAlphaOnTouch = args.getInt(R.styleable.CircularSeekBar_pointer_alpha_ontouch, 100);

		// An out-of-range touch alpha falls back to 100.
		if (pointerAlphaOnTouch > 255 || pointerAlphaOnTouch < 0) {
			pointerAlphaOnTouch = 100;
		}
		max = args.getInt(R.styleable.CircularSeekBar_max, 100);
		progress = args.getInt(R.styleable.CircularSeekBar_progress, 0);
		useMinMaxBounds = args.getBoolean(R.styleable.CircularSeekBar_use_custom_radii, false);
		keepSquare = args.getBoolean(R.styleable.CircularSeekBar_maintain_equal_circle, true);
		touchOutsideAllowed = args.getBoolean(R.styleable.CircularSeekBar_move_outside_circle, false);
		lockEnabled = args.getBoolean(R.styleable.CircularSeekBar_lock_enabled, true);

		// Force to 0-360 degrees
		startAngle = ((args.getFloat(R.styleable.CircularSeekBar_start_angle, 270) % 360.0f) + 360.0f) % 360.0f;
		// Java's % keeps the sign, so -90 becomes -90 after the first step, then (-90 + 360) % 360
		// = 270; 450 becomes 90.
		endAngle = ((args.getFloat(R.styleable.CircularSeekBar_end_angle, 270) % 360.0f) + 360.0f) % 360.0f;
		// if they are equal, then the arc is 360 degrees, not zero
		if (startAngle == endAngle) {
			// With the default 270/270 the end becomes 269.9, which updateArcs turns into a 359.9°
			// sweep instead of zero.
			endAngle -= 0.1f;
		}

		args.recycle();

		initPaints();

	}

	/**
	 * Clockwise distance from startAngle to thumbAngle, wrapped into [0, 360): start 270 and thumb
	 * 45 give -225, then 135.
	 */
	private void updateProgressAngle() {
		progressAngle = thumbAngle - startAngle;
		progressAngle = (progressAngle < 0) ? 360 + progressAngle : progressAngle;
	}

	/**
	 * Uses the radii set in onMeasure; for start 135 and end 45 the sweep is (360 - 90) % 360 =
	 * 270.
	 */
	private void updateArcs() {
		sweepAngle = (360.0f - (startAngle - endAngle)) % 360.0f; // Coerce to 0 - 360 degrees
		if (sweepAngle <= 0.0f) { // must have positive value, if zero or less,
									// then use 360 degrees
			sweepAngle = 360.0f;
		}

		// Progress 50 of max 100 on a 270° sweep from 135 gives 135 + 135 = 270.
		thumbAngle = ((float) progress / max * sweepAngle) + startAngle;
		thumbAngle %= 360.0f; // Coerce thumb angle to be 0 <= thumb < 360
		updateProgressAngle();

		// The bounds are centred on (0,0), matching the translate in onDraw.
		arcBounds.set(-horizontalRadius, -verticalRadius, horizontalRadius, verticalRadius); // the bounds of the arc

		backgroundArc = new Path();
		backgroundArc.addArc(arcBounds, startAngle, sweepAngle);

		progressArc = new Path();
		progressArc.addArc(arcBounds, startAngle, progressAngle);

		PathMeasure measure = new PathMeasure(progressArc, false);
		// The thumb sits at the end of the progress path; if that path yields no position, it
		// falls back to the start of the background arc.
		boolean hasPosition = measure.getPosTan(measure.getLength(), thumbPosition, null);

		if (!hasPosition) {
			PathMeasure measure2 = new PathMeasure(backgroundArc, false);
			measure2.getPosTan(0, thumbPosition, null);
		}
	}

	/**
	 * 
	 * @return the circleColor
	 */
	public int getCircleColor() {
		return circleColor;
	}

	/**
	 * 
	 * @return the circleFillColor
	 */
	public int getCircleFillColor() {
		return circleFillColor;
	}

	/**
	 * 
	 * @return the circleProgressColor
	 */
	public int getCircleProgressColor() {
		return circleProgressColor;
	}

	/**
	 * 
	 * @return whether Touch mode is current enabled
	 */
	public boolean getIsTouchEnabled() {
		return this.touchEnabled;
	}

	/**
	 * 
	 * @return the current max
	 */
	public synchronized int getMax() {
		return max;
	}

	/**
	 * 
	 * @return the pointerAlpha
	 */
	public int getPointerAlpha() {
		return pointerAlpha;
	}

	/**
	 * 
	 * @return the pointerAlphaOnTouch
	 */
	public int getPointerAlphaOnTouch() {
		return pointerAlphaOnTouch;
	}

	/**
	 * 
	 * @return the pointerColor
	 */
	public int getPointerColor() {
		return pointerColor;
	}

	/**
	 * 
	 * @return the pointerHaloColor
	 */
	public int getPointerHaloColor() {
		return pointerHaloColor;
	}

	/**
	 * 
	 * @return the current progress between 0 and max
	 */
	public int getProgress() {
		// Derived from the angles rather than the stored field: max 100, progressAngle 135 and
		// sweep 270 give round(50.0) = 50.
		return Math.round(max * progressAngle / sweepAngle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Moves the origin to the view centre so the arcs and thumbPosition, all built around
		// (0,0), land in the middle.
		canvas.translate(getWidth() / 2, getHeight() / 2);
		canvas.drawPath(backgroundArc, fillPaint);
		canvas.drawPath(backgroundArc, circlePaint);
		canvas.drawPath(progressArc, glowPaint);
		canvas.drawPath(progressArc, progressPaint);

		canvas.drawCircle(thumbPosition[0], thumbPosition[1], pointerRadius + haloExtraWidth, haloPaint);
		canvas.drawCircle(thumbPosition[0], thumbPosition[1], pointerRadius, pointerPaint);

		// The border ring is drawn only while a touch is held, just outside the halo.
		if (pressed) {
			canvas.drawCircle(thumbPosition[0], thumbPosition[1], pointerRadius + haloExtraWidth + pointerStrokeWidth / 2, pointerBorderPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

		if (keepSquare) {
			int d = Math.min(width, height);
			setMeasuredDimension(d, d);
		} else {
			setMeasuredDimension(width, height);
		}

		// Leaves room for the stroke, the thumb and 1.5 border widths: width 300 px with stroke
		// 10, pointer 14 and border 4 gives 150 - 10 - 14 - 6 = 120.
		verticalRadius = height / 2.0f - strokeWidth - pointerRadius - 1.5f * pointerStrokeWidth;
		horizontalRadius = width / 2.0f - strokeWidth - pointerRadius - 1.5f * pointerStrokeWidth;

		// Extra checks for maxWidth and maxHeight
		if (useMinMaxBounds) {
			// With useMinMaxBounds, maxHeight and maxWidth cap the radii computed from the view
			// size.
			if (maxHeight - strokeWidth - pointerRadius - pointerStrokeWidth < verticalRadius) {
				verticalRadius = maxHeight - strokeWidth - pointerRadius - 1.5f * pointerStrokeWidth;
			}
			if (maxWidth - strokeWidth - pointerRadius - pointerStrokeWidth < horizontalRadius) {
				horizontalRadius = maxWidth - strokeWidth - pointerRadius - 1.5f * pointerStrokeWidth;
			}
		}

		// Make sure we keep the square
		if (keepSquare) {
			horizontalRadius = verticalRadius = Math.min(verticalRadius, horizontalRadius);
		}

		// The arcs depend on the radii, so they are rebuilt on every measure.
		updateArcs();
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The state is cast straight to the Bundle built by onSaveInstanceState; only the listed
		// fields come back, and sizes and angles keep their XML values, while the paints are
		// rebuilt so the restored colours take effect.
		Bundle bundle = (Bundle) state;
		Parcelable superState = bundle.getParcelable("PARENT");
		super.onRestoreInstanceState(superState);
		max = bundle.getInt("MAX");
		progress = bundle.getInt("PROGRESS");
		circleColor = bundle.getInt("mCircleColor");
		circleProgressColor = bundle.getInt("mCircleProgressColor");
		pointerColor = bundle.getInt("mPointerColor");
		pointerHaloColor = bundle.getInt("mPointerHaloColor");
		pointerHaloColorOnTouch = bundle.getInt("mPointerHaloColorOnTouch");
		pointerAlpha = bundle.getInt("mPointerAlpha");
		pointerAlphaOnTouch = bundle.getInt("mPointerAlphaOnTouch");
		lockEnabled = bundle.getBoolean("lockEnabled");
		touchEnabled = bundle.getBoolean("isTouchEnabled");
		initPaints();
		updateArcs();

	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		Bundle state = new Bundle();
		state.putParcelable("PARENT", superState);
		state.putInt("MAX", max);
		state.putInt("PROGRESS", progress);
		state.putInt("mCircleColor", circleColor);
		state.putInt("mCircleProgressColor", circleProgressColor);
		state.putInt("mPointerColor", pointerColor);
		state.putInt("mPointerHaloColor", pointerHaloColor);
		state.putInt("mPointerHaloColorOnTouch", pointerHaloColorOnTouch);
		state.putInt("mPointerAlpha", pointerAlpha);
		state.putInt("mPointerAlphaOnTouch", pointerAlphaOnTouch);
		state.putBoolean("lockEnabled", lockEnabled);
		state.putBoolean("isTouchEnabled", touchEnabled);
		return state;
	}

	/**
	 * Moves the pointer along the arc following the finger.
	 * 
	 * @return whether the event was handled
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// track x and y of event
		if (!touchEnabled) {
			return false;
		}

		// Converts the touch into coordinates relative to the view centre, the same frame the arcs
		// use.
		float x = event.getX() - this.getWidth() / 2;
		float y = event.getY() - this.getHeight() / 2;

		// arcBounds is centred at (0,0), so touch below is the finger's distance from the centre.
		float x_pos = arcBounds.centerX() - x;
		float y_pos = arcBounds.centerY() - y;

		float touch = (float) Math.sqrt(Math.pow(x_pos, 2) + Math.pow(y_pos, 2));

		float minimumTouchTarget = MIN_TOUCH_TARGET_DP * density;

		float additionalRadius;
		// The ring accepts touches within half of the larger of stroke and 48 dp around the radii:
		// at density 2 that is ±48 px, so a 120 px radius accepts 72 to 168.
		if (strokeWidth < minimumTouchTarget) {
			additionalRadius = minimumTouchTarget / 2;
		} else {
			additionalRadius = strokeWidth / 2;
		}
		float outerRadius = Math.max(verticalRadius, horizontalRadius) + additionalRadius;
		float innerRadius = Math.min(verticalRadius, horizontalRadius) - additionalRadius;

		additionalRadius = (pointerRadius < (minimumTouchTarget / 2)) ? minimumTouchTarget / 2 : pointerRadius;

		// update touch angles
		float degA = (float) (Math.atan2(y, x) / Math.PI * 180 % 360);
		degA = (degA < 0) ? 360 + degA : degA; // fix degA negative

		// Measured clockwise in [0, 360); touchAngleFromStart greater than sweepAngle means the
		// finger is in the gap past the end.
		touchAngleFromStart = degA - startAngle;
		touchAngleFromStart = (touchAngleFromStart < 0) ? 360 + touchAngleFromStart : touchAngleFromStart; // fix degA negative

		touchAngleToStart = 360 - touchAngleFromStart;

		touchAngleFromEnd = degA - endAngle;
		touchAngleFromEnd = (touchAngleFromEnd < 0) ? 360 + touchAngleFromEnd : touchAngleFromEnd; // fix degA negative

		touchAngleToEnd = 360 - touchAngleFromEnd;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// check first if the ACTION_DOWN is within the space of the
			// pointer
			float degThumb = (float) (180 * pointerRadius / (Math.PI * Math.max(verticalRadius, horizontalRadius)));
			// degThumb is the angle the thumb's radius spans on the larger radius, e.g. pointer 14
			// px on radius 120 gives about 6.7°; the touch hits the thumb when it is within that
			// angle on either side.
			angleFromThumb = degA - thumbAngle;
			angleFromThumb = (angleFromThumb < 0) ? 360 + angleFromThumb : angleFromThumb; // fix degA negative

			angleToThumb = 360 - angleFromThumb;
			// check if degA falls on the pointer region
			if (touch < innerRadius || touch > outerRadius || (angleFromThumb > degThumb && angleToThumb > degThumb)) {
				// Off the thumb, the touch must lie on the ring and inside the sweep, otherwise it
				// is refused and, with false returned from a down event, the rest of the gesture
				// goes elsewhere; on the ring the thumb jumps to the finger and the listener is
				// told.
				if (touchAngleFromStart > sweepAngle || touch < innerRadius || touch > outerRadius) {
					// not in the range of the pointer nor on the contour,
					// abandon the attempt
					pressed = false;
					return false;
				}
				setProgressBasedOnAngle(degA);
				previousTouchAngle = touchAngleFromStart;
				touchedPointer = true;
				haloPaint.setColor(pointerHaloColorOnTouch);
				haloPaint.setAlpha(pointerAlphaOnTouch);
				updateArcs();
				invalidate();
				if (changeListener != null) {
					changeListener.onValueChanged(progress);
				}
			} else {
				// Touching the thumb keeps its current angle; progress is recomputed from it, but
				// no listener call is made.
				setProgressBasedOnAngle(thumbAngle);
				previousTouchAngle = touchAngleFromStart;
				touchedPointer = true;
				haloPaint.setColor(pointerHaloColorOnTouch);
				haloPaint.setAlpha(pointerAlphaOnTouch);
				updateArcs();
				invalidate();
			}

			// Every accepted down clears both locks, so a gesture always starts unlocked.
			pressed = true;
			lockedAtEnd = false;
			lockedAtStart = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (!pressed) {
				return false;
			} // not pressed, abandon the attempt

			// A jump of more than 180° between events means the finger crossed the gap: going
			// counter-clockwise back past the start (e.g. 5 to 350) locks at start, and going
			// clockwise past the end (e.g. 350 to 5) locks at end.
			if (previousTouchAngle < touchAngleFromStart) {
				if (touchAngleFromStart - previousTouchAngle > 180.0f && !touchedPointer) {
					lockedAtStart = true;
					lockedAtEnd = false;
				} else {
					touchedPointer = true;
				}
			} else {
				if (previousTouchAngle - touchAngleFromStart > 180.0f && touchedPointer) {
					lockedAtEnd = true;
					lockedAtStart = false;
				} else {
					touchedPointer = false;
				}
			}

			// Locks release when the direction reverses, or once the finger is more than 90° back
			// from the start or past the end.
			if (lockedAtStart && touchedPointer) {
				lockedAtStart = false;
			}
			if (lockedAtEnd && !touchedPointer) {
				lockedAtEnd = false;
			}
			if (lockedAtStart && !touchedPointer && touchAngleToStart > 90) {
				lockedAtStart = false;
			}
			if (lockedAtEnd && touchedPointer && touchAngleFromEnd > 90) {
				lockedAtEnd = false;
			}
			// Also locks at end when a clockwise move leaves the sweep from inside it, e.g. sweep
			// 270 with previous 260 and current 280.
			if (!lockedAtEnd && touchAngleFromStart > sweepAngle && touchedPointer && previousTouchAngle < sweepAngle) {
				lockedAtEnd = true;
			}
			// With lockEnabled, a lock pins progress to 0 or max and reports it; without it the
			// flags are kept but have no effect.
			if (lockedAtStart && lockEnabled) {
				progress = 0;
				updateArcs();
				invalidate();
				if (changeListener != null) {
					changeListener.onValueChanged(progress);
				}
			} else if (lockedAtEnd && lockEnabled) {
				progress = max;
				updateArcs();
				invalidate();
				if (changeListener != null) {
					changeListener.onValueChanged(progress);
				}
			} else if (touchOutsideAllowed || touch <= outerRadius) {
				if (touchAngleFromStart <= sweepAngle) {
					setProgressBasedOnAngle(degA);
				}
				updateArcs();
				invalidate();
				if (changeListener != null) {
					changeListener.onValueChanged(progress);
				}
			} else {
				// outside the circle: keep the previous angle
				break;
			}

			// Stored only when the move was handled, so a move outside the circle keeps the older
			// angle for the next jump test.
			previousTouchAngle = touchAngleFromStart;
			break;

		case MotionEvent.ACTION_UP:
			// Up and cancel restore the idle halo colour and alpha that ACTION_DOWN replaced.
			haloPaint.setColor(pointerHaloColor);
			haloPaint.setAlpha(pointerAlpha);
			if (pressed) {
				pressed = false;
				invalidate();
			} else {
				return false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			haloPaint.setColor(pointerHaloColor);
			haloPaint.setAlpha(pointerAlpha);
			pressed = false;
			invalidate();
			break;
		}

		// During a drag the parent, such as a scrolling container, may not take over the gesture.
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			// disallow parent to intercept touch event
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	/**
	 * Sets the circle color
	 * 
	 * @param circleColor
	 *            hex value or android.graphics.Color.XXX
	 * 
	 */
	public void setCircleColor(int circleColor) {

		this.circleColor = circleColor;
		// Each colour setter updates its Paint directly, so invalidate shows the change without
		// calling initPaints.
		circlePaint.setColor(this.circleColor);
		invalidate();

	}

	/**
	 * Sets the circle fill color
	 * 
	 * @param circleFillColor
	 *            hex value or android.graphics.Color.XXX
	 * 
	 */
	public void setCircleFillColor(int circleFillColor) {
		this.circleFillColor = circleFillColor;
		fillPaint.setColor(this.circleFillColor);
		invalidate();
	}

	/**
	 * Sets the circle progress color
	 * 
	 * @param circleProgressColor
	 *            hex value or android.graphics.Color.XXX
	 * 
	 */
	public void setCircleProgressColor(int circleProgressColor) {

		this.circleProgressColor = circleProgressColor;
		this.progressPaint.setColor(this.circleProgressColor);
		invalidate();

	}

	/**
	 * Sets if touch mode is enabled
	 * 
	 * @param use
	 */
	public void setIsTouchEnabled(boolean use) {
		// When false, onTouchEvent returns false for every event.
		this.touchEnabled = use;
	}

	/**
	 * Set if the CircularSeekBar should be locked at the start and end angle.
	 * Only enabled if isTouchEnabled is set to true.
	 * 
	 * @param lock
	 */
	public void setLockEnabled(boolean lock) {
		this.lockEnabled = lock;
	}

	/**
	 * Sets the maximum value of the SeekArc
	 * 
	 * @param max
	 *            the new maximum, ignored unless positive
	 * 
	 */
	public void setMax(int max) {
		// A progress at or above the new max resets to 0 and is reported first, e.g. progress 80
		// with a new max of 50 gives 0.
		if (max > 0) {
			if (max <= this.progress) {
				this.progress = 0;
				if (changeListener != null) {
					changeListener.onValueChanged(progress);
				}
			}
			this.max = max;
			updateArcs();
			invalidate();
		}
	}

	/**
	 * Sets a listener to receive updates when the progress level has changed.
	 * 
	 * @param listener
	 *            The listener to be notified of updates to the progress level.
	 */
	public void setOnSeekBarChangeListener(ValueListener listener) {
		this.changeListener = listener;
	}

	/**
	 * Sets the alpha value for the pointer's halo
	 * 
	 * @param alpha
	 *            from 0 to 255
	 * 
	 */
	public void setPointerAlpha(int alpha) {
		// Values outside 0..255 are ignored.
		if (alpha >= 0 && alpha <= 255) {
			this.pointerAlpha = alpha;
			haloPaint.setAlpha(pointerAlpha);
			invalidate();
		}

	}

	/**
	 * Set the alpha value of the pointer's halo when it is being pressed by
	 * user
	 * 
	 * @param alpha
	 *            from 0 to 255
	 */
	public void setPointerAlphaOnTouch(int alpha) {
		// Only stored; it takes effect at the next ACTION_DOWN.
		if (alpha >= 0 && alpha <= 255) {
			this.pointerAlphaOnTouch = alpha;
		}
	}

	/**
	 * Sets the corlor of the pointer in the SeekArc
	 * 
	 * @param pointerColor
	 *            hex value or android.graphics.Color.XXX
	 * 
	 */
	public void setPointerColor(int pointerColor) {

		this.pointerColor = pointerColor;
		pointerPaint.setColor(this.pointerColor);
		invalidate();

	}

	/**
	 * Sets the color of the pointer halo in the SeekArc
	 * 
	 * @param pointerHaloColor
	 *            hex value or android.graphics.Color.XXX
	 * 
	 */
	public void setPointerHaloColor(int pointerHaloColor) {
		this.pointerHaloColor = pointerHaloColor;
		haloPaint.setColor(this.pointerHaloColor);
		invalidate();
	}

	/**
	 * Sets the current progress. If the progress is the same as before, it
	 * doesn't change anything
	 * 
	 * @param progress
	 *            the new progress
	 */
	public void setProgress(int progress) {
		// An unchanged value returns without notifying; the listener runs before updateArcs, so
		// getProgress still reflects the old angles during that call.
		if (this.progress == progress) {
			return;
		}

		this.progress = progress;
		if (changeListener != null) {
			changeListener.onValueChanged(progress);
		}
		updateArcs();
		invalidate();

	}

	/**
	 * sets the progress based on an angle.
	 * 
	 * @param angle
	 *            : Angle in degrees, clockwise from the positive x axis
	 */
	protected void setProgressBasedOnAngle(float angle) {
		// Neither redraws nor notifies, so callers run updateArcs and invalidate; with max 100,
		// start 135, sweep 270 and angle 0, progressAngle is 225 and progress is round(83.33) =
		// 83.
		thumbAngle = angle;

		updateProgressAngle();
		progress = Math.round(max * progressAngle / sweepAngle);

	}

}
