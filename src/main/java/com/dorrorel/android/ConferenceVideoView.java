/*
 * A View that copies a shared pixel buffer into its own bitmap on every draw and stretches the
 * bitmap over the whole view.
 */
package com.dorrorel.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * Draws one receive buffer (RGBA, width x height) scaled to the view.
 */
public class ConferenceVideoView extends View {
	private ByteBuffer buffer;
	private Bitmap bitmap;
	private final Rect dest = new Rect();

	public ConferenceVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setFrameBuffer(ByteBuffer buffer, int width, int height) {
		this.buffer = buffer;
		// Makes a new ARGB_8888 bitmap on each call. The buffer must hold at least width * height
		// * 4 bytes, for example 76800 for 160x120, or copyPixelsFromBuffer throws.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until setFrameBuffer has been called.
		if (buffer == null) {
			return;
		}
		// A writer that locks the same buffer cannot change it in the middle of a copy. Rewinding
		// before and after leaves the position at 0 for whoever uses it next.
		synchronized (buffer) {
			buffer.rewind();
			bitmap.copyPixelsFromBuffer(buffer);
			buffer.rewind();
		}
		dest.set(0, 0, getWidth(), getHeight());
		// A null source rect takes the whole bitmap, scaled to the view's size without keeping the
		// aspect ratio.
		canvas.drawBitmap(bitmap, null, dest, null);
	}
}
