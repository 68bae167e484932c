/*
 * Shows a list of VoteRecord entries as report rows in a RecyclerView. setItems replaces the
 * backing list and redraws, and onBindViewHolder turns one record into text for each row field.
 * Every value goes through toDisplayText, so null, blank or "null" values show as empty, and the
 * server timestamp is reformatted into a date line and a time line. Both layout inflation and
 * amount formatting use the context fetched from CrashActivity when the adapter is built.
 */
package com.melvivia.digitalkyats.voting.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garteto.AppUtils2;
import garteto.VoteRecord;
import garteto.VotingMarker;

public class VotingReportAdapter extends RecyclerView.Adapter<VotingReportAdapter.ViewHolder> {

    private Context context;
    private VotingMarker listener;
    public List<VoteRecord> items = new ArrayList<>();

    public VotingReportAdapter(VotingMarker listener) {
        this.listener = listener;
        // The context comes from CrashActivity, not from a parent view, so it is fixed at
        // construction and reused for every inflation and formatAmountPlain call.
        this.context = CrashActivity.getContext();
    }

    public void setItems(List<VoteRecord> voteRecordList) {
        // A null list is ignored and the previous items stay on screen; a non-null list, even an
        // empty one, replaces them and redraws every row.
        if (voteRecordList != null) {
            this.items = voteRecordList;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_voting_report,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // All fields are filled in order inside one try block. If any step throws, such as a date
        // that does not parse, the fields after it are not filled (date and payment are cleared
        // beforehand) and the error is only logged.
        VoteRecord record = items.get(position);
        // Holders are reused, so without this reset a row whose date fails to parse would keep the
        // date and amount of the record it showed before.
        viewHolder.txtDate.setText("");
        viewHolder.txtPayment.setText("");
        try {
            viewHolder.txtPgName.setText(toDisplayText(record.getProgrammeName()));
            viewHolder.txtEvent.setText(toDisplayText(record.getEventName()));
            viewHolder.txtParticipate.setText(toDisplayText(record.getParticipantName()));
            String formattedVotesText = "" + AppUtils2.formatAmountPlain(toDisplayText(record.getVotes()) + "", context);
            viewHolder.txtVotes.setText(formattedVotesText);
            viewHolder.txtStatus.setText(toDisplayText(record.getVotingTypeName()));
            viewHolder.txtTransId.setText(toDisplayText(record.getPayment() != null
                    ? record.getPayment().getTransactionId() : null));
            final SimpleDateFormat sdf = new SimpleDateFormat("E, dd-MMM-yyyy  HH:mm:ss", Locale.ENGLISH);
            // Replacing T lets a value shaped like yyyy-MM-ddTHH:mm:ss.SSS match serverFormat; a
            // value without the fractional seconds fails to parse and jumps to the catch.
            String serverParsedDateTimeString = toDisplayText(record.getVoteSentDate()).replace("T", " ");
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            // Both formatters use the device's default time zone, so the clock time carries over
            // unchanged and only its layout differs.
            String displayableDate = sdf.format(serverFormat.parse(serverParsedDateTimeString));
            // The display pattern puts two spaces between date and time so that this split can
            // separate them: "E, dd-MMM-yyyy  HH:mm:ss" becomes the date on the first line and the
            // time on the second.
            String[] dateTimeParsed = displayableDate.split("  ");
            String finalDateDisplay = dateTimeParsed[0] + "\n" + dateTimeParsed[1];
            viewHolder.txtDate.setText(finalDateDisplay);
            viewHolder.txtPayment.setText(record.getPayment() != null ?
                    AppUtils2.formatAmountPlain(record.getPayment().getAmount().toString(), context) : "0");
        } catch (Exception ex) {
            Log.d("VotingReportAdapter", ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the value's own text, untrimmed, unless it is null, blank after trimming, or the
     * word null in any letter case; for example " NULL " gives an empty string, while " abc "
     * comes back as " abc ".
     */
    private String toDisplayText(Object object) {
        if (object == null || object.toString().trim().equalsIgnoreCase("")) {
            return "";
        } else {
            if (object.toString().trim().equalsIgnoreCase("null"))
                return "";
        }
        return object.toString();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_pg_name)
        CustomTextView txtPgName;

        @Bind(R.id.txt_event)
        CustomTextView txtEvent;

        @Bind(R.id.txt_participate)
        CustomTextView txtParticipate;

        //no of votes
        @Bind(R.id.txt_votes)
        CustomTextView txtVotes;

        //vote type
        @Bind(R.id.txt_status)
        CustomTextView txtStatus;

        //amount
        @Bind(R.id.txt_payment)
        CustomTextView txtPayment;

        @Bind(R.id.txt_date)
        CustomTextView txtDate;

        @Bind(R.id.lin_filter)
        LinearLayout linFilter;

        @Bind(R.id.img_pdf_generate)
        ImageView imgPdfGenerate;

        @Bind(R.id.txt_trans_id)
        CustomTextView txtTransId;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.img_pdf_generate)
        public void onViewClicked() {
        }
    }
}
