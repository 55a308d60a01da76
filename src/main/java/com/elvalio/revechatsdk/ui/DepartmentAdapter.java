/*
 * Spinner adapter for DepartmentItem entries that draws one row layout for both the closed spinner
 * and its drop-down list. Each row shows the department name, indented with spaces, and a status
 * image that is green when active and grey when not. An active item named "-1" acts as the prompt
 * row: it shows a localized "select" text and hides the status image.
 */
package com.elvalio.revechatsdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalio.revechatsdk.Dao.DepartmentItem;
import com.elvalio.revechatsdk.R;

import java.util.ArrayList;

public class DepartmentAdapter extends ArrayAdapter<DepartmentItem> {
    public DepartmentAdapter(Context context, ArrayList<DepartmentItem> departments) {
        // Resource id 0 is passed because initView inflates its own layout instead of using
        // ArrayAdapter's.
        super(context, 0, departments);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);

    }
    private View initView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are, so the text and the status visibility are set
        // again on every call for a non-null item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.dept_spinner, parent, false
            );
        }
        TextView deptname = (TextView) convertView
                .findViewById(R.id.dept_name);
        ImageView status = (ImageView) convertView.findViewById(R.id.active_status);
        // Get the data item for this position
        DepartmentItem data = getItem(position);
        if (data != null) {
            deptname.setText("       " + data.getDepartmentName());
            String departmentName = data.getDepartmentName();

            // Both conditions are needed: an inactive item named "-1" is drawn as an ordinary
            // offline department showing "-1".
            if (departmentName.equals("-1") && data.isStatus()) {
                deptname.setText("       " + getContext().getString(R.string.revechatsdk_dept_adapter_select_dept_txt));
                status.setVisibility(View.INVISIBLE);
            } else {
                status.setVisibility(View.VISIBLE);
                if (data.isStatus()) {
                    status.setBackgroundResource(R.drawable.active_green);
                } else {
                    status.setBackgroundResource(R.drawable.offline_grey);
                }
            }
        }
        // Return the completed view to render on screen
        return convertView;
    }

}
