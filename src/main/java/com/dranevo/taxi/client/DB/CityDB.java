package com.dranevo.taxi.client.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 城市库：从 assets 复制出来的 city.db，表 city(province, city, number, allpy, allfirstpy, firstpy)
 */
public class CityDB {
	private SQLiteDatabase db;

	public CityDB(Context context, String path) {
		db = SQLiteDatabase.openOrCreateDatabase(path, null);
	}
}
