/*
 * Six callbacks, each passing one string value, for the edit, delete, save, share, select and
 * reset actions.
 */
package garteto;

public interface SupportActionListener {
    void onEdit(String currentValue);

    void onDelete(String currentValue2);

    void onSave(String currenValue3);

    void onShare(String currenValue3);

    void onSelect(String currentValue);

    void onReset(String currenValue3);
}
