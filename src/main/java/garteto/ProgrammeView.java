/*
 * View contract that receives programme lists, whose display may throw ParseException, plus error
 * and info messages.
 */
package garteto;

import java.text.ParseException;
import java.util.ArrayList;

public interface ProgrammeView {
    void showProgrammes(ArrayList<VotingProgram> programmes) throws ParseException;
    void showError(String msg);
    public void showInfo(String msg);
}
