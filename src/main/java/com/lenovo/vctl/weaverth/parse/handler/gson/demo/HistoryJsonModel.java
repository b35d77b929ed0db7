/*
 * Gson response model for the history list: Gson fills historys by field name, and getMessages
 * hands that list to callers.
 */
package com.lenovo.vctl.weaverth.parse.handler.gson.demo;

import com.lenovo.vctl.weaverth.model.HistoryInfo;
import com.lenovo.vctl.weaverth.model.json.AbstractJsonModel;

import java.util.List;

public class HistoryJsonModel extends AbstractJsonModel{
	private List<HistoryInfo> historys = null;

	@Override
	public List<HistoryInfo> getMessages() {
		return historys;
	}


	public void setHistorys(List<HistoryInfo> historys) {
		this.historys = historys;
	}

}
