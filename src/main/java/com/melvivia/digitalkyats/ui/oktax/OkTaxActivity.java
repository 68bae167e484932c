package com.melvivia.digitalkyats.ui.oktax;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.qrcodereaderview.QRCodeReaderView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import garteto.ServiceConstants;

/**
 * OK-Tax: scans a tax QR code and hands its text to OkTaxConfirmationActivity; the history item
 * opens OkTaxHistoryActivity. The receipt's "more payment" comes back here (CLEAR_TOP).
 */
public class OkTaxActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener {

    private static final int REQUEST_CAMERA = 101;
    private QRCodeReaderView readerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok_tax);
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        ((CustomTextView) findViewById(R.id.toolbar_title_text)).setText(getString(R.string.scan_qr));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        readerView = (QRCodeReaderView) findViewById(R.id.qr_reader);
        readerView.setOnQRCodeReadListener(this);
        readerView.setAutofocusInterval(3000L);
        readerView.setBackCamera();
        readerView.setQRDecodingEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            readerView.startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        readerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readerView.startCamera();
        }
    }

    @Override
    public void onQRCodeRead(Result result, PointF[] points) {
        readerView.setQRDecodingEnabled(false);
        Intent intent = new Intent(this, OkTaxConfirmationActivity.class);
        intent.putExtra(ServiceConstants.scannedTaxQrKey, result.getText());
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        readerView.setQRDecodingEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ok_tax_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            startActivity(new Intent(this, OkTaxHistoryActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
