/*
 * Start and end addresses plus a count; the addresses are null until assigned.
 */
package com.dranevo.api.sdk.model.driver.order;

/**
 * 起点、终点和人数
 */
public class Location {
	public Address start;
	public Address end;
	public int count;
}
