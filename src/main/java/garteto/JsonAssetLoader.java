/*
 * Loads text files from the app's assets and turns them into Gson-mapped objects or ArrayLists.
 * Each public parse call first stores its target type in elementType, and toObject, toList and
 * getListType then read that field. The type in effect is therefore the one set by the latest call
 * on this instance. parseField adds an org.json step that selects one top-level field before
 * handing its text to Gson.
 */
package garteto;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAssetLoader {
    private final Context context;
    private Type elementType;

    public JsonAssetLoader(Context context) {
        this.context = context;
    }

    public <T> T parseObject(String fileName, Type typeToken) {
        this.elementType = typeToken;
        // A null or empty name returns null. A missing asset reads as "", which Gson also turns
        // into null.
        if (fileName == null || fileName.isEmpty()) return null;
        String json = loadAsset(fileName);
        return toObject(json);
    }

    public <T> ArrayList<T> parseList(String fileName, Type typeToken) {
        this.elementType = typeToken;
        if (fileName == null || fileName.isEmpty()) return null;
        return toList(fileName);
    }

    private <T> T toObject(String json) {
        if (json == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, elementType);
    }

    private <T> ArrayList<T> toList(String json) {
        if (json == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, getListType());
    }

    private String loadAsset(String fileName) {
        return readAsset(fileName);
    }

    /**
     * Builds ArrayList<elementType> so that Gson creates typed elements. With StateLocation.class,
     * for example, the result is ArrayList<StateLocation> rather than a list of maps. elementType
     * must be set before this is called.
     */
    public Type getListType() {
        return $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, elementType);
    }

    /*
     * Reads the asset and parses the given field:
     * a JSON array becomes a list, a JSON object a single value.
     * */
    public Object parseField(String fileName, String fieldName, Type typeToken) {
        this.elementType = typeToken;
        JSONObject data;
        try {
            // Empty asset text, a missing field or invalid JSON all throw JSONException here and
            // end in the null return. A field that holds a string or a number also yields null.
            data = new JSONObject(loadAsset(fileName));
            if (data.get(fieldName) instanceof JSONArray) {
                return toList(data.getJSONArray(fieldName).toString());
            } else if (data.get(fieldName) instanceof JSONObject) {
                return toObject(data.get(fieldName).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String readAsset(String fileName) {
        AssetManager manager = this.context.getAssets();
        try {
            InputStream inputStream = manager.open(fileName);
            return readStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String readStream(InputStream stream) {
        InputStreamReader isr;
        StringBuilder sb = new StringBuilder();
        int charRead;
        isr = new InputStreamReader(stream);
        try {
            // Each pass reads up to 10000 chars and appends only charRead of them, so a short
            // final chunk adds no stale chars.
            final int allocationSize = 10000;
            char[] inputBuffer = new char[allocationSize];
            while ((charRead = isr.read(inputBuffer)) != -1) {
                sb.append(inputBuffer, 0, charRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both the stream and the reader are closed whether or not reading failed, and a read
            // error still returns whatever had been appended.
            try {
                stream.close();
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
