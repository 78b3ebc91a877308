/*
 * Holds read-only transition settings: a share target, a phase, a delay and an index, exposed
 * through getters. Phase has the values FIRST and END.
 */
package unnamed;

public class TransitionConfig {
    private ShareTarget target;
    private Phase phase;
    private float delay;
    private int index;
    
    public enum Phase{
        FIRST,
        END
    }
    
    public float getDelay(){
        return this.delay;
    }

    public Phase getPhase(){
        return this.phase;
    }

    public ShareTarget getTarget(){
        return this.target;
    }

    public int getIndex(){
        return this.index;
    }
}
