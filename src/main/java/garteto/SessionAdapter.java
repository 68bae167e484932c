/*
 * RecyclerView adapter that lists voting seasons by name with a coloured period line. When the
 * network is up, it forwards taps to a SessionClickListener. It follows the same pattern as
 * ProgrammeAdapter: overridden callbacks delegate to public inflate, bind and detach methods, and
 * setSessions swaps the list but ignores null. Each bind also ends with an entry animation that is
 * cleared on detach. Binding parses both times up front, then shows one of three states. Open
 * sessions show start and end lines in the current colour with a pulsing name. Upcoming sessions
 * show only the start line in the future colour, and past sessions show only the end line in red.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SessionAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty; setSessions keeps the given list by reference.
     */
    ArrayList<VotingSeason> sessions = new ArrayList<>();
    Context context;
    private SessionClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a SessionViewHolder.
        bindViewHolder((SessionAdapter.SessionViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachViewHolder((SessionAdapter.SessionViewHolder)holder);
    }

    public SessionAdapter(SessionClickListener listener) {
        this.listener = listener;
        // Taken once from CrashActivity and used for strings, colours, animations and toasts;
        // inflation uses the parent's context.
        context = CrashActivity.getContext();
    }

    public void setSessions(ArrayList<VotingSeason> sessions) {
        if(sessions != null) {
            this.sessions = sessions;
            // Rebinds every visible row, restarting their animations.
            notifyDataSetChanged();
        }
    }

    public SessionAdapter.SessionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_program_sessions, parent ,false);
        return new SessionAdapter.SessionViewHolder(itemView);
    }

    /**
     * Everything up to the click listener runs in one try block. Any exception, such as an
     * unparseable start or end time, skips the rest of the binding; the row then shows only the
     * name, with no period text and no click handler. The entry animation still runs.
     */
    public void bindViewHolder(SessionViewHolder holder, final int position) {
        try {
            // Same LOCALE_T pattern that VotingUtils.isVotingOpen uses, so a time that parses here
            // is read the same way there.
            DateFormat df = new SimpleDateFormat(DateFormatter.DateFormatType.LOCALE_T.toString());
            String startTime = sessions.get(position).getStartTime();
            String endTime = sessions.get(position).getEndTime();

            //Set activity/season name and it's start and end times
            DateFormatter formatter = DateFormatter.getInstance();
            // A null or unparseable start or end time throws here and jumps to the catch block
            // before any view is updated.
            Date from = df.parse(startTime);
            Date to = df.parse(endTime);

            // Formats the parsed Date directly, so neither string is parsed a second time for
            // display.
            final String startDate = formatter.format(from, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY_HH_MM_A);

            final String endDate = formatter.format(to, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY_HH_MM_A);

            Date now = new Date();

            // Each branch below fills only the wording its row actually shows; the empty strings
            // are never displayed.
            String fromText = "";
            String endText = "";

            // Example: start yesterday, end tomorrow is open. Start tomorrow is upcoming. Start
            // and end both in the past falls through to ended.
            if(VotingUtils.isVotingOpen(sessions.get(position).getStartTime(), sessions.get(position).getEndTime())) {
                fromText = context.getString(R.string.voting_since);
                endText = context.getString(R.string.voting_end);

            }else if(from.after(new Date())) {
                fromText = context.getString(R.string.start_on);
                endText = "";

            } else {
                fromText = "";
                endText = context.getString(R.string.ended_on);
            }

            // The name is set first so every state shows it.
            holder.name.setText(sessions.get(position).getName());

            // Repeats the open check so the display branch matches the wording branch above.
            if(VotingUtils.isVotingOpen(sessions.get(position).getStartTime(), sessions.get(position).getEndTime())) {
                // Only open sessions get the scaling animation on the name.
                Animation anim = AnimationUtils.loadAnimation(context,R.anim.text_scale_animation);
                holder.name.startAnimation(anim);
                holder.period.setText(fromText + " " + startDate);
                holder.period.setTextColor(context.getResources().getColor(R.color.voting_current_item));
                holder.periodEnd.setText(endText + " " + endDate);
                holder.periodEnd.setTextColor(context.getResources().getColor(R.color.voting_current_item));
                // Made visible again because a recycled holder may have hidden it in the upcoming,
                // past or fallback case.
                holder.periodEnd.setVisibility(View.VISIBLE);

            }else if (from.after(now)){
                holder.period.setText(fromText + " " + startDate);
                holder.period.setTextColor(context.getResources().getColor(R.color.voting_future_item));
                // Upcoming sessions show only the start line in the main period field.
                holder.periodEnd.setVisibility(View.GONE);

            } else {
                // Past sessions put the end wording and end date in the main period field instead
                // of the start.
                holder.period.setText(endText + " " + endDate);
                holder.period.setTextColor(context.getResources().getColor(R.color.red));
                holder.periodEnd.setVisibility(View.GONE);
            }

            // Set on every successful bind, replacing any listener the recycled holder had;
            // position is fixed at bind time.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network the listener is not called and a no-internet toast appears
                    // instead.
                    if(AppUtils2.isNetworkConnected(context)) {
                        listener.onSessionClick(sessions.get(position));
                    }else {
                        AppUtils2.showCustomToastString(context, context.getString(R.string.no_internet), Boolean.FALSE);
                    }
                }
            });

        }catch(Exception e) {
            e.printStackTrace();
            holder.name.setText(sessions.get(position).getName());
            holder.period.setText("");
            holder.periodEnd.setVisibility(View.GONE);
            // Removing the listener stops a recycled holder from keeping a previous row's tap
            // action.
            holder.parentLayout.setOnClickListener(null);
        }

        // This animation runs after both the normal path and the fallback path.
        int anim = position > -1 ? R.anim.recycler_view_up_from_bottom
                : R.anim.recycler_view_down_from_top;

        Animation animation = AnimationUtils.loadAnimation(context, anim);
        holder.itemView.startAnimation(animation);
    }

    public void detachViewHolder(SessionViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing stops an entry animation still running on a row that leaves the window.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /**
     * Caches the four child views once per inflated item.
     */
    class SessionViewHolder extends RecyclerView.ViewHolder {
        CustomTextView name;
        CustomTextView period;
        LinearLayout parentLayout;
        CustomTextView periodEnd;

        public SessionViewHolder(View itemView) {
            super(itemView);
            name = (CustomTextView)itemView.findViewById(R.id.tv_season_name);
            period = (CustomTextView)itemView.findViewById(R.id.tv_season_period);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.ll_season_parent);
            periodEnd = (CustomTextView)itemView.findViewById(R.id.tv_season_period_end);

        }
    }

    /**
     * Implemented by the owner of the list to react to a tapped season.
     */
    public interface SessionClickListener {
        void onSessionClick(VotingSeason session);
    }
}
