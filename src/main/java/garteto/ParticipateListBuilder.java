/*
 * Turns a list of VotingOption entries into tappable contact rows inside a given LinearLayout.
 * create sets the Context used for inflating rows and starting activities. populate clears the
 * layout, inflates one row per non-empty option, formats mobile values and attaches a click
 * listener. The listener passes the option to handleContactAction, which picks an email chooser,
 * dialer or browser intent from the option's type; TEXT options get no action.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class ParticipateListBuilder {

    Context context;
    Activity activity;
    private int requestCode = 1001;

    /**
     * Static factory that sets the package-visible fields directly; context must be non-null
     * before populate or a click runs, since both use it.
     */
    public static ParticipateListBuilder create(Context context, Activity activity) {
        ParticipateListBuilder builder = new ParticipateListBuilder();
        builder.context = context;
        builder.activity = activity;
        return builder;
    }

    public void populate(ArrayList<VotingOption> votingOptions, LinearLayout linearLayout, Boolean selected) {
        // A null layout makes the call a no-op.
        if (linearLayout == null) return;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Clearing first makes repeated calls replace the rows rather than append to them.
        linearLayout.removeAllViews();
        for (final VotingOption option : votingOptions) {
            // The row is inflated with no parent and is attached only by addView at the end of the
            // loop.
            View view = inflater.inflate(R.layout.include_participate, null, false);
            CustomTextView tvLabel = (CustomTextView) view.findViewById(R.id.tv_voting_label);
            CustomTextView tvValue = (CustomTextView) view.findViewById(R.id.tv_voting_value);
            String value = option.getValue();
            // Options with an empty value add no row and the inflated view is dropped; the value
            // must be non-null, since isEmpty is called on it.
            if (value.isEmpty()) continue;
            tvLabel.setText(option.getLabel());
            if (option.getType() == VotingOption.ContactType.MOBILE) {
                // Only parts 0 and 3 of the split number are shown, joined by one space; the other
                // parts are not displayed.
                String[] array1 = PhoneNumberFormatter.getInstance().splitPhoneNumber(value);
                value = array1[0] + " " + array1[3];
            }
            tvValue.setText(value);
            // selected is unboxed here, so it must not be null; false keeps the layout's own
            // colors.
            if (selected) {
                tvLabel.setTextColor(context.getResources().getColor(R.color.voting_list_item));
                tvValue.setTextColor(context.getResources().getColor(R.color.voting_list_item));
            }
            // Only the value text is clickable, and the action uses the option's raw value, not
            // the formatted text shown.
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleContactAction(option);
                }
            });
            linearLayout.addView(view);
        }
    }

    private void handleContactAction(VotingOption option) {
        if (option.getType() == VotingOption.ContactType.EMAIL) {
            String emailvalue = option.getValue();
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", emailvalue, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.voting_heading));
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.voting_heading)));
        } else if (option.getType() == VotingOption.ContactType.MOBILE) {
            // Uses the raw trimmed value, so the dialer gets the full number rather than the
            // shortened display form.
            String phoneNumber = "tel:" + option.getValue().trim();
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber));
            // Only this branch sets FLAG_ACTIVITY_NEW_TASK; the email and web branches start their
            // intents without it.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
        } else if (option.getType() == VotingOption.ContactType.WEBSITE) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The value is parsed as given, with no scheme added.
            i.setData(Uri.parse(option.getValue()));
            context.startActivity(i);
        }
    }

}
