package com.ixlerel.dev23672.app869895;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One tile per class of the activity's ClassNamesProvider, titled by activity_000_titles at the
 * same index. The tile art has the aspectRatio (W:H) that the dashboard names.
 */
public class DashboardAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    private final Activity activity;
    private final BindingItemClickListener listener;
    private final String[] titles;


    public DashboardAdapter(Activity activity, BindingItemClickListener listener, String aspectRatio) {
        this.activity = activity;
        this.listener = listener;
        this.titles = activity.getResources().getStringArray(R.array.activity_000_titles);
        // The position is the id, so each tile's transition names stay unique.
        setHasStableIds(true);
    }


    @Override
    public int getItemCount() {
        return ((ClassNamesProvider) activity).getClassNamesArray(activity).length;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ((DashboardActivity) activity).getItemBindingUtils().bind(holder.binding, titles[position]);
    }


    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BindingViewHolder holder = new BindingViewHolder(((DashboardActivity) activity).getItemBindingUtils()
                .inflate(LayoutInflater.from(parent.getContext()), parent));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, holder);
            }
        });
        return holder;
    }
}
