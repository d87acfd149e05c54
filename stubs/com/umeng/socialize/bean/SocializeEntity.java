// Stand-in for the Umeng share service's record of a share, a social service's.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
