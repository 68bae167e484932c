package garteto;

/**
 * An agent of the agent services reply; callers read nothing from it.
 */
public class AgentInfo {
}
