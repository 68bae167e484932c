/*
 * Uses the same key, the reference text after the first comma, but compares in reverse so larger
 * strings come first. A reference without a comma throws StringIndexOutOfBoundsException.
 */
package garteto;

import java.util.Comparator;

class ReferenceDescComparator implements Comparator
{
    public int compare(Object arg0, Object arg1)
    {
        return compareReferenceDesc((TransactionDetails2)arg0,(TransactionDetails2)arg1);
    }

    public int compareReferenceDesc(TransactionDetails2 transactionDetail1, TransactionDetails2 transactionDetail2)
    {
        return transactionDetail2.getReference().substring(transactionDetail2.getReference().indexOf(",")).substring(1).compareTo(transactionDetail1.getReference().substring(transactionDetail1.getReference().indexOf(",")).substring(1));

    }
}
