/*
 * Maps ModelStateList objects to and from rows of the stateList table. Each row holds a state_ID
 * key, a country_ID text, a name and an integer updatestamp. Inserts and updates go through
 * getContentValues. Update, delete and status_database select a row by state_ID, with quotes
 * doubled by escape before the id enters the SQL string. Reads turn each Cursor row into a new
 * model and collect the models in a list.
 */
package com.zalvanex.lokacicustomer.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalvanex.lokacicustomer.databases.Database;
import com.zalvanex.lokacicustomer.models.ModelStateList;

import java.util.ArrayList;
import java.util.List;

public class StateListDao {
    public static final String table_statelist="stateList";
    private Database database;
    /**
     * The order matters. arr[0] is the key column for every where clause, and the read loops take
     * columns by these positions.
     */
    private String[] arr={"state_ID","country_ID","stateName","updatestamp"};
    private String query_allTable="select * from " + table_statelist + ";";
    public StateListDao(Context context) {
        database = Database.instance(context);
    }
    public long insert(ModelStateList modelStateList){
        ContentValues contentValues = getContentValues(modelStateList);
        return database.insert(table_statelist,contentValues);
    }
    public int update(ModelStateList modelStateList){
        ContentValues contentValues = getContentValues(modelStateList);
        // The whole model is written back, including state_ID and country_ID, so a changed
        // country_ID on the model moves the row to that value. Rows are matched on state_ID only.
        return database.update(table_statelist,contentValues,arr[0]+"='"+escape(modelStateList.getState_ID())+"'");
    }
    public int delete(ModelStateList modelStateList){
        int deletedrow=0;
        try{
           // Exceptions are swallowed and reported as -1, while 0 means nothing matched the id.
           deletedrow=  database.delete(table_statelist,arr[0]+"='"+escape(modelStateList.getState_ID())+"'");

        }catch(Exception ex){
            deletedrow=-1;
        }
        return deletedrow;
    }
    public boolean status_database(ModelStateList modelStateList){
        boolean table_status=false;
        List<ModelStateList> modelStateLists = new ArrayList<>();
        // For state_ID A'1 the text becomes state_ID='A''1', so the quote stays inside the
        // literal.
        String checkquery="select * from "+ table_statelist+ " where "+ arr[0]+"='"+escape(modelStateList.getState_ID())+"';";
        modelStateLists = getTablesValues(checkquery);
        for (ModelStateList model:modelStateLists){

            // Repeats the id comparison on each returned row, and stops at the first exact match.
            if(modelStateList.getState_ID().compareTo(model.getState_ID())==0){
                table_status=true;
                break;
            }
        }
        return table_status;
    }
    /**
     * Reads the whole table. The raw List holds ModelStateList objects and is empty when the table
     * has no rows.
     */
    public List index(){
        Cursor cursor = database.cursor_command(query_allTable);
        List<ModelStateList> modelStateLists = new ArrayList<ModelStateList>();

        if (cursor!=null && cursor.moveToFirst()){
            do{
                ModelStateList modelStateList = new ModelStateList();
                modelStateList.setState_ID(cursor.getString(cursor.getColumnIndex(arr[0])));
                modelStateList.setCountry_ID(cursor.getString(cursor.getColumnIndex(arr[1])));
                modelStateList.setStateName(cursor.getString(cursor.getColumnIndex(arr[2])));
                modelStateList.setUpdateStamp(cursor.getInt(cursor.getColumnIndex(arr[3])));
                modelStateLists.add(modelStateList);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return modelStateLists;
    }
    /**
     * Accepts any query whose result has state_ID, country_ID, stateName and updatestamp columns,
     * since each is found by name.
     */
    public List getTablesValues(String query){
        Cursor cursor = database.cursor_command(query);
        List<ModelStateList> modelStateLists = new ArrayList<ModelStateList>();

        if (cursor!=null && cursor.moveToFirst()){
            do{
                ModelStateList modelStateList = new ModelStateList();
                modelStateList.setState_ID(cursor.getString(cursor.getColumnIndex(arr[0])));
                modelStateList.setCountry_ID(cursor.getString(cursor.getColumnIndex(arr[1])));
                modelStateList.setStateName(cursor.getString(cursor.getColumnIndex(arr[2])));
                modelStateList.setUpdateStamp(cursor.getInt(cursor.getColumnIndex(arr[3])));
                modelStateLists.add(modelStateList);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return modelStateLists;
    }
    public ContentValues getContentValues(ModelStateList modelStateList){
        ContentValues contentValues = new ContentValues();
        contentValues.put(arr[0],modelStateList.getState_ID());
        contentValues.put(arr[1],modelStateList.getCountry_ID());
        contentValues.put(arr[2],modelStateList.getStateName());
        // updatestamp is stored as the model's value and read back with getInt.
        contentValues.put(arr[3],modelStateList.getUpdateStamp());

        return contentValues;
    }
    // doubles single quotes so the value stays inside its SQL string literal
    private static String escape(String value){
        // A null id becomes the text "null", so the clause then looks for that literal text.
        return String.valueOf(value).replace("'","''");
    }
}
