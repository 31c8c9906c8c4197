/*
 * Maps ModelZoneList objects to and from the zoneList table, whose rows hold a zoneID key, a
 * zone_name and an integer updatestamp. getContentValues converts a model for insert and update.
 * Update, delete and status_database pick a row by zoneID, which is placed in the SQL after escape
 * doubles its single quotes. index and getTablesValues share one Cursor-to-model loop and return
 * the built models as a list.
 */
package com.zalvanex.lokacicustomer.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalvanex.lokacicustomer.databases.Database;
import com.zalvanex.lokacicustomer.models.ModelZoneList;

import java.util.ArrayList;
import java.util.List;

public class ZoneListDao {
    public static final String table_zonelist="zoneList";
    private Database database;
    /**
     * arr[0] is the key for every where clause, and the read loops take columns by index into this
     * array, so the order must stay key, name, stamp.
     */
    private String[] arr={"zoneID","zone_name","updatestamp"};
    private String query_allTable="select * from " + table_zonelist + ";";
    public ZoneListDao(Context context) {
        database = Database.instance(context);
    }
    public long insert(ModelZoneList modelZoneList){
        ContentValues contentValues = getContentValues(modelZoneList);
        return database.insert(table_zonelist,contentValues);
    }
    public int update(ModelZoneList modelZoneList){
        ContentValues contentValues = getContentValues(modelZoneList);
        // zoneID is included in the values, so the key is rewritten to the same text. An id like
        // N'1 becomes zoneID='N''1'.
        return database.update(table_zonelist,contentValues,arr[0]+"='"+escape(modelZoneList.getZoneID())+"'");
    }
    public int delete(ModelZoneList modelZoneList){
        int deletedrow=0;
        try{
            // Failures are caught and returned as -1, while a delete with no matching zoneID
            // returns 0.
            deletedrow=  database.delete(table_zonelist,arr[0]+"='"+escape(modelZoneList.getZoneID())+"'");

        }catch(Exception ex){
            deletedrow=-1;
        }
        return deletedrow;
    }
    public boolean status_database(ModelZoneList modelZoneList){
        boolean table_status=false;
        List<ModelZoneList> modelZoneLists = new ArrayList<>();
        // Fetches only rows whose zoneID equals the escaped id.
        String checkquery="select * from "+ table_zonelist+ " where "+ arr[0]+"='"+escape(modelZoneList.getZoneID())+"';";
        modelZoneLists = getTablesValues(checkquery);
        for (ModelZoneList model:modelZoneLists){

            // true as soon as one returned row has exactly this zoneID, false when the query found
            // none.
            if(modelZoneList.getZoneID().compareTo(model.getZoneID())==0){
                table_status=true;
                break;
            }
        }
        return table_status;
    }
    /**
     * All rows, each as a ModelZoneList, in a raw List that callers cast. An empty table gives an
     * empty list.
     */
    public List index(){
        Cursor cursor = database.cursor_command(query_allTable);
        List<ModelZoneList> modelZoneLists = new ArrayList<ModelZoneList>();

        if (cursor!=null && cursor.moveToFirst()){
            do{
                ModelZoneList modelZoneList = new ModelZoneList();
                modelZoneList.setZoneID(cursor.getString(cursor.getColumnIndex(arr[0])));
                modelZoneList.setZoneName(cursor.getString(cursor.getColumnIndex(arr[1])));
                modelZoneList.setUpdateStamp(cursor.getInt(cursor.getColumnIndex(arr[2])));
                modelZoneLists.add(modelZoneList);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return modelZoneLists;
    }
    /**
     * Same mapping as index for a caller-supplied query. The result needs zoneID, zone_name and
     * updatestamp columns, since each is looked up by name.
     */
    public List getTablesValues(String query){
        Cursor cursor = database.cursor_command(query);
        List<ModelZoneList> modelZoneLists = new ArrayList<ModelZoneList>();

        if (cursor!=null && cursor.moveToFirst()){
            do{
                ModelZoneList modelZoneList = new ModelZoneList();
                modelZoneList.setZoneID(cursor.getString(cursor.getColumnIndex(arr[0])));
                modelZoneList.setZoneName(cursor.getString(cursor.getColumnIndex(arr[1])));
                modelZoneList.setUpdateStamp(cursor.getInt(cursor.getColumnIndex(arr[2])));
                modelZoneLists.add(modelZoneList);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return modelZoneLists;
    }
    public ContentValues getContentValues(ModelZoneList modelZoneList){
        ContentValues contentValues = new ContentValues();
        contentValues.put(arr[0],modelZoneList.getZoneID());
        contentValues.put(arr[1],modelZoneList.getZoneName());
        // The stamp goes in unchanged and is read back with getInt.
        contentValues.put(arr[2],modelZoneList.getUpdateStamp());

        return contentValues;
    }
    // doubles single quotes so the value stays inside its SQL string literal
    private static String escape(String value){
        // A null id becomes the text "null" here.
        return String.valueOf(value).replace("'","''");
    }
}
