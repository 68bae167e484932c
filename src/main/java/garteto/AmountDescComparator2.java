/*
 * Sorts transactions by footer parsed as a double, largest first, by swapping the arguments to
 * Double.compare; for example footers "5" and "20" put 20 first.
 */
package garteto;

import java.util.Comparator;

class AmountDescComparator2 implements Comparator
{

    @Override
    public int compare(Object o1, Object o2) {
        return compareAmountDesc((TransactionDetails2) o1, (TransactionDetails2) o2);

    }

    public int compareAmountDesc(TransactionDetails2 p1, TransactionDetails2 p2) {
        double amount1 = Double.parseDouble(p1.getFooter());
        return Double.compare(Double.parseDouble(p2.getFooter()),
                amount1);

    }
}
