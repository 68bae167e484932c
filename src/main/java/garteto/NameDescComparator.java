/*
 * Orders transactions by the text after the first comma of their reference, in reverse
 * case-sensitive order; a null first argument or a null reference on either side yields 0.
 */
package garteto;

import java.util.Comparator;

class NameDescComparator implements Comparator
{

    @Override
    public int compare(Object o1, Object o2) {
        return compareNameDesc((TransactionDetails2)o1, (TransactionDetails2)o2);
    }

    public int compareNameDesc(TransactionDetails2 p1, TransactionDetails2 p2) {
        String name1 = "";
        String name2 = "";

        if (p1 == null) return 0;

        if (p1.getReference() != null && p2.getReference() != null) {
            name1 = p1.getReference().substring(p1.getReference().indexOf(",") + 1);
            name2 = p2.getReference().substring(p2.getReference().indexOf(",") + 1);

            // The arguments are swapped compared with NameAscComparator, so "Zaw" sorts before
            // "Aung".
            return name2.compareTo(name1);
        } else {
            return 0;
        }
    }
}
