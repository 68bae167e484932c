/*
 * Callback interface that reports loaded participants, a message string, or an error string.
 */
package garteto;

public interface VoteCallback {
    void onParticipantsLoaded(ParticipantList participants);
    void onMessage(String message);
    void onError(String braintreeError);
}
