/*
 * RecyclerView adapter that shows voting programmes as cards and forwards taps to a
 * ProgrammeClickListener. Each card has a thumbnail, title, subtitle, and start and end lines. The
 * overridden callbacks delegate to the public inflateViewHolder, bindViewHolder and
 * detachViewHolder. setProgrammes replaces the list and redraws every row, and a null list is
 * ignored so the old data stays. Each bind parses the start time, loads the image with Glide,
 * chooses wording for open, upcoming or past voting, and starts an entry animation that is cleared
 * when the row detaches.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ProgrammeAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount returns 0 until setProgrammes is called. The list given there
     * is kept by reference.
     */
    ArrayList<VotingProgram> programmes = new ArrayList<>();
    Context context;
    private ProgrammeClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ProgrammeViewHolder.
        bindViewHolder((ProgrammeViewHolder)holder,  position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachViewHolder((ProgrammeViewHolder)holder);
    }

    public ProgrammeAdapter(ProgrammeClickListener listener) {
        this.listener = listener;
        // Taken once at construction from CrashActivity and used for Glide, string lookups, toasts
        // and animations. Inflation uses the parent's context instead.
        context = CrashActivity.getContext();
    }

    public void setProgrammes(ArrayList<VotingProgram> programmes) {
        if(programmes != null) {
            this.programmes = programmes;
            // Rebinds every visible row, so each one gets fresh wording and a new entry animation.
            notifyDataSetChanged();
        }
    }

    public ProgrammeAdapter.ProgrammeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_voting_programmes, parent ,false);
        return new ProgrammeAdapter.ProgrammeViewHolder(itemView);
    }

    public void bindViewHolder(ProgrammeViewHolder holder, final int position) {
        Date fromTime;

        // Uses the same LOCALE_T pattern that VotingUtils.isVotingOpen uses, so both read the
        // start time the same way.
        DateFormat df = new SimpleDateFormat(DateFormatter.DateFormatType.LOCALE_T.toString());

        try {
            // fromTime is only used below, to choose between upcoming and started wording when
            // voting is not open.
            fromTime = df.parse(programmes.get(position).getStartTime());

        } catch(ParseException e){
            // On a parse failure fromTime becomes this moment, which is before the later now, so a
            // non-open programme gets started/ended wording.
            fromTime = new Date();
            e.printStackTrace();
        }

        //Fetch and load thumbnail

        Glide.with(context)
                .load(programmes.get(position).getImageUrl())
                .transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.fade_in))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.image);

        // Reformats the raw start and end strings from the LOCALE_T pattern to
        // OUTPUT_DD_MMM_YYYY_HH_MM_A for display.
        DateFormatter formatter = DateFormatter.getInstance();
        final String startDate = formatter.format(programmes.get(position).getStartTime(),
                DateFormatter.DateFormatType.LOCALE_T,
                DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY_HH_MM_A);

        final String endDate = formatter.format(programmes.get(position).getEndTime(),
                DateFormatter.DateFormatType.LOCALE_T,
                DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY_HH_MM_A);

        // The title comes from the programme's event, which must be non-null here.
        holder.title.setText(programmes.get(position).getEvent().getName());
        holder.subTitle.setText(programmes.get(position).getSubTitle());

        String fromText;
        String endText;

        // Example: start yesterday, end tomorrow gives since/end wording. Start tomorrow gives
        // start on/end on. Both times past gives started on/ended on.
        if(VotingUtils.isVotingOpen(programmes.get(position).getStartTime(), programmes.get(position).getEndTime())) {
            fromText = context.getString(R.string.voting_since);
            endText = context.getString(R.string.voting_end);

        } else {
            // This branch runs only when voting is not open, so a start time already past means
            // the window has closed.
            Date now = new Date();
            if(fromTime.after(now)) {
                fromText = context.getString(R.string.start_on);
                endText = context.getString(R.string.end_on);

            } else {
                fromText = context.getString(R.string.started_on);
                endText = context.getString(R.string.ended_on);
            }
        }

        // Each line is the chosen wording, a space, then the formatted date.
        holder.fromText.setText(fromText + " " + startDate);
        holder.endText.setText(endText + " " + endDate);

        // A new listener is set on every bind, replacing the one a recycled holder kept from its
        // previous row.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the programme at the bound position only when a network is
                // available; otherwise a no-internet toast is shown.
                if(AppUtils2.isNetworkConnected(context)) {
                    listener.onProgrammeClick(programmes.get(position));
                }else {
                    AppUtils2.showCustomToastString(context, context.getString(R.string.no_internet), Boolean.FALSE);
                }
            }
        });

        int anim = position > -1 ? R.anim.recycler_view_up_from_bottom
                : R.anim.recycler_view_down_from_top;

        // A fresh animation is loaded and started on every bind, including when recycled rows
        // scroll back into view.
        Animation animation = AnimationUtils.loadAnimation(context, anim);
        holder.itemView.startAnimation(animation);
    }

    public void detachViewHolder(ProgrammeAdapter.ProgrammeViewHolder holder) {
        // Clearing stops an entry animation still running on a row that leaves the window.
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return programmes.size();
    }

    /**
     * Looks up the six child views once per inflated item, so binds need no view lookups.
     */
    class ProgrammeViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView image;
        CustomTextView title;
        CustomTextView subTitle;
        CustomTextView fromText;
        CustomTextView endText;
        public ProgrammeViewHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout)itemView.findViewById(R.id.cl_voting_item);
            image = (ImageView) itemView.findViewById(R.id.iv_voting_program);
            title = (CustomTextView) itemView.findViewById(R.id.tv_voting_title);
            subTitle = (CustomTextView) itemView.findViewById(R.id.tv_voting_sub_title);
            fromText = (CustomTextView) itemView.findViewById(R.id.tv_voting_from);
            endText = (CustomTextView) itemView.findViewById(R.id.tv_voting_end);

        }
    }

    /**
     * Implemented by the owner of the list to react to a tapped programme.
     */
    public interface ProgrammeClickListener {
        void onProgrammeClick(VotingProgram program);
    }
}
