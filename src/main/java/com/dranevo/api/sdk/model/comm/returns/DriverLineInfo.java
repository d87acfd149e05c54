/*
 * Driver's line record: id, type, name, endpoints, address, standby setting, service phone and
 * areas, all public fields.
 */
package com.dranevo.api.sdk.model.comm.returns;

import java.util.List;

public class DriverLineInfo {
	public String line_id;
	public String type;
	public String line_name;
	public String start_line;
	public String end_line;
	public String addr;

	public String auto_standby;
	public String service_phone;

	public List<Area> areas;
}
