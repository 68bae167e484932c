package com.melvivia.digitalkyats.ui.nearBy;

import androidx.fragment.app.Fragment;

/**
 * The near-by search page of NearBySearchFragmentActivity, shown for any "whereFrom" but the map.
 * Its host calls nothing on it.
 */
public class SearchFragment extends Fragment {
}
