// Stand-in for the Umeng share service's sign-in handler, a sign-in service: no platform is signed in to.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public void addToSocialSDK() {
    }
}
