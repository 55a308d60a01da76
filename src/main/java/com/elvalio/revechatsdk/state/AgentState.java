package com.elvalio.revechatsdk.state;

/**
 * Whether an agent is available: YES for "yes", NO for anything else.
 */
public enum AgentState {
    YES,
    NO
}
