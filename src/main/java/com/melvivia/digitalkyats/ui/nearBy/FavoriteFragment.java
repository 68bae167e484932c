package com.melvivia.digitalkyats.ui.nearBy;

import androidx.fragment.app.Fragment;

/**
 * The near-by favourites page NearBySearchFragmentActivity adds over its search page while loading.
 * Its host calls nothing on it.
 */
public class FavoriteFragment extends Fragment {
}
