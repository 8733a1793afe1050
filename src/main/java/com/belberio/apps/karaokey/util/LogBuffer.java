/*
 * Thread-safe ring buffer holding the last 25 log messages.
 */
package com.belberio.apps.karaokey.util;

public final class LogBuffer {

    private static final int SIZE = 25;
    private static final String[] entries = new String[SIZE];
    private static final Object lock = new Object();
    private static int index = 0;

    public static void append(String message) {
        synchronized(lock){
            entries[index] = message;
            // Wraps to slot 0 after slot 24, so the 26th append overwrites the oldest entry.
            index = (index+1)%SIZE;
        }
    }

    public static String getLogText(){
        StringBuilder builder = new StringBuilder();
        synchronized(lock){
            // Reads from the oldest slot forward through all 25. After 27 appends, index is 2, so
            // the output runs from the third message to the 27th. Empty slots are skipped, and
            // each entry ends with '|'.
            for(int i=index;i<(index+SIZE);i++){
                int idx = i%SIZE;
                String elem = entries[idx];
                if(elem!=null) {
                    builder.append(elem).append('|');
                }
            }
        }
        return builder.toString();
    }
}
