/*
 * Holds one contact row, a display label, a raw value and a ContactType, which
 * ParticipateListBuilder uses to choose formatting and the tap action. Fields are set only in the
 * constructor.
 */
package garteto;

public class VotingOption {

    /**
     * The "" defaults are always overwritten by the constructor, so null arguments stay null.
     */
    private String label = "";
    private String value = "";
    private ContactType type;

    public VotingOption(String label, String value, ContactType type) {
        this.label = label;
        this.value = value;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public ContactType getType() {
        return type;
    }

    /**
     * Each constant's toString returns its own name; TEXT has no tap action in
     * ParticipateListBuilder.
     */
    public enum ContactType {
        TEXT() {
            @Override
            public String toString() {
                return "TEXT";
            }
        },
        WEBSITE() {
            @Override
            public String toString() {
                return "WEBSITE";
            }
        },
        EMAIL() {
            @Override
            public String toString() {
                return "EMAIL";
            }
        },
        MOBILE() {
            @Override
            public String toString() {
                return "MOBILE";
            }
        },
    }
}
