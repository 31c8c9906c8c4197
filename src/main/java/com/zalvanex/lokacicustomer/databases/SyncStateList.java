/*
 * Turns a JSON reply of states into rows: the constructor keeps the text and decodes it
 * immediately, mapping one object or each element of an array to a ModelStateList with Gson. Each
 * model gets update stamp 1 and is written through StateListDao.
 */
package com.zalvanex.lokacicustomer.databases;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvanex.lokacicustomer.Dao.StateListDao;
import com.zalvanex.lokacicustomer.models.ModelStateList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SyncStateList {

	private String response;

	public SyncStateList(Context context, String response) {
		this.response = response;
		this.decodeJson(context);
	}

	private void decodeJson(Context context) {
		try {
			StateListDao stateListDao = new StateListDao(context);
			// The tokener only checks whether the top level is an object or an array; Gson parses
			// the whole text a second time. Any other top-level value skips both branches.
			Object json = new JSONTokener(response).nextValue();
			if (json instanceof JSONObject) {
				JsonParser parser = new JsonParser();
				JsonElement element = parser.parse(response);
				Gson gson = new Gson();
				ModelStateList stateListModel = gson.fromJson(element, ModelStateList.class);
				stateListModel.setUpdateStamp(1);
				// status_database decides the write: true means update, false means insert.
				if (stateListDao.status_database(stateListModel)) {
					stateListDao.update(stateListModel);
				} else {
					stateListDao.insert(stateListModel);
				}

			} else if (json instanceof JSONArray) {
				JsonParser parser = new JsonParser();
				JsonElement element = parser.parse(response);
				JsonArray array = element.getAsJsonArray();

				for (JsonElement items : array) {
					Gson gson = new Gson();
					ModelStateList stateListModel = gson.fromJson(items,
							ModelStateList.class);
					stateListModel.setUpdateStamp(1);
					if (stateListDao.status_database(stateListModel)) {
						stateListDao.update(stateListModel);
					} else {
						stateListDao.insert(stateListModel);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
