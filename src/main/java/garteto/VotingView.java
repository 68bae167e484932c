/*
 * View contract for the voting screen: it shows progress, organizer details, typed messages, a
 * time-left count, sponsors and participants.
 */
package garteto;

import java.util.ArrayList;

public interface VotingView {
    void showProgress(int visibility);
    void showDetails(Organizer organizer);
    void showMessage(int type, String msg);
    void showCount(String timeLeft, int visibility);
    void showSponsors(ArrayList<SponsorWrapper> sponsors);
    void showParticipants(ParticipantList participantList);
}
