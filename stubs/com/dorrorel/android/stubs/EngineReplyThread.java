package com.dorrorel.android.stubs;

import com.dorrorel.android.InteractionService;

/**
 * The engine stand-in's callback thread: hands the service its replies (code, subCode pairs) in
 * order, a moment after the native that caused them has returned.
 */
class EngineReplyThread extends Thread {
    static final long GAP = 100;

    private final InteractionService service;
    private final int[] replies;

    EngineReplyThread(InteractionService service, int[] replies) {
        this.service = service;
        this.replies = replies;
    }

    @Override
    public void run() {
        for (int i = 0; i + 1 < replies.length; i += 2) {
            try {
                Thread.sleep(GAP);
            } catch (InterruptedException e) {
                return;
            }
            service.ReturnResult(replies[i], replies[i + 1]);
        }
        // Leaves the last callback's own thread time to send its broadcasts.
        try {
            Thread.sleep(GAP);
        } catch (InterruptedException e) {
            // ends anyway
        }
    }
}
