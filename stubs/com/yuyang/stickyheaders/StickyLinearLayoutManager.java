// Stand-in for the sticky-headers library's layout manager: a LinearLayoutManager over an adapter
// that tells which rows are headers (they are laid out in the list, not pinned). J and F.k hold
// the header callback.
package com.yuyang.stickyheaders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyLinearLayoutManager extends LinearLayoutManager {
    public final StickyHeaders adapter;
    public a_2 J;
    public HeaderPositioner F = new HeaderPositioner();

    public <T extends RecyclerView.Adapter<?> & StickyHeaders> StickyLinearLayoutManager(Context context, T adapter) {
        super(context);
        this.adapter = adapter;
    }

    /** elevateHeaders(dp). */
    public void y1(int elevation) {
        F.elevation = elevation;
    }

    public interface StickyHeaders {
        boolean isStickyHeader(int position);
    }

    public static final class HeaderPositioner {
        public a_2 k;
        public int elevation;
    }

    /** StickyHeaderListener. */
    public interface a_2 {
        void a(View header, int headerPosition);

        void b(View header, int headerPosition);
    }
}
