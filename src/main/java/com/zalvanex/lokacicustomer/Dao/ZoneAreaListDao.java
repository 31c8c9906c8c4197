/*
 * Maps ModelZoneAreaList objects to rows of the zoneareaList table and back. Each row carries a
 * zone_area_ID key, a zone_ID text, a name and an integer updatestamp. Writes build ContentValues
 * from the model. Update, delete and the existence check match on zone_area_ID, after escape
 * doubles any single quote so the id stays inside its SQL literal. Both read methods walk a Cursor
 * from the first row to the last, create one model per row and collect them in a list they return.
 */
package com.zalvanex.lokacicustomer.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalvanex.lokacicustomer.databases.Database;
import com.zalvanex.lokacicustomer.models.ModelZoneAreaList;

import java.util.ArrayList;
import java.util.List;

public class ZoneAreaListDao {
    public static final String table_zonearealist="zoneareaList";
    private Database database;
    /**
     * Positions are fixed: arr[0] is the key used in where clauses, arr[1] the zone id, arr[2] the
     * name and arr[3] the stamp. The read and write code index this array rather than naming the
     * columns.
     */
    private String[] arr={"zone_area_ID","zone_ID","zone_area_name","updatestamp"};
    private String query_allTable="select * from " + table_zonearealist + ";";
    public ZoneAreaListDao(Context context) {
        database = Database.instance(context);
    }
    public long insert(ModelZoneAreaList modelZoneAreaList){
        ContentValues contentValues = getContentValues(modelZoneAreaList);
        return database.insert(table_zonearealist,contentValues);
    }
    public int update(ModelZoneAreaList modelZoneAreaList){
        ContentValues contentValues = getContentValues(modelZoneAreaList);
        // Every column is rewritten from the model, the key included. The return value is whatever
        // Database.update reports for the matching zone_area_ID.
        return database.update(table_zonearealist,contentValues,arr[0]+"='"+escape(modelZoneAreaList.getZone_area_ID())+"'");
    }
    public int delete(ModelZoneAreaList modelZoneAreaList){
        int deletedrow=0;
        try{
            // A thrown exception becomes -1, while 0 is returned when no row has this id.
            deletedrow=  database.delete(table_zonearealist,arr[0]+"='"+escape(modelZoneAreaList.getZone_area_ID())+"'");

        }catch(Exception ex){
            deletedrow=-1;
        }
        return deletedrow;
    }
    public boolean status_database(ModelZoneAreaList modelZoneAreaList){
        boolean table_status=false;
        List<ModelZoneAreaList> modelZoneAreaLists = new ArrayList<>();
        // With an id of Z'9 the query text ends in zone_area_ID='Z''9';.
        String checkquery="select * from "+ table_zonearealist+ " where "+ arr[0]+"='"+escape(modelZoneAreaList.getZone_area_ID())+"';";
        modelZoneAreaLists = getTablesValues(checkquery);
        for (ModelZoneAreaList model:modelZoneAreaLists){

            // The SQL already filters on the id, and this loop confirms it by exact string
            // comparison. Any matching row makes the result true, and no rows leave it false.
            if(modelZoneAreaList.getZone_area_ID().compareTo(model.getZone_area_ID())==0){
                table_status=true;
                break;
            }
        }
        return table_status;
    }
    /**
     * Returns all rows as ModelZoneAreaList objects in a raw List. An empty table yields an empty
     * list.
     */
    public List index(){
        Cursor cursor = database.cursor_command(query_allTable);
        List<ModelZoneAreaList> modelZoneAreaLists = new ArrayList<ModelZoneAreaList>();

        if (cursor!=null && cursor.moveToFirst()){
            do{
                ModelZoneAreaList modelZoneAreaList = new ModelZoneAreaList();
                modelZoneAreaList.setZone_area_ID(cursor.getString(cursor.getColumnIndex(arr[0])));
                // The zone_ID column feeds setZoneID, and the same value is written back through
                // getZoneID in getContentValues.
                modelZoneAreaList.setZoneID(cursor.getString(cursor.getColumnIndex(arr[1])));
                modelZoneAreaList.setZone_area_name(cursor.getString(cursor.getColumnIndex(arr[2])));
                modelZoneAreaList.setUpdateStamp(cursor.getInt(cursor.getColumnIndex(arr[3])));
                modelZoneAreaLists.add(modelZoneAreaList);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return modelZoneAreaLists;
    }
    /**
     * Maps rows the same way as index but for any supplied query. Each of the four columns must be
     * present, since getColumnIndex finds them by name.
     */
    public List getTablesValues(String query){
        Cursor cursor = database.cursor_command(query);
        List<ModelZoneAreaList> modelZoneAreaLists = new ArrayList<ModelZoneAreaList>();

        if (cursor!=null && cursor.moveToFirst()){
            do{
                ModelZoneAreaList modelZoneAreaList = new ModelZoneAreaList();
                modelZoneAreaList.setZone_area_ID(cursor.getString(cursor.getColumnIndex(arr[0])));
                modelZoneAreaList.setZoneID(cursor.getString(cursor.getColumnIndex(arr[1])));
                modelZoneAreaList.setZone_area_name(cursor.getString(cursor.getColumnIndex(arr[2])));
                modelZoneAreaList.setUpdateStamp(cursor.getInt(cursor.getColumnIndex(arr[3])));
                modelZoneAreaLists.add(modelZoneAreaList);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return modelZoneAreaLists;
    }
    public ContentValues getContentValues(ModelZoneAreaList modelZoneAreaList){
        ContentValues contentValues = new ContentValues();
        contentValues.put(arr[0],modelZoneAreaList.getZone_area_ID());
        contentValues.put(arr[1],modelZoneAreaList.getZoneID());
        contentValues.put(arr[2],modelZoneAreaList.getZone_area_name());
        // The stamp is stored as given and later read with getInt.
        contentValues.put(arr[3],modelZoneAreaList.getUpdateStamp());

        return contentValues;
    }
    // doubles single quotes so the value stays inside its SQL string literal
    private static String escape(String value){
        // String.valueOf makes a null id the text "null" before quotes are doubled.
        return String.valueOf(value).replace("'","''");
    }
}
