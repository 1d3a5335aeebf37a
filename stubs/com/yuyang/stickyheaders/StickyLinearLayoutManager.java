// Stand-in for the sticky-headers library's layout manager: a LinearLayoutManager (headers are
// laid out in the list, not pinned). listener and positioner.listener hold the header callback.
package com.yuyang.stickyheaders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyLinearLayoutManager extends LinearLayoutManager {
    public StickyHeaderListener listener;
    public HeaderPositioner positioner = new HeaderPositioner();

    public StickyLinearLayoutManager(Context context, RecyclerView.Adapter<?> adapter) {
        super(context);
    }

    /** The headers are not pinned, so none is raised. */
    public void elevateHeaders(int elevation) {
    }

    public static final class HeaderPositioner {
        public StickyHeaderListener listener;
    }

    public interface StickyHeaderListener {
        void headerAttached(View header, int headerPosition);

        void headerDetached(View header, int headerPosition);
    }
}
