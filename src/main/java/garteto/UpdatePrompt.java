package garteto;

/**
 * Lists the three choices for an update prompt: remind later, update now, or close.
 */
public enum UpdatePrompt {
    REMIND_ME_LATER,
    UPDATE_NOW,
    CLOSE
}
