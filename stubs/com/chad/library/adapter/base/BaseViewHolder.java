// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder, written for this project: a row
// holder with the setters the app's adapters call in convert().
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private BaseQuickAdapter mAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        mAdapter = adapter;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = itemView.findViewById(viewId);
        view.setText(value);
        return this;
    }

    /** Shows the view, or makes it invisible (it keeps its space). */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** Clicks on this child go to the adapter's item-child click listener, with the row's position. */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        View view = itemView.findViewById(viewId);
        view.setClickable(true);
        view.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mAdapter.getOnItemChildClickListener() != null) {
                mAdapter.getOnItemChildClickListener().onItemChildClick(mAdapter, v, position);
            }
        });
        return this;
    }
}
