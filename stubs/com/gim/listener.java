// Stand-in for the push client's listener (its dispatch server is not rebuilt): it receives each message as JSON.
package com.gim;

public interface listener {
    void handleMessage(String msg);
}
