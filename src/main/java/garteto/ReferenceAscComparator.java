/*
 * Orders TransactionDetails2 items by the reference text after its first comma, compared as
 * strings, so "A,200" sorts before "B,30". A reference without a comma throws
 * StringIndexOutOfBoundsException.
 */
package garteto;

import java.util.Comparator;

class ReferenceAscComparator implements Comparator
{
    public int compare(Object arg0, Object arg1)
    {
        return compareReferenceAsc((TransactionDetails2)arg0,(TransactionDetails2)arg1);
    }

    public int compareReferenceAsc(TransactionDetails2 transactionDetail1, TransactionDetails2 transactionDetail2)
    {
        return transactionDetail1.getReference().substring(transactionDetail1.getReference().indexOf(",")).substring(1).compareTo(transactionDetail2.getReference().substring(transactionDetail2.getReference().indexOf(",")).substring(1));

    }
}
