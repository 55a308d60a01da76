package com.elvalio.revechatsdk.chat;

import com.elvalio.revechatsdk.state.AgentState;

/**
 * The agent of the current chat. The id is null until a chat is accepted or resumed; the state is
 * NO until the server reports an available agent.
 */
public enum ChatAgent {
    INSTANCE;

    private String agentId;
    private String agentName;
    private String agentProfilePictureUrl;
    private AgentState agentState = AgentState.NO;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentProfilePictureUrl(String agentProfilePictureUrl) {
        this.agentProfilePictureUrl = agentProfilePictureUrl;
    }

    public AgentState getAgentState() {
        return agentState;
    }

    public void setAgentState(AgentState agentState) {
        this.agentState = agentState;
    }
}
