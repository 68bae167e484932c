package garteto;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;

/**
 * Offers to download a partner app: its picture and title, with a skip and a continue button that
 * go to the listener.
 */
public class AppDownloadDialog extends Dialog {

    public interface Listener {
        void onSkip();

        void onContinue();
    }

    private Listener listener;

    public AppDownloadDialog(Context context, int imageRes, String title, String skipText, String continueText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_download);
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.title)).setText(title);
        Button skip = findViewById(R.id.btn_skip);
        skip.setText(skipText);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSkip();
            }
        });
        Button next = findViewById(R.id.btn_continue);
        next.setText(continueText);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onContinue();
            }
        });
    }

    public void setDownloadListener(Listener listener) {
        this.listener = listener;
    }
}
