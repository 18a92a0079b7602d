/*
 * Feeds an ExpandableListView with a two-level area tree in which each group bean may hold child
 * beans, and the beans' selected flags drive the checkbox icons. A group with no children acts as
 * a selectable leaf row with its own click handler and uses the single-choice setSelect(int). A
 * group with children shows an arrow whose selected state follows expansion, and it leaves taps to
 * the list. Child rows call setSelect(int,int), which keeps at most one child of that group
 * selected, and then report the group and child positions to the listener. Group and child flags
 * are kept apart, so setting one never clears the other.
 */
package com.elrolor.ysdinghuo.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdinghuo.R;

import java.util.List;

public class CustomerAreaChildAdapter extends BaseExpandableListAdapter {


    /**
     * The caller's list and beans are used directly, so the flags changed here are visible to
     * whoever holds them. A null list counts as no groups.
     */
    private final List<CustomerAreaBean> groupData;

    private Context context;
    public CustomerAreaChildAdapter(List<CustomerAreaBean> groupData,Context context){

        this.groupData = groupData;
        this.context = context;

    }

    @Override
    public int getGroupCount() {
        return groupData == null?0:groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list counts as zero children, and the same null-or-empty test makes
        // getGroupView draw the group as a leaf.
        if(groupData.get(groupPosition).getChildren() != null){
            return groupData.get(groupPosition).getChildren().size();

        }else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupData.get(groupPosition).getChildren();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so a child id only identifies a row together with
        // its group id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;

        if(convertView==null){
            // The view is inflated once per recycled row, and the holder is stored in the tag so
            // that later binds skip the findViewById lookups.
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_area, parent,false);
            holder = new GroupViewHolder();
            holder.textViewContent = convertView.findViewById(R.id.tv_content);
            holder.imageViewSelect = convertView.findViewById(R.id.iv_select);
            holder.ll_area = convertView.findViewById(R.id.ll_area);
            convertView.setTag(holder);
        }else{
            holder= (GroupViewHolder)convertView.getTag();
        }

        // Leaf test on the children list. Example: a group with zero children gets the checkbox
        // and the click handler, while one with two children gets the arrow icon.
        if(groupData.get(groupPosition).getChildren() == null || groupData.get(groupPosition).getChildren().size() <= 0) {
            holder.imageViewSelect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_normal_checkbox_2));
            holder.imageViewSelect.setSelected(groupData.get(groupPosition).isSelected());
            holder.ll_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An unselected leaf becomes the only selected group first; a leaf that is
                    // already selected keeps its flags. In both cases the listener receives the
                    // group position.
                    if(!groupData.get(groupPosition).isSelected()){
                        setSelect(groupPosition);
                        if(onItemClickListener!=null){
                            onItemClickListener.onItemGroupClick(groupPosition);
                        }
                    }else {
                        if(onItemClickListener!=null){
                            onItemClickListener.onItemGroupClick(groupPosition);
                        }
                    }
                }
            });
        }else {
            // A row reused from a leaf group drops its checkbox and click handler, so the tap
            // reaches the list's expand handling again.
            holder.imageViewSelect.setImageResource(R.mipmap.library_common_icon_arrow_down);
            holder.ll_area.setOnClickListener(null);
            holder.ll_area.setClickable(false);

            // For a group with children, the arrow icon's selected state mirrors isExpanded, so it
            // is re-derived each time the list redraws the group.
            if(isExpanded) {
                holder.imageViewSelect.setSelected(true);
            } else {
                holder.imageViewSelect.setSelected(false);
            }

        }

        holder.textViewContent.setText(groupData.get(groupPosition).getName());

        return convertView;
    }

    private class GroupViewHolder {
        TextView textViewContent;
        ImageView imageViewSelect;
        LinearLayout ll_area;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;

        if(convertView==null){
            // Child rows use the same row layout as the flat filter lists, and also look up a
            // divider view and the clickable area container.
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recv_goods_customer_filter_right, parent,false);
            holder=new ChildViewHolder();
            holder.textViewContent = convertView.findViewById(R.id.tv_content);
            holder.imageViewSelect = convertView.findViewById(R.id.iv_select);
            holder.ll_area = convertView.findViewById(R.id.ll_area);
            holder.iv_line = convertView.findViewById(R.id.v_line);

            convertView.setTag(holder);
        }else{
            holder=(ChildViewHolder) convertView.getTag();
        }

        // This is reached only for groups whose children list is non-null, because
        // getChildrenCount reports zero children otherwise.
        final CustomerAreaBean customerAreachildbean = groupData.get(groupPosition).getChildren().get(childPosition);
        // Divider visibility and background are applied on every bind, so fresh and recycled child
        // rows look the same.
        holder.iv_line.setVisibility(View.VISIBLE);
        holder.ll_area.setBackgroundDrawable(ContextCompat.getDrawable(context,R.color.color_fc));

        holder.textViewContent.setText(customerAreachildbean.getName());

        if(customerAreachildbean.isSelected()){
            holder.imageViewSelect.setSelected(true);
        }else {
            holder.imageViewSelect.setSelected(false);
        }
        holder.ll_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike groups, clicking an already selected child sends no callback, except
                // child 0, which is reselected and reported once.
                if(!customerAreachildbean.isSelected()){
                    setSelect(groupPosition,childPosition);
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(groupPosition,childPosition);
                    }
                }else if(childPosition == 0){
                    setSelect(groupPosition,childPosition);
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(groupPosition,childPosition);
                    }
                }
            }
        });


        return convertView;
    }

    private class ChildViewHolder {
        TextView textViewContent;
        ImageView imageViewSelect;
        LinearLayout ll_area;
        View iv_line;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setSelect(int groupPosition,int childPosition) {
        // Out-of-range child positions skip the loop but still redraw, and a negative one clears
        // every child of that group. Example: with children A, B and C and childPosition 2, only C
        // stays selected, and other groups' children keep their flags.
        if (getChildrenCount(groupPosition) > childPosition) {
            for (int i = 0; i < groupData.get(groupPosition).getChildren().size(); i++) {
                if(i == childPosition){
                    groupData.get(groupPosition).getChildren().get(i).setSelected(true);
                }else {
                    groupData.get(groupPosition).getChildren().get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelect(int groupPosition) {
        // Same single-choice rule across groups. Example: with groups G0 and G1 and position 0, G0
        // is flagged and G1 is cleared, while no child flag is touched.
        if (getGroupCount() > groupPosition) {
            for (int i = 0; i < groupData.size(); i++) {
                if(i == groupPosition){
                    groupData.get(i).setSelected(true);
                }else {
                    groupData.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onItemGroupClick is only raised by childless groups, and onItemClick only by child rows,
     * each after any selection change.
     */
    public interface OnItemClickListener {
        void onItemClick(int groupPosition,int childPosition);
        void onItemGroupClick(int groupPosition);
    }

}
