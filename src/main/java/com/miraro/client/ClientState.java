package com.miraro.client;

/** Client-side cache of player state used by the HUD and double jump. */
public class ClientState {

    /**
     * One shared instance; engram holds an Engram ordinal, read back through Engram.byOrdinal.
     */
    public static final ClientState INSTANCE = new ClientState();

    public int engram;
    public boolean doubleJump;
    public int humanity;

    private ClientState() {
    }
}
