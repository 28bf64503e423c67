package com.renvozo.library.analytics.sdk.init;

import com.renvozo.library.analytics.sdk.component.Availability;
import com.renvozo.library.analytics.sdk.log.Logger;

/**
 * Runs on the init thread: readies the part, then runs what waits for it.
 */
public class InitTask implements Runnable {

    private final Availability target;
    private final Runnable then;

    public InitTask(Availability target, Runnable then) {
        this.target = target;
        this.then = then;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        target.init();
        then.run();
        Logger.info("InitTask", "TimeElapsed(%s):%sms", "Teemo.init", System.currentTimeMillis() - start);
    }
}
