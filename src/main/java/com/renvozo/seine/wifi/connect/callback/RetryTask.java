/*
 * Runs a retry loop on its own thread: onRetry repeats at a fixed interval until the attempt limit
 * is reached, and then onRetriesExhausted runs once.
 */
package com.renvozo.seine.wifi.connect.callback;

public abstract class RetryTask {

    private int attempts=0;

    private int maxAttempts=1;
    private int intervalMs=1* 1000;

    private volatile boolean cancelled=false;

    private Thread worker=null;

    public RetryTask(){
        worker=new Thread(new Runnable() {
            @Override
            public void run() {
                // For start(3, 500), onRetry runs twice, 500 ms apart, and then onRetriesExhausted
                // runs; with a limit of 1 it runs at once, with no retry.
                while(!cancelled){
                    attempts++;
                    if (attempts<maxAttempts){
                        onRetry();
                        try {
                            Thread.sleep(intervalMs);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            cancel();
                        }
                    }else{
                        onRetriesExhausted();
                        cancel();
                    }
                }
            }
        });
    }

    public void start(int maxAttempts,int intervalMs){
        this.maxAttempts=maxAttempts;
        this.intervalMs=intervalMs;
        // The worker can be started only once; a second start throws IllegalThreadStateException.
        this.worker.start();
    }

    public void cancel(){
        cancelled=true;
    }

    public abstract void onRetriesExhausted();

    public abstract void onRetry();
}
