/*
 * Background loop that drives the monitor's redraw; it reads MonitorActivity's fields without
 * locking and only posts invalidates, so the drawing itself stays on the UI thread.
 */
package com.dorrorel.android;

/**
 * Redraws the monitor's video about 15 times a second until interrupted.
 */
class MonitorRenderThread extends Thread {
	final MonitorActivity activity;

	MonitorRenderThread(MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			if (activity.videoConnected && activity.rcv != null) {
				activity.renderer.postInvalidate();
				activity.frameReady = true;
			}
			try {
				sleep(66);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
