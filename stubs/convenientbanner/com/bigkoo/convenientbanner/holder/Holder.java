// Stand-in for the page banner library, which no registry serves: a small in-process replacement written from this app's callers.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** One banner page: makes its view once, then shows the item at a data position. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
