/*
 * Custom view that copies the shared frame buffer into the activity's frameBitmap on each draw.
 * setFrameBuffer must run before anything can be shown, and the render thread's postInvalidate
 * calls trigger the draws.
 */
package com.dorrorel.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * Draws the monitor's frame buffer (RGBA, width x height) scaled to the view.
 */
class MonitorVideoView extends View {
	final MonitorActivity activity;
	private ByteBuffer buffer;
	private final Rect dest = new Rect();

	MonitorVideoView(MonitorActivity activity) {
		super(activity);
		this.activity = activity;
	}

	void setFrameBuffer(ByteBuffer buffer, int width, int height) {
		this.buffer = buffer;
		// The bitmap must match the buffer's size, since copyPixelsFromBuffer needs 4 bytes per
		// pixel: a 320x240 frame needs 307200 bytes.
		activity.frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = activity.frameBitmap;
		if (buffer == null || bitmap == null) {
			return;
		}
		// The position is reset around the copy, so other readers also start at the frame's top.
		synchronized (buffer) {
			buffer.rewind();
			bitmap.copyPixelsFromBuffer(buffer);
			buffer.rewind();
		}
		// The frame is stretched to the whole view each time, so its aspect ratio is not kept.
		dest.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(bitmap, null, dest, null);
	}
}
