/*
 * Adds nothing to Fragment, whose default onCreateView gives no view.
 */
package com.example.admin.auction.ui.fragment;

import android.support.v4.app.Fragment;

public class EmptyFragment extends Fragment {
}
