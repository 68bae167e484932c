package garteto;

import java.util.Comparator;

/**
 * Orders by reference. A reference that contains a comma is compared by the text after its first
 * comma; one without a comma is compared whole. String.compareTo is case-sensitive, so
 * uppercase letters sort before lowercase ones.
 */
class NameAscComparator implements Comparator
{

    @Override
    public int compare(Object o1, Object o2) {
        return compareName((TransactionDetails2)o1, (TransactionDetails2)o2);
    }

    public int compareName(TransactionDetails2 p1, TransactionDetails2 p2) {
        String name1 = "";
        String name2 = "";

        // A null first item, or a null reference on either side, counts as equal, and the stable
        // sort leaves such rows in place.
        if (p1 == null) return 0;

        if (p1.getReference() != null && p2.getReference() != null) {
            // Example: "12,Zaw" and "34,Aung" compare "Zaw" with "Aung". A reference without a
            // comma is compared whole.
            name1 = p1.getReference().substring(p1.getReference().indexOf(",") + 1);
            name2 = p2.getReference().substring(p2.getReference().indexOf(",") + 1);

            return name1.compareTo(name2);
        } else {
            return 0;
        }
    }
}
