/*
 * Turns a JSON reply of zones into rows: the constructor stores the text and decodes it at once,
 * mapping a single object or each element of an array to a ModelZoneList with Gson. Each model is
 * marked with update stamp 1 and saved through ZoneListDao.
 */
package com.zalvanex.lokacicustomer.databases;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvanex.lokacicustomer.Dao.ZoneListDao;
import com.zalvanex.lokacicustomer.models.ModelZoneList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SyncZoneList {

	private String response;

	public SyncZoneList(Context context, String response) {
		this.response = response;
		this.decodeJson(context);
	}

	private void decodeJson(Context context) {
		try {
			ZoneListDao zoneListDao = new ZoneListDao(context);
			// The tokener reads just the top-level value to choose between object and array; Gson
			// then parses the text once more. Other top-level values are ignored.
			Object json = new JSONTokener(response).nextValue();
			if (json instanceof JSONObject) {
				JsonParser parser = new JsonParser();
				JsonElement element = parser.parse(response);
				Gson gson = new Gson();
				ModelZoneList zoneListModel = gson.fromJson(element, ModelZoneList.class);
				zoneListModel.setUpdateStamp(1);
				// A true result from status_database leads to an update, a false one to an insert.
				if (zoneListDao.status_database(zoneListModel)) {
					zoneListDao.update(zoneListModel);
				} else {
					zoneListDao.insert(zoneListModel);
				}

			} else if (json instanceof JSONArray) {
				JsonParser parser = new JsonParser();
				JsonElement element = parser.parse(response);
				JsonArray array = element.getAsJsonArray();

				for (JsonElement items : array) {
					Gson gson = new Gson();
					ModelZoneList zoneListModel = gson.fromJson(items,
							ModelZoneList.class);
					zoneListModel.setUpdateStamp(1);
					if (zoneListDao.status_database(zoneListModel)) {
						zoneListDao.update(zoneListModel);
					} else {
						zoneListDao.insert(zoneListModel);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
