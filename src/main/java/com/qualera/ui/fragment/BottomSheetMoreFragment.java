/*
 * An empty bottom-sheet dialog fragment that adds nothing to BottomSheetDialogFragment.
 */
package com.qualera.ui.fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetMoreFragment extends BottomSheetDialogFragment {
}
