/*
 * Lets the agent list report an agent icon tap and each row bind to its host.
 */
package garteto;

import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;

public interface AgentActionListener {
    void onAgentSelected(UserProfile userProfile);

    void onRefresh();
}
