package garteto;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the first sheet of an Excel file in the given WebView with the SheetJS script
 * (assets/xlsx.full.min.js) and hands its rows to the callback as SheetJS's sheet_to_json gives
 * them: one object per row below the header row, keyed by the header cells, a blank header cell
 * becoming "__EMPTY", "__EMPTY_1", ... and empty cells left out. The callback runs on the
 * WebView's bridge thread, with null when the file cannot be read or parsed.
 */
public class ExcelImporter {

    private static final String TAG = "ExcelImporter";

    private static final String PAGE = "<html><head><script src=\"xlsx.full.min.js\"></script></head><body><script>"
            + "try {"
            + " var book = XLSX.read(ExcelBridge.getFileData(), {type: 'base64'});"
            + " var rows = XLSX.utils.sheet_to_json(book.Sheets[book.SheetNames[0]]);"
            + " ExcelBridge.onRows(JSON.stringify(rows));"
            + "} catch (e) { ExcelBridge.onError(String(e)); }"
            + "</script></body></html>";

    private final String fileData;
    private final JsonArrayCallback callback;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ExcelImporter(String filePath, WebView webView, JsonArrayCallback callback) throws IOException {
        this.callback = callback;
        this.fileData = Base64.encodeToString(readFile(filePath), Base64.NO_WRAP);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "ExcelBridge");
        webView.loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "UTF-8", null);
    }

    private static byte[] readFile(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @JavascriptInterface
    public String getFileData() {
        return fileData;
    }

    @JavascriptInterface
    public void onRows(String json) {
        JSONArray rows = null;
        try {
            rows = new JSONArray(json);
        } catch (JSONException e) {
            Log.e(TAG, "Sheet rows: " + e.getMessage());
        }
        callback.onResult(rows);
    }

    @JavascriptInterface
    public void onError(String message) {
        Log.e(TAG, "Sheet read: " + message);
        callback.onResult(null);
    }
}
