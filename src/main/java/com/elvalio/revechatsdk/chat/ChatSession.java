/*
 * A process-wide singleton that holds the current chat's state, starting at IDLE, together with
 * the ChatAgent singleton, the department list with its id-to-index map, the queue number and the
 * selected department. updateDepartments connects the map to the array: it turns each department
 * id into an array index and switches that department's status off.
 */
package com.elvalio.revechatsdk.chat;

import com.elvalio.revechatsdk.Dao.Department;
import com.elvalio.revechatsdk.state.ChatState;

import java.util.HashMap;

public enum ChatSession {
    INSTANCE;

    private ChatState chatState;
    private ChatAgent chatAgent;
    private Department[] departments;

    /**
     * Maps a department id to its position in departments. It must be set together with the array
     * so that every index it holds is valid there.
     */
    HashMap<Long, Integer> departmentIdtoindex;
    private int queueNo;
    private int selectedDept;

    ChatSession(){
        chatState = ChatState.IDLE;
        chatAgent = ChatAgent.INSTANCE;
    }

    public ChatState getChatState() {
        return chatState;
    }

    public void setChatState(ChatState chatState) {
        this.chatState = chatState;
    }

    public ChatAgent getChatAgent() {
        return chatAgent;
    }

    public Department[] getDepartments() {
        return departments;
    }

    public void setDepartments(Department[] departments) {
        this.departments = departments;
    }

    /**
     * Each id must be a key of departmentIdtoindex, and both the map and the array must already be
     * set. A missing id yields null, and unboxing that null to int throws. Ids that are not listed
     * keep their current status.
     */
    public void updateDepartments(long[] departmentids){
        for(long id: departmentids){
            int index = departmentIdtoindex.get(id);
            departments[index].setStatus(false);
        }
    }

    public HashMap<Long, Integer> getDepartmentIdtoindex() {
        return departmentIdtoindex;
    }

    public void setDepartmentIdtoindex(HashMap<Long, Integer> departmentIdtoindex) {
        this.departmentIdtoindex = departmentIdtoindex;
    }

    public void setChatAgent(ChatAgent chatAgent) {
        this.chatAgent = chatAgent;
    }

    public int getQueueNo() {
        return queueNo;
    }

    public void setQueueNo(int queueNo) {
        this.queueNo = queueNo;
    }

    public int getSelectedDept() {
        return selectedDept;
    }

    public void setSelectedDept(int selectedDept) {
        this.selectedDept = selectedDept;
    }
}
