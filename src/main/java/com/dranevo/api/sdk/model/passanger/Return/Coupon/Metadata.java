/*
 * Holds a coupon's usage limits as three strings and a list of string entries, exposed both as
 * public fields and through plain getters and setters.
 */
package com.dranevo.api.sdk.model.passanger.Return.Coupon;

import java.util.List;

/**
 * 使用限制
 */
public class Metadata {
    public String usabletime;
    public String usabletype;
    public String usableorder;
    /**
     * The setter keeps the caller's list reference itself, so later changes to that list show up
     * through getUsableline.
     */
    public List<String> usableline;
	public String getUsabletime() {
		return usabletime;
	}
	public void setUsabletime(String usabletime) {
		this.usabletime = usabletime;
	}
	public String getUsabletype() {
		return usabletype;
	}
	public void setUsabletype(String usabletype) {
		this.usabletype = usabletype;
	}
	public String getUsableorder() {
		return usableorder;
	}
	public void setUsableorder(String usableorder) {
		this.usableorder = usableorder;
	}
	public List<String> getUsableline() {
		return usableline;
	}
	public void setUsableline(List<String> usableline) {
		this.usableline = usableline;
	}
}
