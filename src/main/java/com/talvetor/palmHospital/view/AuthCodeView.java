package com.talvetor.palmHospital.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * On-screen check code: a random code of four letters and digits, drawn over a light background
 * with a few noise lines. What the user types is compared with it by checkCode.
 */
public class AuthCodeView extends View {

	private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final int CODE_LENGTH = 4;

	private final Random random = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String code;

	public AuthCodeView(Context context) {
		super(context);
		code = createCode();
	}

	public AuthCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		code = createCode();
	}

	public AuthCodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		code = createCode();
	}

	private String createCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * True when the typed text is the drawn code; letters match in either case.
	 */
	public boolean checkCode(String input) {
		return input != null && code.equalsIgnoreCase(input.trim());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xE0));

		paint.setStrokeWidth(2);
		for (int i = 0; i < 4; i++) {
			paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			canvas.drawLine(random.nextInt(width + 1), random.nextInt(height + 1),
					random.nextInt(width + 1), random.nextInt(height + 1), paint);
		}

		paint.setTextSize(height * 0.6f);
		paint.setFakeBoldText(true);
		float cell = (float) width / CODE_LENGTH;
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
			String c = String.valueOf(code.charAt(i));
			float x = cell * i + (cell - paint.measureText(c)) / 2;
			float y = height * 0.7f + random.nextInt(height / 5 + 1) - height / 10;
			canvas.drawText(c, x, y, paint);
		}
	}
}
