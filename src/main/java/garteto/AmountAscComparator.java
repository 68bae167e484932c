/*
 * Orders TransactionDetails2 items by their footer read as a double, smallest first. A footer that
 * is not a number makes the sort throw NumberFormatException.
 */
package garteto;

import java.util.Comparator;

class AmountAscComparator implements Comparator
{
    public int compare(Object arg0, Object arg1)
    {
        return compareAmountAsc((TransactionDetails2)arg0,(TransactionDetails2)arg1);
    }

    public int compareAmountAsc(TransactionDetails2 transactionDetail1, TransactionDetails2 transactionDetail2)
    {
        return Double.compare(Double.parseDouble(transactionDetail1.getFooter()), Double.parseDouble(transactionDetail2.getFooter()));
    }
}
