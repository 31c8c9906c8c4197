/*
 * Maps ModelCountryList objects to and from rows of the countryList table through the Database
 * helper obtained from Database.instance. Writes turn a model into ContentValues. Update, delete
 * and the existence check find a row by its countryid text, with single quotes doubled before the
 * id is pasted into the SQL. Reads run a select and walk the Cursor, building one model per row.
 * Besides the Database handle, the only state is the fixed table and column names.
 */
package com.zalvanex.lokacicustomer.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalvanex.lokacicustomer.databases.Database;
import com.zalvanex.lokacicustomer.models.ModelCountryList;

import java.util.ArrayList;
import java.util.List;

public class CountryDao {
    public static final String table_countrylist="countryList";
    private Database database;
    /**
     * Column names in table order. arr[0] is the key that every where clause matches on, so
     * reordering this array changes which column update, delete and status_database compare.
     */
    private String[] arr={"countryid","countryname","updatestamp"};
    private String query_allTable="select * from " + table_countrylist + ";";
    public CountryDao(Context context) {
        database = Database.instance(context);
    }
    public long insert(ModelCountryList modelCountryList){
        ContentValues contentValues = getContentValues(modelCountryList);
        return database.insert(table_countrylist,contentValues);
    }
    public int update(ModelCountryList modelCountryList){
        ContentValues contentValues = getContentValues(modelCountryList);
        // getContentValues also puts countryid, so the key column is rewritten with its own value.
        // An id such as O'Hare yields the clause countryid='O''Hare'.
        return database.update(table_countrylist,contentValues,arr[0]+"='"+escape(modelCountryList.getCode())+"'");
    }
    public int delete(ModelCountryList modelCountryList){
        int deletedrow=0;
        try{
            // Any exception thrown here is caught and turned into -1, which keeps a failed delete
            // distinct from a count of 0 matching rows.
            deletedrow=  database.delete(table_countrylist,arr[0]+"='"+escape(modelCountryList.getCode())+"'");

        }catch(Exception ex){
            deletedrow=-1;
        }
        return deletedrow;
    }
    public boolean status_database(ModelCountryList modelCountryList){
        boolean table_status=false;
        List<ModelCountryList> modelCountryList1 = new ArrayList<>();
        // The query already filters on the id. The loop below then checks each returned code again
        // with compareTo, so true means at least one row holds exactly this code.
        String checkquery="select * from "+ table_countrylist+ " where "+ arr[0]+"='"+escape(modelCountryList.getCode())+"';";
        modelCountryList1 = getTablesValues(checkquery);
        for (ModelCountryList model:modelCountryList1){

            if(modelCountryList.getCode().compareTo(model.getCode())==0){
                table_status=true;
                break;
            }
        }
        return table_status;
    }
    /**
     * Returns every row as ModelCountryList objects in a raw List, so callers must cast the
     * elements. An empty table gives an empty list.
     */
    public List index(){
        Cursor cursor = database.cursor_command(query_allTable);
        List<ModelCountryList> modelCountryLists = new ArrayList<ModelCountryList>();

        if (cursor!=null && cursor.moveToFirst()){
            do{
                ModelCountryList modelCountryList = new ModelCountryList();
                modelCountryList.setCode(cursor.getString(cursor.getColumnIndex(arr[0])));
                modelCountryList.setName(cursor.getString(cursor.getColumnIndex(arr[1])));
                // updatestamp is read back as an int, matching the value stored by
                // getContentValues.
                modelCountryList.setUpdateStamp(cursor.getInt(cursor.getColumnIndex(arr[2])));
                modelCountryLists.add(modelCountryList);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return modelCountryLists;
    }
    /**
     * Uses the same row mapping as index but runs any query the caller passes. The result must
     * contain all three columns, because each one is looked up by name with getColumnIndex.
     */
    public List getTablesValues(String query){
        Cursor cursor = database.cursor_command(query);
        List<ModelCountryList> modelCountryLists = new ArrayList<ModelCountryList>();

        if (cursor!=null && cursor.moveToFirst()){
            do{
                ModelCountryList modelCountryList = new ModelCountryList();
                modelCountryList.setCode(cursor.getString(cursor.getColumnIndex(arr[0])));
                modelCountryList.setName(cursor.getString(cursor.getColumnIndex(arr[1])));
                modelCountryList.setUpdateStamp(cursor.getInt(cursor.getColumnIndex(arr[2])));
                modelCountryLists.add(modelCountryList);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return modelCountryLists;
    }
    public ContentValues getContentValues(ModelCountryList modelCountryList){
        ContentValues contentValues = new ContentValues();
        contentValues.put(arr[0],modelCountryList.getCode());
        contentValues.put(arr[1],modelCountryList.getName());
        contentValues.put(arr[2],modelCountryList.getUpdateStamp());

        return contentValues;
    }
    // doubles single quotes so the value stays inside its SQL string literal
    private static String escape(String value){
        // String.valueOf turns a null id into the text "null" instead of throwing.
        return String.valueOf(value).replace("'","''");
    }
}
