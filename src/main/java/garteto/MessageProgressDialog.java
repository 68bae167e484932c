package garteto;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class MessageProgressDialog extends ProgressDialog {
    public int position = 0;
    public String message = "";
    public CustomTextView messageView;
    Context context;


    public MessageProgressDialog(Context context) {
        super(context, R.style.MyTheme);
    }

    public MessageProgressDialog(Context context, int position) {
        super(context);
        this.context = context;
        this.position = position;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    public MessageProgressDialog(Context context, String message, int position) {
        super(context, R.style.MyTheme);
        this.context = context;
        this.position = position;
        this.message = message;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog_layout);
        messageView = (CustomTextView) findViewById(R.id.text_id);
        // The text is applied here when the dialog is created. A later setMessage
        // stores the value and updates the view once it exists.
        messageView.setText(message);

    }

    /**
     * String arguments resolve to this overload rather than
     * ProgressDialog.setMessage(CharSequence), so the shown view is updated here.
     */
    public void setMessage(String msg){
        message=msg;
        if (messageView != null) {
            messageView.setText(msg);
        }
    }
}
