/*
 * Stand-in for the expandable RecyclerView adapter library (com.zaihuishou:expandablerecycleradapter,
 * not served by the registries here). A small working replacement: the rows shown are the top
 * items plus, right after each expanded ExpandableListItem, its children; expanding or collapsing
 * inserts or removes those rows.
 */
package com.zaihuishou.expandablerecycleradapter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaihuishou.expandablerecycleradapter.model.ExpandableListItem;
import com.zaihuishou.expandablerecycleradapter.viewholder.AbstractAdapterItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Object> rows = new ArrayList<>();
    private final List<Object> typeKeys = new ArrayList<>();
    private ExpandCollapseListener listener;

    protected BaseExpandableAdapter(List<?> data) {
        for (Object item : data) {
            rows.add(item);
            if (item instanceof ExpandableListItem && ((ExpandableListItem) item).isExpanded()) {
                List<?> children = ((ExpandableListItem) item).getItems();
                if (children != null) rows.addAll(children);
            }
        }
    }

    /** The row logic for one kind of item, the kind being what getItemViewType(Object) returns. */
    public abstract AbstractAdapterItem<Object> getItemView(Object type);

    public abstract Object getItemViewType(Object item);

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object key = getItemViewType(rows.get(position));
        int type = typeKeys.indexOf(key);
        if (type < 0) {
            typeKeys.add(key);
            type = typeKeys.size() - 1;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractAdapterItem<Object> item = getItemView(typeKeys.get(viewType));
        item.setAdapter(this);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
        item.bindViews(view);
        return new ItemHolder(view, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object model = rows.get(position);
        boolean expanded = !(model instanceof ExpandableListItem) || ((ExpandableListItem) model).isExpanded();
        ((ItemHolder) holder).item.bind(model, position, expanded);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((ItemHolder) holder).item.onRecycle();
    }

    public void expand(int position) {
        ExpandableListItem item = (ExpandableListItem) rows.get(position);
        if (item.isExpanded()) return;
        item.setExpanded(true);
        List<?> children = item.getItems();
        if (children != null && !children.isEmpty()) {
            rows.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
        if (listener != null) listener.onExpanded(position);
    }

    public void collapse(int position) {
        ExpandableListItem item = (ExpandableListItem) rows.get(position);
        if (!item.isExpanded()) return;
        item.setExpanded(false);
        List<?> children = item.getItems();
        if (children != null && !children.isEmpty()) {
            rows.subList(position + 1, position + 1 + children.size()).clear();
            notifyItemRangeRemoved(position + 1, children.size());
        }
        if (listener != null) listener.onCollapsed(position);
    }

    public interface ExpandCollapseListener {
        void onExpanded(int position);

        void onCollapsed(int position);
    }

    private static final class ItemHolder extends RecyclerView.ViewHolder {
        final AbstractAdapterItem<Object> item;

        ItemHolder(View view, AbstractAdapterItem<Object> item) {
            super(view);
            this.item = item;
        }
    }
}
