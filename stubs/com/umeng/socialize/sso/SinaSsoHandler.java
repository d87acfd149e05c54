// Stand-in for the Umeng share service's Weibo sign-in, a sign-in service.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
