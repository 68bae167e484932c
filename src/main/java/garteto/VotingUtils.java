/*
 * Static helpers for vote pricing, time-window checks and reading text streams. isVotingOpen is
 * the core check: it parses two LOCALE_T strings and tests start <= now < end, returning false
 * when parsing fails. getCurrentAmount and getActiveTimelineId both walk a package's price
 * timelines and use the first one that is open now. calculateTotalCost multiplies that per-vote
 * price by the package's vote count.
 */
package garteto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class VotingUtils {
    private static DateFormatter formatter = DateFormatter.getInstance();

    public static Double calculateTotalCost(VotePackage pack) {
        Double totalAmount = 0.0;
        Double currentAmount;
        currentAmount = getCurrentAmount(pack);

        // Example: 10 votes at amountPerVote 1.5 with an open timeline adding 0.5 gives 10 * 2.0 =
        // 20.0. The vote count must be non-null.
        totalAmount = pack.getVoteCount()*currentAmount;

        return totalAmount;
    }

    // Base amount plus the additional amount of the first price timeline that is active now
    public static Double getCurrentAmount(VotePackage pack) {
        Double baseAmount =  pack.getAmountPerVote();
        // Stays 0.0 when there are no timelines or none is open, so the base amount alone is
        // returned.
        Double priceAmount = 0.0;

        if(pack.getPriceTimeLines() != null && pack.getPriceTimeLines().size() > 0) {
            try {
                // Timelines are checked in list order, so when several are open now the first one
                // wins.
                for (PriceTimeLine line : pack.getPriceTimeLines()) {
                    if (VotingUtils.isVotingOpen(line.getFromTime(), line.getToTime())) {
                        priceAmount = line.getAdditionalAmount();
                        break;
                    }
                }
            }catch (Exception e) {
                // Exceptions from the scan, such as a null time string, are printed and the amount
                // found so far is kept.
                e.printStackTrace();
            }
        }

        return baseAmount + priceAmount;
    }

    public static String getActiveTimelineId(VotePackage pack) {
        // Returned unchanged when the package has no timelines or none is open now.
        String timelineId = "";

        if(pack.getPriceTimeLines() != null && pack.getPriceTimeLines().size() > 0) {
            try {
                for (PriceTimeLine line : pack.getPriceTimeLines()) {
                    if (VotingUtils.isVotingOpen(line.getFromTime(), line.getToTime())) {
                        timelineId = line.getId();
                        break;
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        return timelineId;
    }

    public static boolean isVotingOpen(String startTime, String endTime) {
        boolean votingOpen = false;
        try {
            // Built on each call, so concurrent callers never share a SimpleDateFormat, which is
            // not thread-safe.
            DateFormat df = new SimpleDateFormat(DateFormatter.DateFormatType.LOCALE_T.toString());
            Date from = df.parse(startTime);
            Date to = df.parse(endTime);
            Date now = new Date();
            // Start is inclusive and end exclusive. With start 10:00 and end 12:00, both 10:00 and
            // 11:59 are open and 12:00 is closed.
            if((from.before(now) || from.equals(now)) && to.after(now)) {
                votingOpen = true;
            }
        }catch (ParseException e) {
            e.printStackTrace();
        }

        return votingOpen;
    }

    public static String readStream(InputStream in) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        // Decodes with the platform default charset.
        reader = new BufferedReader(new InputStreamReader(in));
        String line = "";
        try {
            // Every line gets a trailing newline, so the result ends with one even if the input
            // did not, and CR LF endings become LF.
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            // A read error ends the loop and returns the text collected so far.
            e.printStackTrace();
        }

        return builder.toString();
    }
}
