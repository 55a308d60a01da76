/*
 * Keeps ChatSession's department data in step with the server. A full list replaces the stored
 * departments and their id-to-index map. A status message updates the stored departments and
 * refreshes the department screen. Null messages are ignored.
 */
package com.elvalio.revechatsdk.message.processor;

import android.util.Log;

import com.elvalio.revechatsdk.Dao.Department;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.message.DepartmentListMessage;
import com.elvalio.revechatsdk.message.DepartmentStatusMessage;
import com.elvalio.revechatsdk.ui.UIManager;

import java.util.HashMap;

public enum DepartmentInfoProcessor {
    INSTANCE;

    public void processResponse(DepartmentListMessage departmentListMessage) {
        if(departmentListMessage!=null) {
            ChatSession.INSTANCE.setDepartments(departmentListMessage.getDepartments());
            ChatSession.INSTANCE.setDepartmentIdtoindex(makeIdToIndexMap(departmentListMessage.getDepartments()));
            Log.d("processResponse", departmentListMessage.toString());
        }
    }

    public void processResponse(DepartmentStatusMessage departmentStatusMessage) {
        if(departmentStatusMessage!=null){
            ChatSession.INSTANCE.updateDepartments(departmentStatusMessage.getDept_list());
            UIManager.INSTANCE.refreshDepartmentInterface();


            Log.d("processResponse", departmentStatusMessage.toString());
        }
    }

    /**
     * Maps each department id to its position in the array, e.g. ids [7, 12] give {7 to 0, 12 to
     * 1}; a repeated id keeps its last index, and a null array throws NullPointerException.
     */
    public HashMap<Long,Integer> makeIdToIndexMap(Department[] departments){
        HashMap <Long,Integer> idToIndexMap = new HashMap<Long, Integer>();
        for(int i = 0; i < departments.length; i++){
            idToIndexMap.put(departments[i].getId(),i);
        }
        return idToIndexMap;
    }
}
