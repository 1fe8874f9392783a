/*
 * Stores face embeddings in one local SQLite table and keeps them in step with a server over
 * Volley. Each embedding is saved as text: the values of the first row of a float matrix, each
 * followed by a comma. insertFace writes a row and then posts the same fields to the server, and
 * syncFacesWithServer replaces the whole table with the server's list. getAllFaces parses the text
 * back into matrices for recognition, skipping rows from insertEmptyFaceRecord until updateFace
 * gives them an embedding.
 */
package com.example.mobiattendanceuser.mobiattendance.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.mobiattendance.Face_Recognition.FaceClassifier;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "MyFaces.db";
    public static final String FACE_TABLE_NAME = "faces";
    public static final String FACE_COLUMN_ID = "id";
    public static final String FACE_COLUMN_NAME = "name";
    public static final String FACE_COLUMN_USERID = "userid";
    public static final String FACE_COLUMN_EMBEDDING = "embedding";

    public DBHelper(Context context) {
        // context, name-Database name
        // factory-mainly used in advance concepts of SQLite, use 'null'
        // last one- version, increment to implement changes related to database
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "create table faces " +
                        "(id integer primary key, name text, userid text, embedding text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and every stored face, then recreates it empty; rows
        // come back only through new inserts or syncFacesWithServer.
        db.execSQL("DROP TABLE IF EXISTS faces");
        onCreate(db);
    }
    /**
     * The row keeps an empty embedding until updateFace fills it; getAllFaces skips it until then.
     * Returns the new row id, or -1 if the insert fails.
     */
    public long insertEmptyFaceRecord(String userid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FACE_COLUMN_NAME, "");  // Empty name
        contentValues.put(FACE_COLUMN_USERID, userid);  // Set userID
        contentValues.put(FACE_COLUMN_EMBEDDING, "");  // Empty embedding
        return db.insert(FACE_TABLE_NAME, null, contentValues);
    }


    public boolean insertFace(Context context, String name, String userid, Object rawEmbedding, String orgid) {
        // The cast throws ClassCastException unless the caller passes a float[][]; only the row at
        // index 0 is stored, and an empty outer array throws ArrayIndexOutOfBoundsException.
        float[][] embedding = (float[][]) rawEmbedding; // Cast to correct type

        // Convert embedding (float array) to a string format
        StringBuilder embeddingStr = new StringBuilder();
        // Each value gets a trailing comma, so {0.5f, -1.25f} becomes "0.5,-1.25,"; getAllFaces
        // relies on String.split dropping that final empty piece.
        for (float value : embedding[0]) {
            embeddingStr.append(Float.valueOf(value).toString()).append(",");
        }

        // Insert into local database
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FACE_COLUMN_NAME, name);
        contentValues.put(FACE_COLUMN_USERID, userid);
        contentValues.put(FACE_COLUMN_EMBEDDING, embeddingStr.toString());
        // The server call below is queued after this insert whatever row id it returns.
        db.insert(FACE_TABLE_NAME, null, contentValues);

        // Sync with server
        updateFaceInServer(context, name, userid, embeddingStr.toString(), orgid);
        return true;
    }

    private void updateFaceInServer(Context context, String name, String userid, String embeddingStr, String orgid) {
        // Posts the face as form fields name, userid, embedding and orgid; the reply is only
        // logged, so no local row changes because of the server's answer.
        String url = Appconstant.baseURL + "api_register_face.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a JSON object with status and message; a non-JSON body or a
                            // missing key raises JSONException, which is printed and otherwise
                            // ignored.
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");

                            if (status.equalsIgnoreCase("success")) {
                                Log.e("DBHelper ", message);
                            } else {
                                Log.e("DBHelper ", message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("DBHelper Error Response", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParam = new HashMap<>();
                postParam.put("name", name);
                postParam.put("userid", userid);
                postParam.put("embedding", embeddingStr);
                postParam.put("orgid", orgid);
                return postParam;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }


    public void insertFace(List<String> name, List<String> userid, List<String> embedding) {
    }

    public Cursor getData(int id, String userid) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is an int, so the concatenation adds only digits, and userid is bound as a
        // parameter. A row is returned only when both match; the caller owns the cursor and must
        // close it.
        return db.rawQuery("SELECT * FROM faces WHERE id=" + id + " AND userid=?", new String[] { String.valueOf(userid) });
    }

    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts every row, including placeholders whose embedding is still empty, so it can
        // exceed the size of the map from getAllFaces.
        return (int) DatabaseUtils.queryNumEntries(db, FACE_TABLE_NAME);
    }

    public boolean updateFace(Integer id, String name, String userid, String embedding) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("embedding", embedding);
        contentValues.put("userid", userid);
        // A row changes only when both id and userid match; if none match, nothing is written and
        // the method still returns true.
        db.update(FACE_TABLE_NAME, contentValues, "id = ? AND userid = ?", new String[] { Integer.toString(id), userid });
        return true;
    }

    public Integer deleteFace(String userid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row for that userid, placeholders included, and returns how many were
        // removed; zero means none existed.
        return db.delete(FACE_TABLE_NAME, "userid = ?", new String[] { userid });
    }

    public HashMap<String, FaceClassifier.Recognition> getAllFaces() {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM faces", null);
        // An empty table takes the else branch and yields a new empty map rather than null.
        if (cursor.moveToFirst()) {
            HashMap<String, FaceClassifier.Recognition> return_value = new HashMap<>();
            // A continue inside this do-while jumps to the moveToNext condition, so a skipped row
            // still advances the cursor.
            do {
                String name = cursor.getString(cursor.getColumnIndex(FACE_COLUMN_NAME));
                String userid = cursor.getString(cursor.getColumnIndex(FACE_COLUMN_USERID));
                String embedding = cursor.getString(cursor.getColumnIndex(FACE_COLUMN_EMBEDDING));
                if (embedding.isEmpty()) continue;  // Not filled by updateFace yet

                // Example: "0.5,-1.25," splits into ["0.5", "-1.25"], giving a 1×2 matrix; a piece
                // that is not a number makes parseFloat throw NumberFormatException out of this
                // method.
                String[] stringArray = embedding.split(",");
                List<Float> floatList = new ArrayList<>();
                for (String str : stringArray) {
                    floatList.add(Float.parseFloat(str));
                }
                float[][] rl = new float[1][floatList.size()];
                for (int i=0; i<floatList.size(); i++) {
                    rl[0][i] = floatList.get(i);
                }
                FaceClassifier.Recognition recognition = new FaceClassifier.Recognition(name, userid, rl);
                // putIfAbsent keeps the first row read for a given title, so later rows with the
                // same title are left out of the map.
                return_value.putIfAbsent(recognition.getTitle(), recognition);
            } while (cursor.moveToNext());
            Log.d("tryRL", "rl=" + return_value.size());
            cursor.close();
            return return_value;
        } else {
            Log.e("DBHelper", "No data found in the cursor.");
            cursor.close();
            return new HashMap<>();
        }
    }
    public void syncFacesWithServer(Context context) {
        // Expects a JSON array of objects each holding name, userid and embedding, with embeddings
        // in the comma text form that getAllFaces parses.
        String url = Appconstant.baseURL + "api_sync_faces.php";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // This database write runs inside the Volley listener, which Volley
                            // delivers on the main thread.
                            SQLiteDatabase db = getWritableDatabase();
                            // The delete and the inserts share one transaction: if an element
                            // lacks a key, JSONException skips setTransactionSuccessful,
                            // endTransaction rolls back and the old rows stay. An empty array
                            // commits an empty table.
                            db.beginTransaction();
                            try {
                                // Clear existing data in the table
                                db.execSQL("DELETE FROM " + FACE_TABLE_NAME);

                                // Insert all records from the server response
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put(FACE_COLUMN_NAME, jsonObject.getString("name"));
                                    contentValues.put(FACE_COLUMN_USERID, jsonObject.getString("userid"));
                                    contentValues.put(FACE_COLUMN_EMBEDDING, jsonObject.getString("embedding"));

                                    db.insert(FACE_TABLE_NAME, null, contentValues);
                                }

                                db.setTransactionSuccessful();
                            } finally {
                                db.endTransaction();
                            }

                            Log.d("DBHelper", "Sync completed successfully.");
                        } catch (JSONException e) {
                            Log.e("DBHelper", "JSON error: " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("DBHelper Error Response", error.toString());
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

}
