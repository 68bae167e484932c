/*
 * Orders TransactionDetails2 items by their footer read as a double, largest first, by passing the
 * two values to Double.compare in reverse order. With footers 50 and 200, 200 comes first.
 */
package garteto;

import java.util.Comparator;

class AmountDescComparator implements Comparator
{
    public int compare(Object arg0, Object arg1)
    {
        return compareAmountDesc((TransactionDetails2)arg0,(TransactionDetails2)arg1);
    }

    public int compareAmountDesc(TransactionDetails2 transactionDetail1, TransactionDetails2 transactionDetail2)
    {
        double a1 = Double.parseDouble(transactionDetail1.getFooter());
        double a2 = Double.parseDouble(transactionDetail2.getFooter());
        return Double.compare(a2, a1);
    }

}
