/*
 * View contract that receives season lists and info or error messages.
 */
package garteto;

import java.util.ArrayList;

public interface SessionView {
    void showSessions(ArrayList<VotingSeason> seasons);
    void showInfo(String msg);
    void showError(String msg);
}
