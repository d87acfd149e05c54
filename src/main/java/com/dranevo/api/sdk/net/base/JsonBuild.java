/*
 * Converts objects to and from JSON with a new Gson instance on each call. setModel returns this,
 * so setModel(x).getJsonString() chains.
 */
package com.dranevo.api.sdk.net.base;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 对象与json的互转(Gson)
 */
public class JsonBuild {
	private Object model;

	public JsonBuild setModel(Object model) {
		this.model = model;
		return this;
	}

	public String getJsonString() {
		return new Gson().toJson(model);
	}

	public String getJson() {
		return getJsonString();
	}

	/**
	 * json转为对象
	 * 
	 * @return 对象, json为空或格式不符时为null
	 */
	public Object getData(Class<?> cls, String json) {
		try {
			// Syntax errors and type mismatches both surface as JsonParseException subclasses, and
			// each ends up as a null return here.
			return new Gson().fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
