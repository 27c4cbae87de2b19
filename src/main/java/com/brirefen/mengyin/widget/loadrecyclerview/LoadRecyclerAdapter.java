/*
 * Sits between the RecyclerView and the real adapter. Counts and positions are the inner ones,
 * plus one trailing slot while a footer view is set. The footer slot is a plain FrameLayout holder
 * created here, and each bind moves the single footerView into whichever container is being bound.
 * The state field is read and written by LoadStateHelper.
 */
package com.brirefen.mengyin.widget.loadrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包装一个RecyclerView适配器，在末尾追加一个底部视图（加载中 / 已到底），并保存加载状态。
 * 被包装适配器的 notifyDataSetChanged 会转发到本适配器。
 */
public class LoadRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Inner adapters must not use Integer.MAX_VALUE as a view type, or their rows would be built
	 * and bound as footers.
	 */
	private static final int TYPE_FOOTER = Integer.MAX_VALUE;

	@SuppressWarnings("rawtypes")
	private final RecyclerView.Adapter inner;
	private View footerView;
	LoadState state = LoadState.Normal;

	@SuppressWarnings("rawtypes")
	public LoadRecyclerAdapter(RecyclerView.Adapter inner) {
		this.inner = inner;
		// Only whole-set changes are relayed, which makes the RecyclerView rebind every row, the
		// footer included.
		inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		});
	}

	void setFooterView(View footerView) {
		this.footerView = footerView;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return inner.getItemCount() + (footerView != null ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		// The position equal to the inner count is the extra last slot; for example, 10 inner
		// items put the footer at position 10.
		if (position == inner.getItemCount()) {
			return TYPE_FOOTER;
		}
		return inner.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_FOOTER) {
			FrameLayout container = new FrameLayout(parent.getContext());
			container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return new RecyclerView.ViewHolder(container) {
			};
		}
		return inner.onCreateViewHolder(parent, viewType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_FOOTER) {
			FrameLayout container = (FrameLayout) holder.itemView;
			container.removeAllViews();
			// A view can have only one parent, so footerView is detached from any earlier
			// container before being added to this one.
			if (footerView.getParent() != null) {
				((ViewGroup) footerView.getParent()).removeView(footerView);
			}
			container.addView(footerView);
			return;
		}
		inner.onBindViewHolder(holder, position);
	}
}
