/*
 * Turns a JSON reply of countries into rows: the constructor stores the text and decodes it at
 * once, mapping either a single object or each element of an array to a ModelCountryList with
 * Gson. Each model is stamped with update stamp 1 and written through CountryDao.
 */
package com.zalvanex.lokacicustomer.databases;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvanex.lokacicustomer.Dao.CountryDao;
import com.zalvanex.lokacicustomer.models.ModelCountryList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SyncCountryList {

	private String response;

	public SyncCountryList(Context context, String response) {
		this.response = response;
		this.decodeJson(context);
	}

	private void decodeJson(Context context) {
		try {
			CountryDao CountryListDao = new CountryDao(context);
			// JSONTokener reads only the top-level value to choose a branch, and Gson then parses
			// the same text again. A top-level string or number matches neither branch and writes
			// nothing.
			Object json = new JSONTokener(response).nextValue();
			if (json instanceof JSONObject) {
				JsonParser parser = new JsonParser();
				JsonElement element = parser.parse(response);
				Gson gson = new Gson();
				ModelCountryList countryListModel = gson.fromJson(element,
						ModelCountryList.class);
				countryListModel.setUpdateStamp(1);
				// When status_database returns true the row is updated, otherwise inserted, so
				// each model leads to exactly one write.
				if (CountryListDao.status_database(countryListModel)) {
					CountryListDao.update(countryListModel);
				} else {
					CountryListDao.insert(countryListModel);
				}

			} else if (json instanceof JSONArray) {
				JsonParser parser = new JsonParser();
				JsonElement element = parser.parse(response);
				JsonArray array = element.getAsJsonArray();

				for (JsonElement items : array) {
					Gson gson = new Gson();
					ModelCountryList countryListModel = gson.fromJson(items,
							ModelCountryList.class);
					countryListModel.setUpdateStamp(1);
					if (CountryListDao.status_database(countryListModel)) {
						CountryListDao.update(countryListModel);
					} else {
						CountryListDao.insert(countryListModel);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
