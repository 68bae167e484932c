package garteto;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over groups: each group shows an optional header row, then its child rows,
 * then a footer row when it is the last group. Subclasses give the counts, holders and binding.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int KIND_HEADER = 0;
    private static final int KIND_CHILD = 1;
    private static final int KIND_FOOTER = 2;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        public ChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int groupType);

    public abstract ChildViewHolder createChildViewHolder(ViewGroup parent, int childType);

    public abstract FooterViewHolder createFooterViewHolder(ViewGroup parent, int groupType);

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupIndex);

    public abstract boolean hasHeader(int groupIndex);

    public abstract boolean isLastGroup(int groupIndex);

    public abstract int getChildId(int groupIndex, int childIndex);

    public abstract void bindItem(ChildViewHolder holder, int groupIndex, int childIndex, int childType);

    public abstract void bindHeader(HeaderViewHolder holder, int groupIndex, int headerType);

    public void bindFooter(FooterViewHolder holder, int groupIndex, int viewType) {
    }

    public int getGroupType(int groupIndex) {
        return 0;
    }

    public int getChildType(int childIndex) {
        return 0;
    }

    /**
     * Finds the row at an adapter position: {kind, groupIndex, childIndex}.
     */
    private int[] locate(int position) {
        int pos = position;
        for (int g = 0; g < getGroupCount(); g++) {
            if (hasHeader(g)) {
                if (pos == 0) return new int[]{KIND_HEADER, g, -1};
                pos--;
            }
            int children = getChildCount(g);
            if (pos < children) return new int[]{KIND_CHILD, g, pos};
            pos -= children;
            if (isLastGroup(g)) {
                if (pos == 0) return new int[]{KIND_FOOTER, g, -1};
                pos--;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += getChildCount(g) + (hasHeader(g) ? 1 : 0) + (isLastGroup(g) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = locate(position);
        int type = row[0] == KIND_CHILD ? getChildType(row[2]) : getGroupType(row[1]);
        return type * 3 + row[0];
    }

    @Override
    public long getItemId(int position) {
        int[] row = locate(position);
        return row[0] == KIND_CHILD ? getChildId(row[1], row[2]) : RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = viewType % 3;
        int type = viewType / 3;
        if (kind == KIND_HEADER) return createHeaderViewHolder(parent, type);
        if (kind == KIND_FOOTER) return createFooterViewHolder(parent, type);
        return createChildViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = locate(position);
        if (row[0] == KIND_HEADER) {
            bindHeader((HeaderViewHolder) holder, row[1], getGroupType(row[1]));
        } else if (row[0] == KIND_FOOTER) {
            bindFooter((FooterViewHolder) holder, row[1], getGroupType(row[1]));
        } else {
            bindItem((ChildViewHolder) holder, row[1], row[2], getChildType(row[2]));
        }
    }
}
