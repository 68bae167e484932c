/*
 * Sorts transactions by footer parsed as a double, smallest first; Double.compare places NaN last,
 * and an unparseable footer throws NumberFormatException.
 */
package garteto;

import java.util.Comparator;

class AmountAscComparator2 implements Comparator
{

    @Override
    public int compare(Object o1, Object o2) {
        return compareAmountAsc((TransactionDetails2) o1, (TransactionDetails2) o2);

    }

    public int compareAmountAsc(TransactionDetails2 p1, TransactionDetails2 p2) {
        return Double.compare(Double.parseDouble(p1.getFooter()),
                Double.parseDouble(p2.getFooter()));

    }
}
