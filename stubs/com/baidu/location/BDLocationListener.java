// Stand-in for the Baidu location SDK's listener, a device's: it receives each position fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
