/*
 * Shows voting participants, each either a group or a single candidate, as animated rows. Each row
 * has a name, an image, status text and a vote button whose label depends on elimination, winning
 * order and the voting windows of the participant's voting types. setParticipants replaces the
 * list and redraws it. populateViewHolder fills a row and hands the participant to the holder,
 * whose click handler passes it to the ParticipantCallback given to the constructor. Detaching a
 * row stops its running animation.
 */
package com.melvivia.digitalkyats.voting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.VotingUtils;
import garteto.ParticipantCallback;
import garteto.Participant;
import garteto.VoteCounts;
import garteto.VotingType;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class VotingParticipantAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so no rows show until setParticipants is called with data.
     */
    ArrayList<Participant> participants = new ArrayList<>();
    /**
     * This runs at construction, so images and strings use whatever CrashActivity.getContext
     * returns then, not the RecyclerView's own context.
     */
    Context context = CrashActivity.getContext();
    private ParticipantCallback listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops a row's entry animation as it leaves the window, so a recycled view does not carry
        // it on.
        clearItemAnimation((ViewHolder)holder);
    }

    public VotingParticipantAdapter(ParticipantCallback listener) {

        this.listener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, unlike the image and string lookups, which use the
        // context field.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_participate_details, parent, false);
        return new ViewHolder(view);
    }


    /**
     * A null list is ignored and the old rows stay. Otherwise the given list is held as it is and
     * every row is redrawn.
     */
    public void setParticipants(ArrayList<Participant> participants) {
        if (participants != null) {
            this.participants = participants;
            notifyDataSetChanged();
        }

    }

    public void populateViewHolder(ViewHolder holder, final int position) {
        Participant p = participants.get(position);
        // Each bind replaces the holder's participant, so a click reports the participant the row
        // currently shows.
        holder.setParticipant(p);

        // One parser is built per bind from the LOCALE_T pattern. It reads the voting start and
        // end times below.
        DateFormat df = new SimpleDateFormat(DateFormatter.DateFormatType.LOCALE_T.toString());

        String participantName = null;
        String imageUrl = null;


        // Groups take their picture and name from the participant group; single participants take
        // them from the candidate.
        if (participants.get(position).isGroup()) {
            imageUrl = participants.get(position).getParticipantGroup().getGroupPicture();
            participantName = participants.get(position).getParticipantGroup().getGroupName();
        } else {
            imageUrl = participants.get(position).getCandidate().getImageUrl();
            participantName = participants.get(position).getCandidate().getName();
        }


        holder.tvParticipantName.setText(participantName);
        Glide
                .with(context)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.imgParticipate);

        // Default status: the voting code followed by the R.string.vote text. Both branches below
        // overwrite it.
        holder.tvParticipantStatus.setText(participants.get(position).getVotingCode() + " - " + context.getString(R.string.vote));
        // The badge, the winning order and the button are reset on every bind, because a recycled
        // holder may still show another participant's state.
        holder.imgSelected.setVisibility(View.GONE);
        holder.tvWinningOrder.setVisibility(View.GONE);
        holder.btnVote.setVisibility(View.VISIBLE);

        // For an eliminated participant, the status shows the eliminated text, the leave date is
        // printed with the MM/dd/yyyy pattern, the eliminated badge appears and the button shows
        // the vote_det text.
        if (participants.get(position).isLeave()) {

            DateTimeFormatter fmt = DateTimeFormat.forPattern("MM/dd/yyyy");
            DateTime dateTime = new DateTime(participants.get(position).getLeaveDate());
            holder.tvParticipatedEliminatedDate.setVisibility(View.VISIBLE);
            holder.tvParticipantStatus.setText(context.getString(R.string.eliminated));
            holder.tvParticipatedEliminatedDate.setText(fmt.print(dateTime));

            holder.imgSelected.setImageResource(R.drawable.voting_eliminated);
            holder.imgSelected.setVisibility(View.VISIBLE);


            holder.btnVote.setText(context.getString(R.string.vote_det));
        } else {
            // A winning order of null or 0 means no placing. Any other value shows the success
            // badge and the number itself (for example 2 shows "2"). The voting-type loop below
            // can still change the button text set here.
            if (p.getWinningOrder() != null && p.getWinningOrder() != 0) {
                holder.imgSelected.setImageResource(R.drawable.voting_success_batch);
                holder.imgSelected.setVisibility(View.VISIBLE);

                holder.tvWinningOrder.setVisibility(View.VISIBLE);
                holder.tvWinningOrder.setText(p.getWinningOrder().toString());

                holder.btnVote.setText(context.getString(R.string.vote_det));
            }

            // Passes the summed OK vote count with 2 to AppUtils2.formatAmount, then appends the
            // ok_dollar_votes text.
            String votedStatus = computeTotalVotes(p);
            holder.tvParticipantStatus.setText(AppUtils2.formatAmount(votedStatus, 2) + " - " + context.getString(R.string.ok_dollar_votes));

            // For participants still in the vote, the date view shows the voting code instead of a
            // date.
            holder.tvParticipatedEliminatedDate.setText(participants.get(position).getVotingCode());
            // With no voting types there is nothing to vote in, so the button is hidden.
            if (participants.get(position).getVotingTypes() == null || (participants.get(position).getVotingTypes() != null && participants.get(position).getVotingTypes().size() == 0))
                holder.btnVote.setVisibility(View.GONE);
            else {
                // An open voting type wins; otherwise the button reflects the last type checked
                for (VotingType vt : participants.get(position).getVotingTypes()) {
                    try {
                        // The times are parsed only to compare them with now. Whether voting is
                        // open is decided by VotingUtils.isVotingOpen on the raw strings. A
                        // ParseException skips that type and leaves the button as it was.
                        java.util.Date from = df.parse(vt.getEventVotingTypeSetting().getVotingStartTime());
                        java.util.Date to = df.parse(vt.getEventVotingTypeSetting().getVotingEndTime());

                        if (VotingUtils.isVotingOpen(vt.getEventVotingTypeSetting().getVotingStartTime(), vt.getEventVotingTypeSetting().getVotingEndTime())) {
                            holder.btnVote.setText(context.getString(R.string.vote_now));

                            break;
                        } else {
                            // For a type that is not open: a start still in the future gives
                            // vote_later, and an end already passed gives vote_det. A window
                            // containing now that isVotingOpen still rejects hides the button.
                            if (from.after(new Date())) {
                                holder.btnVote.setText(context.getString(R.string.vote_later));
                            } else if (to.before(new Date())) {
                                holder.btnVote.setText(context.getString(R.string.vote_det));
                            } else {
                                holder.btnVote.setVisibility(View.GONE);
                            }
                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }


            }
        }


        // The RecyclerView binds positions 0 and up, so this picks recycler_view_up_from_bottom.
        // The animation restarts on every bind.
        int animationResId = position > -1 ? R.anim.recycler_view_up_from_bottom : R.anim.recycler_view_down_from_top;
        Animation animation = AnimationUtils.loadAnimation(context, animationResId);
        holder.itemView.startAnimation(animation);


    }

    // Sums the OK vote counts of all voting results
    private String computeTotalVotes(Participant p) {
        // Unboxes each OK count as it adds, so a null count throws. Null or empty results give
        // "0". Counts 3 and 4 give "7".
        Integer total = 0;
        if (p.getVotingResults() != null && p.getVotingResults().size() > 0) {
            for (VoteCounts vc : p.getVotingResults()) {
                total += vc.getOkVoteCount();
            }
        }

        return total.toString();
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    public void clearItemAnimation(ViewHolder holder) {
        // onViewDetachedFromWindow is overridden to call this method, so the base handling has to
        // run here or it would be skipped.
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_participate_img)
        ImageView imgParticipate;
        @Bind(R.id.txt_user_vote_name)
        CustomTextView tvParticipantName;
        @Bind(R.id.txt_user_vote_status)
        CustomTextView tvParticipantStatus;
        @Bind(R.id.txt_user_vote_status_date)
        CustomTextView tvParticipatedEliminatedDate;
        @Bind(R.id.rl_part_parent)
        ConstraintLayout relPartParent;
        @Bind(R.id.rel_root)
        RelativeLayout relRoot;
        @Bind(R.id.voteParent)
        CardView voteParent;
        @Bind(R.id.selectedParticipant)
        ImageView imgSelected;
        @Bind(R.id.txt_winnig_order)
        CustomTextView tvWinningOrder;
        @Bind(R.id.btn_vote)
        CustomButton btnVote;

        /**
         * Null until the first bind; setParticipant replaces it on each bind.
         */
        private Participant participant;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setParticipant(Participant participant) {
            this.participant = participant;
        }

        /**
         * A click on the row root or on the vote button reports the same participant to the
         * listener. The view binder's listeners pass in the clicked view, whose id picks the case.
         */
        @OnClick({R.id.rel_root, R.id.btn_vote})
        public void onViewClicked(View view) {
            switch (view.getId()) {

                case R.id.rel_root:
                    listener.onParticipantSelected(participant);
                    break;

                case R.id.btn_vote:
                    listener.onParticipantSelected(participant);
                    break;
            }
        }
    }
}
