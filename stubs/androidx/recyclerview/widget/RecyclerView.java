// Stand-in for androidx.recyclerview.widget.RecyclerView: a vertical LinearLayout holding one bound row per adapter position.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        showRows();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Stored but never used in this stub, where the library's layout manager places and
        // recycles the rows.
        this.layoutManager = layoutManager;
    }

    /** Every row is always built here, so there is no cache to size. */
    public void setItemViewCacheSize(int size) {
    }

    @SuppressWarnings("unchecked")
    private void showRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        Adapter<ViewHolder> rows = (Adapter<ViewHolder>) adapter;
        for (int position = 0; position < rows.getItemCount(); position++) {
            // One holder per position, all built when the adapter is set, where the library builds
            // holders only for visible rows and reuses them.
            ViewHolder holder = rows.onCreateViewHolder(this, rows.getItemViewType(position));
            rows.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
