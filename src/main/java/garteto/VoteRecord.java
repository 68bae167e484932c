/*
 * One vote entry as read from JSON by Gson: participant, programme and event names, ids, vote
 * count, payment, status and two date strings. Several fields also have setters so the record can
 * be filled in code. Records compare by vote sent date through DateFormatter and SimpleDateFormat
 * with later dates first, so sorting a list of them puts the newest first.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VoteRecord implements Serializable, Comparable {

    @SerializedName("ParticipantName")
    @Expose
    private String participantName;

    @SerializedName("MainProgrammeName")
    @Expose
    private String mainProgrammeName;

    @SerializedName("VoteSentDate")
    @Expose
    private String voteSentDate;

    @SerializedName("EventId")
    @Expose
    private String eventId;

    @SerializedName("ParticipantId")
    @Expose
    private String participantId;

    @SerializedName("VotingTypeId")
    @Expose
    private String votingTypeId;

    @SerializedName("Votes")
    @Expose
    private Integer votes;

    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    @SerializedName("Payment")
    @Expose
    private PaymentInfo payment;

    @SerializedName("VoteStatus")
    @Expose
    private String voteStatus;

    @SerializedName("EventName")
    @Expose
    private String eventName;

    @SerializedName("ProgrammeName")
    @Expose
    private String programmeName;


    public String getProgrammeName() {
        return programmeName;
    }

    public void setProgrammeName(String programmeName) {
        this.programmeName = programmeName;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public String getMainProgrammeName() {
        return mainProgrammeName;
    }

    public void setMainProgrammeName(String mainProgrammeName) {
        this.mainProgrammeName = mainProgrammeName;
    }

    public String getEventName() {
        return eventName;
    }

    @SerializedName("VotingTypeName")
    @Expose
    private String votingTypeName;

    public String getVotingTypeName() {
        return votingTypeName;
    }

    public void setVotingTypeName(String votingTypeName) {
        this.votingTypeName = votingTypeName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setVotingTypeId(String votingTypeId) {
        this.votingTypeId = votingTypeId;
    }

    public Integer getVotes() {
        return votes;
    }

    public void setVotes(Integer votes) {
        this.votes = votes;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getVoteSentDate() {
        return voteSentDate;
    }

    public PaymentInfo getPayment() {
        return payment;
    }

    public void setPayment(PaymentInfo payment) {
        this.payment = payment;
    }

    public String getVoteStatus() {
        return voteStatus;
    }

    /**
     * Comparable is used raw, so the argument is cast to VoteRecord outside the try block below.
     * Comparing against any other type throws ClassCastException.
     */
    public int compareTo(Object object) {
        return compareVoteDates((VoteRecord) object);
    }

    /**
     * Returns a positive value when the other record was sent later than this one, a negative
     * value when earlier, and 0 when the dates are equal or cannot be compared. Example: if this
     * record was sent earlier and the other later, end is after start and end.compareTo(start) is
     * positive, so this record sorts after the other.
     */
    public int compareVoteDates(VoteRecord voteRecord) {
        // A new formatter on each call, so calls made at the same time never share
        // SimpleDateFormat state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        Date start = null, end = null;
        try {
            // Only the other record's date is checked here. A null or empty date there makes the
            // pair compare equal without any parsing.
            if (voteRecord.getVoteSentDate() == null)
                return 0;

            if (voteRecord.getVoteSentDate().equals(""))
                return 0;

            // Both dates are rewritten by DateFormatter before parsing, and sdf expects exactly
            // yyyy-MM-dd HH:mm:ss. A failure in either step lands in the catch and gives 0.
            String date1 = DateFormatter.getInstance().format(getVoteSentDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS);
            String date2 = DateFormatter.getInstance().format(voteRecord.getVoteSentDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS);


            start = sdf.parse(date1);
            end = sdf.parse(date2);
            if (start == null || end == null)
                return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Comparing other against this, rather than the reverse, gives descending dates.
        return end.compareTo(start);
    }
}
