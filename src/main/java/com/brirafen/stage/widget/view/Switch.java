/*
 * Draws a two-state toggle button on the canvas: a rounded track, a white inner track that scales
 * away when the switch turns on, and a round thumb with a drop shadow. Every size is scaled from
 * the configured width by ratios over 105. Touches go first to a GestureDetector, whose onDown and
 * onScroll callbacks mark a press on the thumb and drag it. onTouchEvent settles the drag or tap
 * on release by toggling through performClick and starting a 200 ms track animation. Each draw
 * call advances that animation to place the thumb and pick the track color, and keeps invalidating
 * until the animations finish.
 */
package com.brirafen.stage.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.Button;

import com.brirafen.stage.R;

/**
 * Callers read and change the state through isChecked, setChecked and toggle, and are told of
 * changes through OnCheckedChangeListener.
 */
public class Switch extends Button implements GestureDetector.OnGestureListener {
	public interface OnCheckedChangeListener { public void onCheckedChanged(Switch sw, boolean isChecked); }

	private Context context = null;
	/**
	 * Starts checked unless the checked attribute says otherwise; init places the thumb from this
	 * value.
	 */
	private boolean checked = true;

	/**
	 * Width in raw pixels when no attribute gives one; every *Ratio constant is a length at this
	 * width divided by 105.
	 */
	private static int defaultWidth = 105;

	private int width = 0;
	private int height = 0;

	private final RectF trackRect = new RectF();
	private final Path trackPath = new Path();
	private int trackColor = onColor;

	private final RectF trackInnerRect = new RectF();
	private final Path trackInnerPath = new Path();

	private static final float trackHeightRatio = 62f / 105f;
	private static final float thumbInsetRatio = 3f / 105f;
	private float insetWidth = 0;

	/**
	 * -1 when no inner-track animation is pending, 0 after a scale-out (the inner track then stays
	 * hidden), 1 after a scale-in.
	 */
	private int pendingState = -1;

	private final RectF thumbRect = new RectF();
	private final Path thumbPath = new Path();

	private float minThumbX = 0;
	private float maxThumbX = 0;
	private float thumbMargin = 0;
	private float thumbPadding = 0;
	private float thumbX = 0;
	private float thumbY = 0;

	private static final float thumbOffsetRatio = 2f / 105f;
	private static final float thumbPaddingRatio = 3f / 105f;

	private static final float shadowRadiusRatio = 8f / 105f;
	private static final float shadowDxRatio = 5f / 105f;
	private static final float shadowDyRatio = 5f / 105f;
	private static final float shadowSpaceRatio = 8f / 105f;

	private final static int defaultShadowColor = Color.argb((int) (0.2f * 255), 0, 0, 0);
	private final int shadowColor = defaultShadowColor;

	private float thumbRotation = 0;

	/**
	 * Static, so a color read from one instance's attributes changes the colors of every Switch
	 * created afterwards.
	 */
	private static int onColor = Color.rgb(6, 148, 235);
	private static int offColor = Color.rgb(230, 230, 230);

	private final static int disabledOverlayColor = Color.argb((int) (0.4f * 255), 137, 137, 137);

	private OnCheckedChangeListener listener;
	private float downX = 0;
	private boolean dragging = false;
	private boolean pressedOnThumb = false;

	private float shadowRadius = 0;
	private float shadowDx = 0;
	private float shadowDy = 0;
	private float shadowSpace = 0;

	private final Paint paint = new Paint();

	private final Animation scaleInAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
	private final Animation scaleOutAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

	private Animation thumbAnimation = null;
	private final Transformation thumbTransformation = new Transformation();

	private Animation trackAnimation = null;
	private final Transformation trackTransformation = new Transformation();

	private GestureDetector gestureDetector = null;

	public Switch(Context context) {
		super(context);
		width = defaultWidth;
		init(context);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.Switch);
		// Styleable indices: 0 is width, 1 off color, 2 on color, 3 checked; each falls back to
		// the current value when absent.
		onColor = styled.getColor(2, onColor);
		offColor = styled.getColor(1, offColor);
        checked = styled.getBoolean(3, checked);
		width = styled.getDimensionPixelOffset(0, defaultWidth);

		int deltaRed = Math.abs(Color.red(onColor) - Color.red(offColor));
		int deltaGreen = Math.abs(Color.green(onColor) - Color.green(offColor));
		int deltaBlue = Math.abs(Color.blue(onColor) - Color.blue(offColor));

		init(context);
	}

	private void init(Context context) {
		paint.setAntiAlias(true);
		setFocusable(true);
		setChecked(checked);

		this.context = context.getApplicationContext();

		// Every length below scales with the width. At 105 px the margin and padding come out at
		// about 2 and 3 px, the shadow radius at about 8 px, and the track height at about 62 px.
		int defaultWidth = this.width;
		int defaultHeight = (int) (defaultWidth * trackHeightRatio);

		this.height = defaultHeight;

		this.insetWidth = defaultWidth * thumbInsetRatio;

		this.thumbMargin = defaultWidth * thumbOffsetRatio;
		this.thumbPadding = defaultWidth * thumbPaddingRatio;

		this.shadowRadius = defaultWidth * shadowRadiusRatio;
		this.shadowDx = defaultWidth * shadowDxRatio;
		this.shadowDy = defaultWidth * shadowDyRatio;
		this.shadowSpace = defaultWidth * shadowSpaceRatio;

		this.trackRect.set(0, 0, defaultWidth, defaultHeight);
		float radius = trackRect.height() / 2f;
		this.trackPath.addRoundRect(trackRect, radius, radius, Path.Direction.CW);

		this.trackInnerRect.set(trackRect);
		// The inner track is the outer track shrunk by insetWidth on every side, so a rim of track
		// color shows around it.
		this.trackInnerRect.inset(insetWidth, insetWidth);
		float trackInnerRadius = trackInnerRect.height() / 2f;
		this.trackInnerPath.addRoundRect(trackInnerRect, trackInnerRadius, trackInnerRadius, Path.Direction.CW);

		// The thumb is a circle that fills the track height minus the padding above and below it.
		float thumbSize = defaultHeight - thumbPadding * 2;
		this.thumbRect.set(0, 0, thumbSize, thumbSize);
		float thumbRadius = thumbRect.width() / 2f;
		this.thumbPath.addRoundRect(thumbRect, thumbRadius, thumbRadius, Path.Direction.CW);

		this.minThumbX = thumbMargin;
		// Thumb travel runs from the left margin to where the thumb's right edge meets the right
		// margin.
		this.maxThumbX = width - thumbMargin - thumbRect.width();
		if (isChecked()) {
			this.thumbX = maxThumbX;
			this.thumbY = thumbPadding;
			this.thumbRotation = 90f;
			this.trackColor = onColor;
		}
		else {
			this.thumbX = minThumbX;
			this.thumbY = thumbPadding;
			this.thumbRotation = 0f;
			this.trackColor = offColor;
		}

		this.gestureDetector = new GestureDetector(this.context, this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Turn off hardware acceleration for the shadow layer
			try {
				// Called through reflection because setLayerType is looked up on View by name; any
				// failure is only printed, and drawing carries on.
				View.class.getDeclaredMethod("setLayerType", int.class, Paint.class).invoke(this, View.LAYER_TYPE_SOFTWARE, null);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		setClickable(true);
	}

	@Override
	public void draw(Canvas canvas) {
		// The order matters. The track is drawn first, the inner track over it and the shadowed
		// thumb on top. The disabled overlay repaints the track path in translucent grey over all
		// three.
		super.draw(canvas);

		boolean checked = isChecked();
		boolean pressed = isPressed();

		boolean trackAnimating = advanceTrackAnimation(checked, pressed);
		drawTrack(canvas, trackColor);

		boolean thumbAnimating = drawThumb(canvas, checked, pressed, Color.WHITE);
		drawThumbShadow(canvas, Color.WHITE, shadowColor, thumbX, thumbY, thumbRotation);

		if (!isEnabled()) {
			drawTrack(canvas, disabledOverlayColor);
		}

		// Keeps frames coming until both the track and the inner-track animations report that they
		// have finished.
		if (trackAnimating || thumbAnimating) {
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!isEnabled()) {
			return super.onTouchEvent(e);
		}

        // onDown and onScroll return true, so presses and moves are taken here; only events the
        // detector leaves reach the release handling below.
        if (gestureDetector.onTouchEvent(e)) {
            return true;
        }

		switch (e.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean pressed = isPressed();
			boolean checked = isChecked();

			if (dragging) {
				if (trackAnimation == null) {
					// The switch point is half the travel, compared with the thumb's absolute x.
					// With about 45 px of travel, a thumb released past x 22.5 ends checked.
					float thumbDelta = (maxThumbX - minThumbX) / 2;
					float currentX = thumbX;
					float currentDelta = (currentX - minThumbX) / (maxThumbX - minThumbX);

					if (currentX > thumbDelta) {
						if (!checked) {
							// performClick toggles the state; the track then slides from the
							// release fraction to the end, unless the thumb is already there.
							performClick();
						}
						if (currentDelta < 1.0f) {
							animateTrack(currentDelta, 1.0f);
						}
					} else {
						if (checked) {
							performClick();
						}
						if (currentDelta > 0.0f) {
							animateTrack(currentDelta, 0.0f);
						}
						// Scales the inner track back in, because it was scaled out or kept hidden
						// while the thumb was held.
						animateThumb(1);
					}
				}
			} else if (pressedOnThumb) {
				if (pressed && trackAnimation == null) {
					performClick();
					// A tap on the thumb: the start fraction comes from which end the thumb sits
					// at, and the track animates to the other end.
					float delta = thumbX == minThumbX ? 0.0f : 1.0f;
					animateTrack(delta, 1.0f - delta);
				}
				if (!isChecked()) {
					animateThumb(1);
				}
			}
			// Clears the gesture state so the next press starts fresh; pendingState -1 lets
			// drawThumb show the inner track again when unchecked.
			dragging = false;
			pressedOnThumb = false;
			pendingState = -1;
			setPressed(false);
			return true;
		}

		return super.onTouchEvent(e);
	}

	/**
	 * An AlphaAnimation serves only as a 0 to 1 timer. Its alpha is the thumb's fraction of
	 * travel, and from it come thumbX, the rotation and the track color. The color flips at 0.5
	 * rather than blending.
	 */
	private boolean advanceTrackAnimation(boolean checked, boolean pressed) {
		boolean advanced = false;

		float delta = 0;
		if (trackAnimation != null && !trackAnimation.hasEnded()) {
			long time = SystemClock.uptimeMillis();
			advanced = trackAnimation.getTransformation(time, trackTransformation);
			if (advanced) {
				delta = trackTransformation.getAlpha();
			}
		}
		else {
			trackAnimation = null;

			// With no animation, the fraction follows the state, or the dragged thumb's own
			// position, so thumbX is recomputed unchanged during a drag.
			delta = checked ? 1.0f : 0.0f;
			if (dragging) {
				float currentX = thumbX;
				delta = (currentX - minThumbX) / (maxThumbX - minThumbX);
			}
		}

		thumbX = minThumbX + ((maxThumbX - minThumbX) * delta);
		thumbRotation = delta >= 0.5f ? 90f : 0f;
		trackColor = delta >= 0.5f ? onColor : offColor;

		return advanced;
	}

	private void drawTrack(Canvas canvas, int trackColor) {
		paint.setColor(trackColor);
		canvas.drawPath(trackPath, paint);
	}

	/**
	 * Draws the white inner track, not the thumb. It shows only while unchecked and not scaled
	 * out, or while a scale animation is running.
	 */
	private boolean drawThumb(Canvas canvas, boolean checked, boolean pressed, int thumbColor) {
		boolean thumbAnimating = false;
		canvas.save();

		paint.setColor(thumbColor);

		// The inner track stays hidden while checked or after it has been scaled out
		boolean shouldDraw = !(checked || pendingState == 0);
		if (thumbAnimation != null) {
			if (thumbAnimation.hasEnded()) {
				thumbAnimation.reset();
				thumbAnimation = null;
			} else {
				long time = SystemClock.uptimeMillis();
				thumbAnimating = thumbAnimation.getTransformation(time, thumbTransformation);
				if (thumbAnimating) {
					// The scale matrix works around the centre of the inner track, because the
					// animations are initialized with its width and height.
					canvas.concat(thumbTransformation.getMatrix());
					shouldDraw = true;
				}
			}
		}

		if (shouldDraw) {
			canvas.drawPath(trackInnerPath, paint);
		}

		canvas.restore();
		return thumbAnimating;
	}

	/**
	 * Draws the thumb circle at (x, y) with a shadow layer, then clears the shadow so later paint
	 * calls do not pick it up.
	 */
	private void drawThumbShadow(Canvas canvas, int thumbColor, int shadowColor, float x, float y, float rotation) {
		canvas.save();
		canvas.translate(x, y);
		canvas.rotate(rotation, thumbRect.width() / 2f, thumbRect.height() / 2f);

		{
			paint.setColor(thumbColor);
			paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			canvas.drawPath(thumbPath, paint);
			paint.setShadowLayer(0, 0, 0, 0);
		}

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the measure specs. It reserves the fixed size plus shadowSpace so the offset
		// shadow is not clipped.
		setMeasuredDimension((int) (width + shadowSpace), (int) (height + shadowSpace));
	}

	/**
	 * Cancels any running track animation first, so the newest request decides where the thumb
	 * goes.
	 */
	private void animateTrack(float from, float to) {
		if (trackAnimation != null) {
			trackAnimation.cancel();
			trackAnimation = null;
		}

		trackAnimation = new AlphaAnimation(from, to);
		trackAnimation.setDuration(200);
		trackAnimation.start();

		postInvalidate();
	}

	public void animateThumb(int pendingState) {
		if (thumbAnimation != null) {
			thumbAnimation.cancel();
			thumbAnimation = null;
		}

		this.pendingState = pendingState;
		// The two scale animations are shared fields, so each is initialized only once. This needs
		// the view attached to a View parent the first time.
		thumbAnimation = pendingState == 0 ? scaleOutAnimation : scaleInAnimation;
		if (!thumbAnimation.isInitialized()) {
			thumbAnimation.initialize((int) trackInnerRect.width(), (int) trackInnerRect.height(), ((View) getParent()).getWidth(), ((View) getParent()).getHeight());
		}
		thumbAnimation.setDuration(200);
		thumbAnimation.start();

		invalidate();
	}

	public void cancelThumbAnimation() {
		if (thumbAnimation != null) {
			thumbAnimation.cancel();
			thumbAnimation.reset();
			thumbAnimation = null;
		}
	}

	public boolean isChecked() {
		return checked;
	}

	public void toggle() {
		setChecked(!checked);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
		this.listener = l;
	}

	@Override
	public boolean performClick() {
		toggle();
		return super.performClick();
	}

	/**
	 * The listener fires 200 ms later, in step with the animations. It reports the state at the
	 * time it runs, not necessarily the value set here.
	 */
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;

			if (listener != null) {
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if (Switch.this.listener != null)
							Switch.this.listener.onCheckedChanged(Switch.this, Switch.this.checked);
					}
				}, 200);
			}
			postInvalidate();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		downX = e.getX();
		setPressed(true);

		// The hit test shifts the thumb rectangle horizontally only; its top stays at 0 rather
		// than thumbY.
		RectF thumbTestRect = new RectF(thumbRect);
		thumbTestRect.offset(thumbX, 0);

		if (thumbTestRect.contains(e.getX(), e.getY())) {
			pressedOnThumb = true;
			// Pressing the thumb of an unchecked switch scales the inner track out at once, and
			// pendingState 0 keeps it hidden afterwards.
			if (!isChecked()) {
				animateThumb(0);
			}
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		float currentX = e2.getX();
		float deltaX = (int) Math.abs(currentX - downX);

		// A drag starts only after the finger moves more than 10 px from the last anchor.
		// Re-anchoring downX then adds each step's movement, clamped to the travel.
		if (deltaX > 10 && pressedOnThumb) {
			thumbX = Math.min(maxThumbX, Math.max(minThumbX, thumbX + currentX - downX));

			downX = currentX;
			dragging = true;
			// Stopping the scale-out here leaves the inner track hidden for the drag, through
			// pendingState 0 or the checked state.
			cancelThumbAnimation();
			invalidate();
		}

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
