/*
 * An empty base that InjectableFragment extends, adding nothing to the support Fragment.
 */
package com.belberio.apps.karaokey.fragments;

import android.support.v4.app.Fragment;

public class SupportBaseFragment extends Fragment {

}
