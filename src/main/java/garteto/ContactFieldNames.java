/*
 * Holds four parallel three-entry arrays of contact field name strings, ordered primary,
 * secondary, tertiary, so index i of each value array matches index i of its type array.
 */
package garteto;

public final class ContactFieldNames {

    public static final String[] phoneFields = new String[]{"phone", "secondary_phone", "tertiary_phone"};
    public static final String[] phoneTypeFields = new String[]{"phone_type", "secondary_phone_type", "tertiary_phone_type"};
    public static final String[] emailFields = new String[]{"email", "secondary_email", "tertiary_email"};
    public static final String[] emailTypeFields = new String[]{"email_type", "secondary_email_type", "tertiary_email_type"};

}
