package garteto;

import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.melvivia.digitalkyats.model.ConstactModel;

/**
 * Host-activity callbacks of the contact, QR, date/time and tab fragments.
 */
public interface OnContactActionListener {
    public void onToggleChanged(boolean checked, int position);

    public void onTextEntered(String text);

    public void onPositionClicked(int position);

    public void onConfirm();

    public void onDismiss();

    public void onItemRemoved2(int position);

    public void onContactSelected(ConstactModel contact);

    public void onContactItemClicked(View view, int position, String tag, ConstactModel contact);

    public void onContactRemoved(ConstactModel contact);

    public void onDateSelected(DatePicker view, int year, int month, int day, String tag);

    public void onTimeSelected(TimePicker view, int hour, int minute);

    public void onImageSelected(int requestCode, Uri uri);
}
