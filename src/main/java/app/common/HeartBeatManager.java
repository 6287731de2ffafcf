package app.common;

import java.util.Timer;

/**
 * Holds the state of the process heartbeat.
 */
public final class HeartBeatManager {

    public static final AppLogger LOG = new AppLogger("ProcessHeartBeat");

    public static volatile HeartBeatManager instance = null;

    /**
     * HeartBeatTask advances this after each heartbeat event is sent.
     */
    public int count = 0;
    public Timer timer = null;

}
