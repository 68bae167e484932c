/*
 * Dialog showing a spinning progress wheel and an animated loader image over a transparent window
 * background.
 */
package garteto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.pnikosis.materialishprogress.ProgressWheel;

import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog extends Dialog {
    private CircleImageView imageView;
    private CustomTextView textView;
    private ProgressWheel spinner;
    GifImageView gifView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // The layout must be set first, since each findViewById below searches it and would find
        // nothing before.
        setContentView(R.layout.custom_dialog_view_layout);
        // A transparent window background leaves only the layout's own views visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        spinner = findViewById(R.id.pw_spinner);
        spinner.spin();
        imageView = findViewById(R.id.progress_dialog_image_view);
        textView = findViewById(R.id.progress_dialog_text);
        gifView=findViewById(R.id.image);
        gifView.setImageResource(R.drawable.ok_loader);
        // The view with id center is hidden whenever the dialog is built.
        findViewById(R.id.center).setVisibility(View.GONE);
    }


    public void setMessage(String message){
        textView.setVisibility(View.GONE);
        textView.setText(message);
    }
}
