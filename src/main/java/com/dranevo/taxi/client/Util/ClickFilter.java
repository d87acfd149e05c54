/*
 * Debounces clicks with one process-wide timestamp: filter returns true only when more than the
 * interval has passed since the previous call, and every call, accepted or not, resets the
 * timestamp.
 */
package com.dranevo.taxi.client.Util;

public class ClickFilter{

    public static final long INTERVAL = 500;
    private static long lastClickTime = 0;
    public static boolean filter(){
        long time = System.currentTimeMillis();
        // Because rejected calls also reset the time, steady clicking keeps being rejected: with
        // 500 ms, calls at t, t+400 and t+800 give true, false, false.
        if ( time - lastClickTime > INTERVAL) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * Shares lastClickTime with filter(), so mixing both overloads measures from whichever was
     * called last.
     */
    public static boolean filter(long interval){
        long time = System.currentTimeMillis();
        if ( time - lastClickTime > interval) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
