/*
 * A background step that looks at the first queued import number. If the number is already stored
 * under "0", or cannot be mapped, the matching runnable is posted to the service handler and the
 * mapping flag is cleared. A new mappable number goes to StMapNum instead.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.AccountUtils;
import com.dorrorel.android.util.ContactFactory;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PhoneContact;

class MapNumberThread extends Thread
{
    final MapRetryRunnable runnable;

    MapNumberThread(MapRetryRunnable retryRunnable)
    {
        this.runnable = retryRunnable;
    }

    public void run()
    {
        // getFirst only peeks, so the number stays queued. MapRetryRunnable starts this thread
        // only when the queue is non-empty.
        PhoneContact item = this.runnable.service.appData.importQueue.getFirst();
        String number = item.getNumber();

        Logger.log("INTERACTION", "mapRunnable number=" + number);
        if (ContactFactory.contains(this.runnable.service.appData, "0", number))
        {
            this.runnable.service.handler.post(this.runnable.service.existingNumberRunnable);
            this.runnable.service.appData.mapping = false;
        }
        else
        {
            if (AccountUtils.isMappable(number))
            {
                this.runnable.service.StMapNum(number);
                // Returns with mapping still true, which stops MapRetryRunnable from starting
                // another thread.
                return;
            }

            this.runnable.service.handler.post(this.runnable.service.unmappedNumberRunnable);
            this.runnable.service.appData.mapping = false;
        }
    }
};
