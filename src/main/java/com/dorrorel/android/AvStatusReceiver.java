/*
 * Watches call-status broadcasts for the incoming-call screen it is given. A talk end or hang-up
 * closes the screen. A failed AV connect or set-band result shows an info dialog whose OK button
 * hangs up and closes. Each broadcast acted on is first removed from the sticky set, so a later
 * registration does not get it again.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.audiomeeting.R;

public class AvStatusReceiver extends BroadcastReceiver
{
    final IncomingCallActivity activity;
    
    public AvStatusReceiver(IncomingCallActivity incomingCallActivity)
    {
        this.activity = incomingCallActivity;
    }
    
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if ((action.equals("com.dorrorel.android.audiomeeting.msg.talk.end")) || 
                (action.equals("com.dorrorel.android.audiomeeting.msg.talk.hangup")))
        {
            this.activity.removeStickyBroadcast(intent);
            this.activity.finish();

        }
        else if (action.equals("com.dorrorel.android.audiomeeting.msg.av.connect"))
        {
            // The default equals the failure code, so an intent with no result extra also counts
            // as failed. Any other result is ignored and its sticky broadcast is left in place.
            if (intent.getIntExtra("result", 40104) == 40104)
            {
                this.activity.removeStickyBroadcast(intent);
                // Shows no dialog once the activity is finishing, because a dialog needs a live
                // activity window.
                if (!this.activity.isFinishing())
                {
                    new AlertDialog.Builder(this.activity).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed).setPositiveButton(R.string.DialogButtonOK, new AvConnectFailedOkListener(this)).show();
                }
            }
        }
        else if (action.equals("com.dorrorel.android.audiomeeting.msg.av.setband"))
        {
            if (intent.getIntExtra("result", 40108) == 40108)
            {
                this.activity.removeStickyBroadcast(intent);
                if (!this.activity.isFinishing())
                {
                    new AlertDialog.Builder(this.activity).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed).setPositiveButton(R.string.DialogButtonOK, new AvSetBandFailedOkListener(this)).show();
                }
            }
        }
    }
    
}
