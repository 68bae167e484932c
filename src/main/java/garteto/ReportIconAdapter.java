/*
 * Shows a single row holding an icon chosen by the report type given to the constructor. The type
 * cannot be changed afterwards, and the row count is always one. The context is taken from the
 * parent in createHolder, which RecyclerView calls before bindHolder for the row.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

public  class ReportIconAdapter extends RecyclerView.Adapter<ReportIconAdapter.ReportHolder> {

    Context context;
/**
 * Only 0, 1, 3, 5, 6, 7, 8, 10, 12 and 13 have icons in bindHolder; any other value leaves the
 * layout's own image.
 */
int reportType=0;

    public ReportIconAdapter( int reportType) {
        this.reportType = reportType;
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public void onBindViewHolder(ReportHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ReportHolder createHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent because the constructor receives none, and bindHolder
        // reads it to load drawables.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_empty_layout, parent, false);
        return new ReportHolder(view);
    }

    /**
     * Shows the icon that belongs to the report type.
     *
     * @param holder             the holder to set data on..
     * @param position           position of the item
     */
    public void bindHolder(ReportHolder holder, int position) {
        // For example, reportType 3 loads the top-up drawable, while 2 falls to the default case
        // and leaves the image untouched.
        switch (reportType)
        {

            case 0:

                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.nav_received_money));

                break;

            case 1:

                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_transaction_details));

                break;


            case 3:
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_topup));

                break;

            case 5:
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_bill_payment));

                break;

            case 6:
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_sendmoney));

                break;


            case 7:

                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.flaticon_airtime_report));

                break;

            case 8:

                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_addmoney_reports));

                break;

            case 10:

                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.flat_icon_survey_details));

                break;

            case 12:

                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.voting_report));

                break;

            case 13:

                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.solor_report_icon));

                break;

            default:
                break;

        }
    }

    @Override
    public int getItemCount() {
        // There is exactly one row, whatever the report type.
        return 1;
    }

    public class ReportHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView labelView;

        /**
         * The icon and label views are looked up once per inflated row.
         */
        public ReportHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image);
            labelView = (TextView) itemView.findViewById(R.id.text);
        }
    }


}
