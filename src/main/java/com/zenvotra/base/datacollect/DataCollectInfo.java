/*
 * Analytics record with named accessors for the action, page, model, position and type keys of the
 * underlying map; getters turn a missing or null value into an empty string.
 */
package com.zenvotra.base.datacollect;

import java.util.HashMap;

public class DataCollectInfo extends DataCollectBaseInfo implements Cloneable {

	private static final long serialVersionUID = 218570869582519343L;



	public DataCollectInfo() {
		super(null);
	}

	/**
	 * Stores all five keys even when an argument is null, so the page key is always present and
	 * BaseCollectManager.addRecord counts a step for it.
	 */
	public DataCollectInfo(String action, String page, String model, String position, String type) {
		super(null);
		setAction(action);
		setPage(page);
		setModel(model);
		setPosition(position);
		setType(type);
	}
	
	/**
	 * Overridden so the copy stays a DataCollectInfo, which addRecord(DataCollectInfo, ...)
	 * assigns directly when it copies a template.
	 */
	@Override
	public DataCollectInfo clone() {
		try {
			DataCollectInfo c=new DataCollectInfo();
			c.data=(HashMap<String, String>) data.clone();
			return c;
		} catch (Exception e) {
		}
		return null;
	}

	public String getAction() {
		String action = data.get("action");
		if (action == null) {
			action = "";
		}
		return action;
	}

	public void setAction(String action) {
		put("action", action);
	}

	public String getModel() {
		String model =data.get("model");
		if (model == null) {
			model = "";
		}
		return model;
	}

	public void setModel(String model) {
		put("model", model);
	}

	public String getPosition() {
		String position =data.get("position");
		if (position == null) {
			position = "";
		}
		return position;
	}

	public void setPosition(String position) {
		put("position", position);
	}

	public String getType() {
		String type =data.get("type");
		if (type == null) {
			type = "";
		}
		return type;
	}

	public void setType(String type) {
		put("type",type);
	}

	public String getPage() {
		String page =data.get("page");
		if (page == null) {
			page = "";
		}
		return page;
	}

	public void setPage(String page) {
		put("page",page);
	}
}
