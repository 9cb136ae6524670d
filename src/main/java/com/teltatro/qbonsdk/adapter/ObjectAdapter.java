package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of T. A row view is created once by createRowView and refilled by
 * fillRowView for every position it shows.
 */
public abstract class ObjectAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    /**
     * Gets the tapped row's tag; its type is the element type of the adapter reporting it.
     */
    public interface ObjectAdapterListener {
        void onItemClick(Object obj);
    }

    public ObjectAdapter(Context context, List<T> objList) {
        this.context = context;
        this.list = objList;
    }

    public abstract View createRowView(int position, T obj);

    public abstract void fillRowView(int position, View view, T obj);

    public int getCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        T obj = list.get(position);
        View view = convertView == null ? createRowView(position, obj) : convertView;
        fillRowView(position, view, obj);
        return view;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Keeps the list itself, so later changes to it show after notifyDataSetChanged, and
     * refreshes the rows.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
