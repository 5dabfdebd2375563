package com.dallavan.hcn.pub.view.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A part of a guide drawn below its highlighted target.
 */
public interface Component {
    View getView(LayoutInflater inflater);
}
