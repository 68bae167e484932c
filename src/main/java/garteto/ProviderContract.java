package garteto;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs under the com.melvivia.digitalkyats authority, one per table. BaseColumns supplies _ID
 * and _COUNT. SpareColumns and ExtraColumns declare no URI.
 */
public interface ProviderContract {
    interface ContactsColumns extends BaseColumns {
        Uri contentUri = Uri.parse("content://com.melvivia.digitalkyats/Contacts");
    }

    interface CashBankOutNumberColumns extends BaseColumns {
        Uri contentUri = Uri.parse("content://com.melvivia.digitalkyats/CashBankOutNumber");
    }

    interface KickbackColumns extends BaseColumns {
        Uri contentUri = Uri.parse("content://com.melvivia.digitalkyats/viewkickback");
    }

    interface SpareColumns extends BaseColumns {
    }

    interface ExtraColumns extends BaseColumns {
    }
}
