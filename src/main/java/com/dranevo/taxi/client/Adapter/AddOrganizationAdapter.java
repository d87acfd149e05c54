/*
 * Adapts a single-choice list in one of two modes: plain strings under TYPE_NUM, from the first
 * constructor, or organization children under TYPE_JU or TYPE_BU, from the second. The isSelected
 * map holds one boolean per position; init rebuilds it with at most one true entry, getSelectedId
 * reads it back and getView styles each row from it. Callers change the choice through
 * notifyDataSetChanged(int), which refreshes the list and rebuilds the map.
 */
package com.dranevo.taxi.client.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_ORGChilds;
import com.dranevo.taxi.official.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOrganizationAdapter extends BaseAdapter {

    /**
     * TYPE_JU, TYPE_BU and TYPE_NUM are the mode values compared in init, getCount, getItem and
     * getView.
     */
    public static String TYPE = "type";
    public static String TEXT = "text";
    public static String TYPE_JU = "ju";
    public static String TYPE_BU = "bu";
    public static String TYPE_NUM = "num";

    private Context main;
    private List<String> list;
    List<Official_ORGChilds.Childs> list_org;
    /**
     * Position to selected flag; each position of the active list needs an entry, since every read
     * unboxes the value directly.
     */
    public Map<Integer, Boolean> isSelected;
    /**
     * Stays TYPE_NUM for the string constructor; the string list is used only in that mode and
     * list_org in every other.
     */
    private String type = TYPE_NUM;

    public AddOrganizationAdapter(Context context, List<String> list) {
        this.list = list;
        this.main = context;
        // The first entry starts out chosen.
        init(0);
    }

    public AddOrganizationAdapter(Context context, String type, List<Official_ORGChilds.Childs> list) {
        this.type = type;
        this.list_org = list;
        this.main = context;
        // -1 matches no index, so nothing starts out chosen.
        init(-1);
    }

    /**
     * Example: with three items, init(1) gives {0:false, 1:true, 2:false}; an id outside 0..size-1
     * leaves all false. The list for the current mode must be set before this runs.
     */
    public void init(int id) {
        isSelected = new HashMap<Integer, Boolean>();
        if (type.equals(TYPE_NUM)) {
            for (int i = 0; i < list.size(); i++) {
                if (id == i) {
                    isSelected.put(i, true);
                } else {
                    isSelected.put(i, false);
                }
            }
            return;
        }
        for (int i = 0; i < list_org.size(); i++) {
            if (id == i) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
    }

    /**
     * The map is replaced right after the notify call, with only id marked.
     */
    public void notifyDataSetChanged(int id) {
        this.notifyDataSetChanged();
        init(id);
    }

    @Override
    public int getCount() {
        return type.equals(TYPE_NUM) ? list.size() : list_org.size();
    }

     @Override
    public Object getItem(int position) {
        return type.equals(TYPE_NUM) ? list.get(position) : list_org.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the lowest selected index, or -1 when no entry is true.
     */
    public int getSelectedId() {
        if (type.equals(TYPE_NUM)) {
            for (int i = 0; i < list.size(); i++) {
                if (isSelected.get(i)) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < list_org.size(); i++) {
                if (isSelected.get(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(main).inflate(R.layout.item_addorganization, null);
            viewholder = new ViewHolder();

            viewholder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewholder.cb_content = (CheckBox) convertView.findViewById(R.id.cb_content);
            viewholder.layout_item = (RelativeLayout) convertView.findViewById(R.id.layout_item);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // In TYPE_JU the row background marks the choice, white when selected and the gray/white
        // selector otherwise; both states are set because rows are recycled.
        if (type.equals(TYPE_JU)) {          //选择'几级代理'
            viewholder.tv_content.setText(list_org.get(position).getName());
            if(isSelected.get(position)){
                viewholder.layout_item.setBackgroundColor(main.getResources().getColor(com.dranevo.api.R.color.white));
            }else{
                viewholder.layout_item.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.selector_gray_white));
            }
        } else if (type.equals(TYPE_BU)) {  //选择'商务部'、'招商部'
            viewholder.tv_content.setText(list_org.get(position).getName());
            viewholder.layout_item.setGravity(Gravity.CENTER);
        } else if (type.equals(TYPE_NUM)) { //选择'公司规模'
            viewholder.tv_content.setText(list.get(position));
        }

        // Checkbox and text color follow the map in every mode; TYPE_JU leaves its text background
        // alone because its row background already shows the choice.
        viewholder.cb_content.setChecked(isSelected.get(position));// true则单选项被选中
        if (isSelected.get(position)) {
            viewholder.tv_content.setTextColor(main.getResources().getColor(R.color.blue));
            if (!type.equals(TYPE_JU))
                viewholder.tv_content.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.shape_corners_blue_transparent));
        } else {
            viewholder.tv_content.setTextColor(main.getResources().getColor(R.color.text_nor));
            if (!type.equals(TYPE_JU))
                viewholder.tv_content.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.selector_corners_blue_transparent));
        }

        return convertView;
    }

    public class ViewHolder {
        TextView tv_content;
        CheckBox cb_content;
        RelativeLayout layout_item;
    }
}
