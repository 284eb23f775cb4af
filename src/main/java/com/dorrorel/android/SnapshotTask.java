/*
 * Saves the current video frame as a JPEG on external storage, off the UI thread. doInBackground
 * copies pixels from the activity's shared frame buffer into a bitmap, scales it to 640x480,
 * writes it under VSir/<account>/Snapshot and returns a status code. onPostExecute, running on the
 * UI thread, turns that code into a toast: 0 saved, 1 storage not mounted, 2 I/O error, 3 no frame
 * yet.
 */
package com.dorrorel.android;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.AccountUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class SnapshotTask extends AsyncTask<Void, Void, Integer> {

	final MonitorActivity activity;
	/**
	 * Set during the background step and read in onPostExecute for the success toast; AsyncTask
	 * orders the two steps, so no lock is needed.
	 */
	String filePath;

	SnapshotTask(final MonitorActivity a) {
		activity = a;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		Integer result;
		if (activity.rcv != null && activity.frameReady) {
			final String sd = Environment.getExternalStorageState();
			if (sd.equals(Environment.MEDIA_MOUNTED)) {
				File sdcardDir = Environment.getExternalStorageDirectory();

				try {
					// The activity's frame bitmap is reused when present; otherwise a temporary
					// ARGB_8888 bitmap of the current video size is made, at four bytes per pixel.
					Bitmap snapshot = activity.frameBitmap;
					if (snapshot == null) {
						snapshot = Bitmap.createBitmap(activity.videoWidth,
								activity.videoHeight, Bitmap.Config.ARGB_8888);
					}
					// Holding the buffer's monitor keeps out any other code that synchronizes on
					// the same buffer while the pixels are copied.
					synchronized (activity.rcv) {
						snapshot.copyPixelsFromBuffer(activity.rcv);
					}

					// The output is always 640x480, so a 160x120 frame, for example, is scaled up
					// four times in each direction.
					final Bitmap b = Bitmap.createScaledBitmap(snapshot, 640,
							480, true);
					// Only a temporary bitmap is recycled; the activity's own frameBitmap is kept
					// for reuse.
					if (snapshot != activity.frameBitmap) {
						snapshot.recycle();
						snapshot = null;
					}

					final Calendar date = Calendar.getInstance();
					final File path = new File(sdcardDir,
							"VSir");
					final File hp = new File(path,
							AccountUtils.formatAccount(activity.app.account.accountId));
					final File sp = new File(hp,
							"Snapshot");
					sp.mkdirs();

					// The file name carries a millisecond timestamp, so snapshots of the same
					// target taken in different milliseconds get different names.
					final SimpleDateFormat sf = new SimpleDateFormat(
							"yyyyMMddHHmmssSSS");
					final File f = new File(sp,
							String.format("VSir_snapshot_monitor_%s_%s.jpg",
									AccountUtils.formatAccount(activity.target),
									sf.format(date.getTime())));
					filePath = f.getAbsolutePath();

					final OutputStream os = new BufferedOutputStream(
							new FileOutputStream(f.getAbsolutePath()));
					try {
						b.compress(Bitmap.CompressFormat.JPEG, 85, os);
						os.flush();
					} finally {
						// The stream is closed and the scaled bitmap freed even if compress or
						// flush throws.
						os.close();
						b.recycle();
					}
					if (snapshot != activity.frameBitmap) {
						snapshot.recycle();
					}
					result = 0;
				} catch (IOException e) {
					result = 2;
				}
			} else {
				result = 1;
			}
		} else {
			result = 3;
		}

		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Any code outside 0 to 3 shows no toast.
		switch (result) {
		case 0:
			Toast.makeText(activity,
					activity.getString(R.string.ToastSnapshotSuccess, filePath),
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(activity, R.string.ToastSnapshotFailedNoSDCard,
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, R.string.ToastSnapshotFailed,
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, R.string.ToastSnapshotFailedNoData,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
