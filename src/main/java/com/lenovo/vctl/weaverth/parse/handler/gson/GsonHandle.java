/*
 * Reads a server JSON reply into one model of the class given at construction and passes it to the
 * IJsonHandler base as a one-element result list. getDataList drives the path. bytesToJsonObject
 * parses the text with the shared Gson instance, marks the model successful when its status is
 * "200", and copies its error code and info into the inherited error fields. The list is then
 * handed to the base class. The objectToJsonObject overloads convert an already parsed object into
 * another shape by writing it to JSON and reading it back.
 */
package com.lenovo.vctl.weaverth.parse.handler.gson;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.json.AbstractJsonModel;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 使用Gson作为GsonHandle的实现。
 *
 * @param <T> 解析结果的模型类型
 */
public class GsonHandle<T extends AbstractJsonModel> extends IJsonHandler<T>{
	public final static String TAG = "HistoryListJsonHandler";

	private Gson gson = new Gson();
	/**
	 * Target class for getDataList. The generic T is erased at runtime, so Gson needs this Class
	 * object to build the model.
	 */
	private Class<T> type;

	public GsonHandle(Context context, String token, Class<T> type) {
		super(context, token);
		this.type = type;
	}

	@Override
	public String getUrl() {
		return super.mUrl;
	}

	@Override
	public Map getParams() {
		return super.mParams;
	}

	@Override
	public List getDataList(String json) throws MalformedJsonException, IOException, WeaverException {
		if (json != null&&!json.equals("")) {
			T cloudHistorys = bytesToJsonObject(json, type);
			mResultClouds = new ArrayList<T>();
			mResultClouds.add(cloudHistorys);
		}else {
			Logger.e(TAG, "GsonHandle error!");
			return null;
		}

		return super.getDataList(json);
	}

	public <U> U bytesToJsonObject(String json, Class<U> classOfT) {
		U cloudHistorys = gson.fromJson( json, classOfT);
		if(cloudHistorys instanceof AbstractJsonModel) {
			AbstractJsonModel abstractJsonModel = (AbstractJsonModel) cloudHistorys;
			String resultCode = abstractJsonModel.getStatus();
			if("200".equals(resultCode)) {
				abstractJsonModel.setReqSuccess(true);
			}
			mErrorCode = abstractJsonModel.getError_code();
			mErrorInfo = abstractJsonModel.getError_info();
		} else {
			cloudHistorys = null;
		}
		return cloudHistorys;
	}

	public  <V> List<V> objectToJsonObject(Object json, Class<V> classOfV, Type type) {
		List<V> cloudHistorys = null;
		String jsonData = gson.toJson(json);
		if(jsonData!=null && !jsonData.isEmpty()) {
			cloudHistorys = gson.fromJson(jsonData, type);
		}
		return cloudHistorys;
	}
	
	public <V> List<V> objectToJsonObject(Object json, TypeToken<List<V>> token) {
		List<V> cloudHistorys = null;
		String jsonData = gson.toJson(json);
		if(jsonData!=null && !jsonData.isEmpty()) {
			cloudHistorys = gson.fromJson(jsonData, token.getType());
		}
		return cloudHistorys;
	}

	public <V> V objectToJsonObject(Object json, Class<V> classOfV) {
		V cloudHistorys = null;
		String jsonData = gson.toJson(json);
		if(jsonData!=null && !jsonData.isEmpty()) {
			cloudHistorys = gson.fromJson(jsonData, classOfV);
		}
		return cloudHistorys;
	}


	public static <K extends AbstractJsonModel> GsonHandle<K> createGsonHandle(Class<K> type, Context context, String token) {
		return new GsonHandle<K>(context, token, type);
	}
}
