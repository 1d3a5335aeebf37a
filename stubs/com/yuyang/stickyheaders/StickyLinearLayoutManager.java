// Stand-in for the sticky-headers library's layout manager: a LinearLayoutManager (headers are
// laid out in the list, not pinned). J and F.k hold the header callback.
package com.yuyang.stickyheaders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyLinearLayoutManager extends LinearLayoutManager {
    public a_2 J;
    public HeaderPositioner F = new HeaderPositioner();

    public StickyLinearLayoutManager(Context context, RecyclerView.Adapter<?> adapter) {
        super(context);
    }

    /** elevateHeaders(dp): the headers are not pinned, so none is raised. */
    public void y1(int elevation) {
    }

    public static final class HeaderPositioner {
        public a_2 k;
    }

    /** StickyHeaderListener. */
    public interface a_2 {
        void a(View header, int headerPosition);

        void b(View header, int headerPosition);
    }
}
