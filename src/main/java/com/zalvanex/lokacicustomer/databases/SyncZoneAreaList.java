/*
 * Turns a JSON reply of zone areas into rows: the constructor saves the text and decodes it right
 * away, mapping one object or every array element to a ModelZoneAreaList with Gson. Each model is
 * given update stamp 1 and stored through ZoneAreaListDao.
 */
package com.zalvanex.lokacicustomer.databases;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvanex.lokacicustomer.Dao.ZoneAreaListDao;
import com.zalvanex.lokacicustomer.models.ModelZoneAreaList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SyncZoneAreaList {

	private String response;

	public SyncZoneAreaList(Context context, String response) {
		this.response = response;
		this.decodeJson(context);
	}

	private void decodeJson(Context context) {
		try {
			ZoneAreaListDao zoneAreaListDao = new ZoneAreaListDao(context);
			// Only the first JSON value is read here, to pick the object or array path; Gson
			// parses the full text again after that. A bare string or number writes nothing.
			Object json = new JSONTokener(response).nextValue();
			if (json instanceof JSONObject) {
				JsonParser parser = new JsonParser();
				JsonElement element = parser.parse(response);
				Gson gson = new Gson();
				ModelZoneAreaList zoneAreaListModel = gson.fromJson(element, ModelZoneAreaList.class);
				zoneAreaListModel.setUpdateStamp(1);
				// If status_database returns true the existing row is updated, otherwise a new one
				// is inserted.
				if (zoneAreaListDao.status_database(zoneAreaListModel)) {
					zoneAreaListDao.update(zoneAreaListModel);
				} else {
					zoneAreaListDao.insert(zoneAreaListModel);
				}

			} else if (json instanceof JSONArray) {
				JsonParser parser = new JsonParser();
				JsonElement element = parser.parse(response);
				JsonArray array = element.getAsJsonArray();

				for (JsonElement items : array) {
					Gson gson = new Gson();
					ModelZoneAreaList zoneAreaListModel = gson.fromJson(items,
							ModelZoneAreaList.class);
					zoneAreaListModel.setUpdateStamp(1);
					if (zoneAreaListDao.status_database(zoneAreaListModel)) {
						zoneAreaListDao.update(zoneAreaListModel);
					} else {
						zoneAreaListDao.insert(zoneAreaListModel);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
