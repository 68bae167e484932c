/*
 * Callback interface that hands the chosen Participant to its single listener method.
 */
package garteto;

public interface ParticipantCallback {
    void onParticipantSelected(Participant participant);
}
