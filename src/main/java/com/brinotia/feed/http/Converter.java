/*
 * Converts between Java objects and JSON text using fastjson. Server replies are expected as an
 * object with status, message and data. data is parsed into a list, a single object of the given
 * class, or kept as a string, and wrapped in a ResultObject that the listener classes inspect.
 */
package com.brinotia.feed.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class Converter {

	
	/**
	 * Returns an empty string if serialization throws.
	 */
	public static String toJsonString(Object obj){
		String result ="";
		try {
			result = JSON.toJSONString(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 将字符串格式化器
	 * @param json
	 * @param t
	 * @return
	 */
	public static <T> ResultObject StringConvertToJson(String json,Class<T> t) {
		ResultObject resultObject;
		Log.i("DATA",""+json);
		// Null or empty input returns a failure result with a network message and is not parsed.
		if (!TextUtils.isEmpty(json)) {
			try {
				resultObject=new ResultObject();
				json=json.trim();
				// 通过截取跟进{}判断是否是有效的数据
				if ("{".equals(json.subSequence(0, 1))) {
					JSONObject object=JSON.parseObject(json);
					resultObject.setStatus(object.getIntValue("status"));
					resultObject.setMessage(object.getString("message"));
					String data=object.getString("data");
					// The first character of data picks the shape: [ gives a List of T, { gives
					// one T, and anything else is kept as the raw string. Example: a data array
					// with two objects becomes a two-element list.
					if(data.subSequence(0, 1).equals("[")){
						 List<T> values=JSON.parseArray(data, t);
						 resultObject.setObject(values);
					}else if(data.subSequence(0, 1).equals("{")){
						 T value=JSON.parseObject(data,t);
						 resultObject.setObject(value);
					}else{
						resultObject.setObject(data);
					}
					resultObject.setSuccess(true);
				}else{
					resultObject.setSuccess(false);
				}
				return resultObject;
			} catch (Exception e) {	
				e.printStackTrace();
				return new ResultObject(false, "Get data fail, please check!");
			}
		} else {
			return new ResultObject(false, "Network Anomalies");
		}
	}
}
